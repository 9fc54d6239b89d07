/*
 * Launches the app the way the home screen would, prints the tags it sent, then optionally replays
 * notification taps from a file and reports each outcome. Every in-app activity that is started is
 * built through show, which prints its WebView's loaded URL, while intents with no component are
 * only printed. The saved log is printed last.
 */
package com.raldelin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.onesignal.OneSignal;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would, under Robolectric: `mvn -q test -Dtest=Launcher`, and with
 * `-Dnotifications=FILE` hands each notification of that JSON array to the OneSignal stand-in.
 * It is no test: it only prints.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo launcher = app.getPackageManager().resolveActivity(main, 0).activityInfo;
        // The resolved intent carries only the package and category, so setting the class gives
        // show the component it needs.
        show(main.setClassName(launcher.packageName, launcher.name));
        // Read after the launch, since the application's startup has already sent its tags.
        System.out.println("Tags sent: " + OneSignal.tags);

        String file = System.getProperty("notifications");
        if (file == null) {
            return;
        }
        // The file must hold one JSON array of objects, and a non-object element makes
        // getJSONObject throw.
        JSONArray notifications = new JSONArray(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"));
        for (int i = 0; i < notifications.length(); i++) {
            JSONObject notification = notifications.getJSONObject(i);
            // Missing fields become a null message, null additionalData and an inactive
            // notification.
            OneSignal.openNotification(notification.optString("message", null),
                    notification.optJSONObject("additionalData"), notification.optBoolean("isActive"));
            Intent started = shadowOf(app).getNextStartedActivity();
            System.out.print("Notification " + (i + 1) + ": ");
            if (started == null) {
                System.out.println("nothing started");
            } else if (started.getComponent() == null) {
                System.out.println("started " + started.getAction() + " " + started.getData());
            } else {
                System.out.println("started " + started.getComponent().getClassName()
                        + " ONESIGNAL_URL=" + started.getStringExtra("ONESIGNAL_URL"));
                show(started);
            }
        }
        // Prints null if nothing was ever saved.
        System.out.println("Saved log: " + Helper.getJsonFromPref(app));
    }

    private static void show(Intent intent) throws Exception {
        // Fails with ClassCastException if the named class is not an Activity, and the first child
        // of its content frame is expected to be a WebView.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ViewGroup content = Robolectric.buildActivity(type, intent).setup().get().findViewById(android.R.id.content);
        System.out.println("  " + type.getSimpleName() + " loaded " + shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }
}
