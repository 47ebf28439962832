/*
 * Shows a menu screen whose three text entries each open a web page outside the app, and whose
 * back row leads home. The row tap and the back key do the same thing: they start MainActivity,
 * finish this activity and play the slide animation. The three links share openBrowser and differ
 * only in the address they pass.
 */
package com.cysaria.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysaria.MainActivity;
import com.cysaria.R;

public class Ebidding extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebidding);

        LinearLayout backLayout = (LinearLayout) findViewById(R.id.backLayoutEbidding);
        TextView eBidding = (TextView) findViewById(R.id.eBidding);
        TextView availableList = (TextView) findViewById(R.id.availableList);
        TextView availableLeftOverNumbersList = (TextView) findViewById(R.id.availableLeftOverNumbersList);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusBarColor));
        }


        // Finishing here keeps this screen off the back stack once home is shown again.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentHome = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intentHome);
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
        eBidding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openBrowser("https://aprtacitizen.epragathi.org/#!/specialnumbersselection");

            }
        });
        availableList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openBrowser("https://aprtacitizen.epragathi.org/#!/availableList");

            }
        });
        availableLeftOverNumbersList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBrowser("https://aprtacitizen.epragathi.org/#!/leftoveravailableList");

            }
        });

    }

    /**
     * Starts an ACTION_VIEW intent on the parsed address, so whichever installed app handles web
     * links opens it. If no app can handle it, startActivity throws ActivityNotFoundException.
     */
    private void openBrowser(String path) {
        Uri uri = Uri.parse(path);

        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void onBackPressed() {
        // Matches the back row's handler, so both ways out behave the same way.
        Intent intentHome = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intentHome);
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
