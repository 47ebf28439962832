/*
 * Loads the YouTube embed page for the video id sent as extra "value" into a WebView with
 * JavaScript on.
 */
package com.cysaria.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.cysaria.R;

/**
 * Plays the YouTube video whose id comes as extra "value", in a WebView on its embed address.
 */
public class YoutubeVideos extends AppCompatActivity {

    /**
     * Silences the lint warning that setJavaScriptEnabled(true) raises.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_videos);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusBarColor));
        }
        WebView webViewYoutube = findViewById(R.id.webViewYoutube);
        // The embedded player needs JavaScript.
        webViewYoutube.getSettings().setJavaScriptEnabled(true);
        // The id is appended as it is with no encoding, so an id such as abc123 loads the embed
        // page for abc123.
        webViewYoutube.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("value"));
    }
}
