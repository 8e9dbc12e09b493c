// Stand-in for QuickSDK's Extend (the channel SDK is served by no registry): the device ID and the
// channel codes.
package com.quicksdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Extend {

    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    /** Made once per install and kept in the app's preferences. */
    public String getDeviceID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("quicksdk_device", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }

    /** The setting quicksdk.channel, 0 when unset. */
    public int getChannelType() {
        return Integer.getInteger("quicksdk.channel", 0);
    }

    /** The setting quicksdk.parentChannel, 0 when unset. */
    public int getParentChannelType() {
        return Integer.getInteger("quicksdk.parentChannel", 0);
    }
}
