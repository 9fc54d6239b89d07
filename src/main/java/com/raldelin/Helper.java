/*
 * Stores a list of LogItem records as one Gson JSON string under the PREF_LOG_ITEM key in the
 * default shared preferences. Reading goes through getJsonFromPref, then getListFromJson. Either
 * saveJsonToPref overload replaces the whole stored string.
 */
package com.raldelin;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Helper {
    /**
     * Parses a JSON list of log items; returns an empty list when json is null.
     */
    public static ArrayList<LogItem> getListFromJson(String json) {
        ArrayList<LogItem> list;

        // Null means nothing is stored yet, so callers get an empty list they can append to.
        if (json == null) {
            list = new ArrayList<>();
        }else {

            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // LogItem objects.
            Type type = new TypeToken<ArrayList<LogItem>>() {
            }.getType();
            list = gson.fromJson(json, type);
        }
        return list;
    }

    public static String getJsonFromPref(Context ctx) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        return preferences.getString(AppController.PREF_LOG_ITEM, null);
    }

    public static void saveJsonToPref(Context ctx, String json){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        // commit writes synchronously, so a read right after sees the new list.
        preferences.edit().putString(AppController.PREF_LOG_ITEM, json).commit();
    }

    public static void  saveJsonToPref(Context ctx, ArrayList<LogItem> dataList){
        Gson gson = new Gson();
        String json = gson.toJson(dataList, new TypeToken<ArrayList<LogItem>>(){}.getType());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        preferences.edit().putString(AppController.PREF_LOG_ITEM, json).commit();
    }
}
