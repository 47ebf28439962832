/*
 * Shows the report-form menu and routes each of its four rows to a separate form activity through
 * openForm. The back row and the system back key share onBackPressed, which starts MainActivity,
 * finishes this screen and slides it out to the right.
 */
package com.cysaria.ui;

import android.content.Intent;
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

/**
 * List of the four report forms; a row opens its form.
 */
public class FormsList extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forms_list);

        // setStatusBarColor exists only from API 21, so older devices keep the default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusBarColor));
        }

        LinearLayout backLayout = findViewById(R.id.backLayoutFormsList);
        TextView accInsForm = findViewById(R.id.accInsForm);
        TextView accInsFormNew = findViewById(R.id.accInsFormNew);
        TextView drunkenDriveForm = findViewById(R.id.drunkenDriveForm);
        TextView withOutLicenseForm = findViewById(R.id.withOutLicenseForm);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes to the overridden onBackPressed, so both back paths behave the same.
                onBackPressed();
            }
        });
        accInsForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openForm(AccInsForm.class);
            }
        });
        accInsFormNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openForm(AccInsFormNew.class);
            }
        });
        drunkenDriveForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openForm(DrunkenDriveForm.class);
            }
        });
        withOutLicenseForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openForm(WithOutLicenseForm.class);
            }
        });
    }

    /**
     * Starts the given activity without finishing this list, so FormsList stays in the back stack
     * beneath the form.
     */
    private void openForm(Class<?> form) {
        // The intent carries no extras, so each form starts with nothing passed from this screen.
        startActivity(new Intent(getApplicationContext(), form));
    }

    @Override
    public void onBackPressed() {
        // Starts a new MainActivity instead of returning to the previous screen;
        // super.onBackPressed is not called.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
        // Placed after startActivity and finish so the slide animations replace the default
        // transition.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
