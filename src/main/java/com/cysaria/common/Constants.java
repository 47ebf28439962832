package com.cysaria.common;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.Toast;

import java.util.regex.Pattern;

public class Constants {
    /** Name of the app's SharedPreferences file, which holds the signed-in user's details. */
    public static final String PREFERENCE_NAME = "CysariaPreferences";

    /**
     * A whole youtube.com address, with or without scheme and www, in one of the forms that
     * VideosAdaptorEvents reads a video id from: watch?v=ID, embed/ID or videos/ID.
     */
    public static final Pattern youtubePattern =
            Pattern.compile("^(https?://)?(www\\.)?youtube\\.com/(watch\\?v=|embed/|videos/)[^#&?/\\s]+([?&#]\\S*)?$");

    /** True while the device has a connected network. */
    public static boolean haveInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Tells the user there is no connection and opens the network settings. Any context will do,
     * so the settings screen is started in a new task.
     */
    public static void IntenetSettings(Context context) {
        Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
