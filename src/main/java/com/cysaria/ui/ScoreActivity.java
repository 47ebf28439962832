/*
 * Displays a finished mock test's score, total and remaining time, copied unchanged from three
 * string extras into text views; back leads to the dashboard.
 */
package com.cysaria.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cysaria.MainActivity;
import com.cysaria.R;

/**
 * Shows the result of a mock test. MockTests sends the score, the total and the remaining time as
 * strings.
 */
public class ScoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusBarColor));
        }
        TextView yourScoreText = findViewById(R.id.yourScoreText);
        TextView totalScoreText = findViewById(R.id.totalScoreText);
        TextView timeText = findViewById(R.id.timeText);

        // Each string is shown exactly as sent; nothing here parses or formats it, so the sender
        // decides its wording.
        yourScoreText.setText(getIntent().getStringExtra("yourScore"));
        totalScoreText.setText(getIntent().getStringExtra("totalScore"));
        timeText.setText(getIntent().getStringExtra("time"));
    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity and finishes, so back leads to the dashboard instead of returning to
        // the previous screen.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
