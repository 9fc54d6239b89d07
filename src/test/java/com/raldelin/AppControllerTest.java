/*
 * Drives AppController under Robolectric by calling OneSignal.openNotification as a user tap
 * would. Each test then checks which activity was started, what URL SplashActivity's WebView
 * loaded, and what the saved log holds when read back through Helper. The helpers open, loadedUrl
 * and log wrap those three steps, so each test reads as a tap, its outcome and the log. The tests
 * expect news-site URLs to stay in the app, other URLs to go to the browser, and only titled
 * notifications with a URL to be logged, at most five.
 */
package com.raldelin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.onesignal.OneSignal;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {
    private final AppController app = (AppController) RuntimeEnvironment.getApplication();

    private Intent open(String additionalData) throws Exception {
        // Passes null rather than an empty object when no data is given, and always reports the
        // notification as not active.
        OneSignal.openNotification("Hello", additionalData == null ? null : new JSONObject(additionalData), false);
        // Takes the intent the tap started, or null when the handler started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String loadedUrl(Intent intent) {
        ViewGroup content = Robolectric.buildActivity(SplashActivity.class, intent).setup().get()
                .findViewById(android.R.id.content);
        // The WebView set as content view is the only child of the content frame, and its shadow
        // records the last URL passed to loadUrl.
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }

    private ArrayList<LogItem> log() {
        return Helper.getListFromJson(Helper.getJsonFromPref(app));
    }

    @Test
    public void startTagsDeviceAndLauncherShowsSite() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Robolectric already ran onCreate before the ID was set, so it is run again to send the
        // tag with this value.
        app.onCreate();
        assertEquals("device-1", OneSignal.tags.get("deviceId"));

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.raldelin");
        assertEquals(SplashActivity.class.getName(), app.getPackageManager().resolveActivity(main, 0).activityInfo.name);
        // A null intent gives SplashActivity no ONESIGNAL_URL extra, so it falls back to the site
        // address.
        assertEquals("http://news-site.example/", loadedUrl(null));
    }

    @Test
    public void siteUrlOpensInAppAndIsLogged() throws Exception {
        Intent intent = open("{\"title\":\"T\",\"url\":\"http://news-site.example/a\"}");
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        // Masked check, because other flags may also be set. A new task is needed since the start
        // comes from the application rather than from an activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals("http://news-site.example/a", loadedUrl(intent));
        LogItem item = log().get(0);
        // The title comes from additionalData, and the message from the notification text.
        assertEquals("T Hello http://news-site.example/a", item.title + " " + item.message + " " + item.url);
    }

    @Test
    public void otherUrlOpensInBrowserAndIsLogged() throws Exception {
        Intent intent = open("{\"title\":\"T\",\"url\":\"http://elsewhere.example/b\"}");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://elsewhere.example/b"), intent.getData());
        assertEquals("http://elsewhere.example/b", log().get(0).url);
    }

    @Test
    public void notificationsWithoutUrlAreNotLogged() throws Exception {
        Intent intent = open("{\"title\":\"T\"}");
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.hasExtra("ONESIGNAL_URL"));

        // a url without a title is dropped whole; no additionalData starts nothing
        assertNull(open("{\"url\":\"http://news-site.example/a\"}"));
        assertNull(open(null));
        // None of the three taps saved anything, so the preference is still absent and reads as
        // null.
        assertNull(Helper.getJsonFromPref(app));
    }

    @Test
    public void logKeepsLatestFive() throws Exception {
        // Six taps against a five-entry cap: entry 1 is dropped and entries 2 to 6 remain, oldest
        // first, so index 0 holds URL 2.
        for (int i = 1; i <= 6; i++) {
            open("{\"title\":\"T\",\"url\":\"http://news-site.example/" + i + "\"}");
        }
        ArrayList<LogItem> log = log();
        assertEquals(5, log.size());
        for (int i = 0; i < 5; i++) {
            assertEquals("http://news-site.example/" + (i + 2), log.get(i).url);
        }
    }

    @Test
    public void helperReadsWhatItSaved() {
        // A fresh application has no saved log, and the absent preference reads as an empty list.
        assertTrue(log().isEmpty());
        Helper.saveJsonToPref(app, "[{\"title\":\"T\"}]");
        assertEquals("T", log().get(0).title);
    }
}
