/*
 * Shows the splash layout, then after a fixed delay opens MainActivity and finishes.
 */
package com.cysaria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.cysaria.MainActivity;
import com.cysaria.R;

/**
 * Launcher screen: shows the logo for a moment, then opens the dashboard and finishes itself.
 */
public class SplashScreen extends AppCompatActivity {
    /**
     * Delay in milliseconds: 2000 is two seconds.
     */
    private static final int SPLASH_TIME_OUT = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Handler() binds to the current thread's looper, here the main one, so the Runnable runs
        // on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                // Finishing removes the splash from the back stack.
                finish();
            }
        }, SPLASH_TIME_OUT);
    }
}
