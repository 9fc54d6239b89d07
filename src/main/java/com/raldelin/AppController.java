package com.raldelin;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.onesignal.OneSignal;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Application subclass that registers the OneSignal notification handler once per process, before
 * any activity runs.
 */
public class AppController extends Application {
    public static final String PREF_LOG_ITEM = "LOG_ITEM";
    String WEBSITE_URL = "http://news-site.example/";
    @Override
    public void onCreate() {
        super.onCreate();

        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new ExampleNotificationOpenedHandler())
                .init();

        // Tags this install with the device's ANDROID_ID so notifications can be aimed at a single
        // device.
        OneSignal.sendTag("deviceId", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * This callback will be triggered when the user clicks on a notification
     */
    private class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        /**
         * Callback to implement in your app to handle when a notification is opened from the Android status bar or
         * a new one comes in while the app is running.
         *
         * @param message        The message string the user seen/should see in the Android status bar.
         * @param additionalData The additionalData key value pair section you entered in on onesignal.com.
         * @param isActive       Was the app in the foreground when the notification was received?
         */
        @Override
        public void notificationOpened(String message, JSONObject additionalData, boolean isActive) {

            if (additionalData != null) {
                try {

                    /** Get data from the JSONObject
                     * and set it into the business object
                     * save in SharedPreference
                     * Launch SplashActivity or open the url in a browser **/
                    Log.d("AppController", "Full additionalData:\n" + additionalData.toString());

                    // A missing preference yields null, which getListFromJson turns into an empty
                    // list.
                    String json = Helper.getJsonFromPref(getApplicationContext());
                    ArrayList<LogItem> data = Helper.getListFromJson(json);

                    Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                    // NEW_TASK is required because startActivity is called from an application
                    // context, not from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Only payloads with a url are logged; getString throws if "title" is absent,
                    // and the catch below then drops the whole notification.
                    if (additionalData.has("url")) {
                        LogItem log = new LogItem.Builder().
                                title(additionalData.getString("title"))
                                .message(message)
                                .url(additionalData.getString("url")).build();

                        // keep only the latest five items
                        if (data.size() > 4) {
                            // Drops the oldest entry before adding, so a list of five stays at
                            // five: sizes 5 -> 4 -> 5.
                            data.remove(0);
                        }

                        data.add(log);

                        // Saved before any activity launches, so the log is kept even if the
                        // launch fails.
                        Helper.saveJsonToPref(getApplicationContext(), data);
                        // URLs under WEBSITE_URL open inside the app via SplashActivity; any other
                        // url goes to an external viewer.
                        if (additionalData.getString("url").startsWith(WEBSITE_URL)) {
                            intent.putExtra("ONESIGNAL_URL", additionalData.getString("url"));
                            startActivity(intent);
                        } else {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(additionalData.getString("url")));
                            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(browserIntent);
                        }
                    } else {
                        startActivity(intent);
                    }

                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

}
