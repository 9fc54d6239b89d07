/*
 * Stand-in for the OneSignal push SDK: no registry serves it, and its push service can't be had
 * here. It keeps the handler and the tags the app hands it; openNotification plays the device's
 * part when the user taps a notification.
 */
package com.onesignal;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class OneSignal {
    /** The tags sent so far, by key. */
    public static final Map<String, String> tags = new LinkedHashMap<>();
    private static NotificationOpenedHandler openedHandler;

    public interface NotificationOpenedHandler {
        void notificationOpened(String message, JSONObject additionalData, boolean isActive);
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public void init() {
            openedHandler = handler;
        }
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /**
     * The stub only stores the tag here, unlike the real SDK, which sends it to OneSignal's
     * servers.
     */
    public static void sendTag(String key, String value) {
        tags.put(key, value);
    }

    /** Hands an opened notification to the registered handler. */
    public static void openNotification(String message, JSONObject additionalData, boolean isActive) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(message, additionalData, isActive);
        }
    }
}
