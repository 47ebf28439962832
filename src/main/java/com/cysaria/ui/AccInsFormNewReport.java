/*
 * Shows a read-only summary of an accident inspection report that arrives as string extras, and
 * posts it to the server when the submit button is pressed. onCreate copies the extras into
 * fields, adds the user id and location from shared preferences, fills the text views and wires
 * the submit button. The click handler builds an AccidentInsRequest from those fields, checks
 * connectivity and enqueues the call through RtaSource. The Retrofit callbacks close the progress
 * dialog and report the outcome, and accInsResponse returns to MainActivity on response code
 * "200". showLoadingDialog and dismissLoadingDialog share the single progress field.
 */
package com.cysaria.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cysaria.MainActivity;
import com.cysaria.R;
import com.cysaria.common.Constants;
import com.cysaria.models.accidentInspcationModels.AccidentInsRequest;
import com.cysaria.models.accidentInspcationModels.AccidentInsResponse;
import com.cysaria.retrofit.RtaSource;

import java.net.SocketTimeoutException;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class AccInsFormNewReport extends AppCompatActivity {

    private static final String TAG = AccInsFormNewReport.class.getSimpleName();
    /**
     * Filled once in onCreate and read only when submit is clicked, so a request always carries
     * the values of the latest onCreate. The accident and inspection date, place and crno fields
     * are sent but not shown on screen. detailThree and detailSix are shown but not put into the
     * request.
     */
    String detailSix, detailThree, widthNature, registrationNumbers, fitnessExpiryDate,
            damageDetails, permitValidity, insuranceDetails, ownerName,
            driverName, dlParticulars, opinion, userId, userLocation, breaks, tyres, dateOfReceipt,
            psName, setAccident_date_time, setAccident_place, setCrno, setInspection_date_time, setInspection_place;
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acc_ins_form_new_report);

        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusBarColor));
        }

        // requireNonNull throws if the theme supplies no action bar, so the title is never
        // silently skipped.
        Objects.requireNonNull(getSupportActionBar()).setTitle("ACCIDENT INSPECTION REPORT");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Every start reads the values from the extras; the intent outlives a recreation, such as
        // a rotation. Only a recreation with no extras reads psName back, under key "1".
        if (savedInstanceState == null || getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                psName = null;
            }
            else {
                // Most keys are positional numbers matching text1 to text15. dlParticulars alone
                // uses "a", which pairs with the textA view.
                psName = extras.getString("1");
                dateOfReceipt = extras.getString("2");

                detailThree = extras.getString("3");
                widthNature = extras.getString("4");

                registrationNumbers = extras.getString("5");
                detailSix = extras.getString("6");

                fitnessExpiryDate = extras.getString("7");
                damageDetails = extras.getString("8");

                breaks = extras.getString("9");
                tyres = extras.getString("10");

                permitValidity = extras.getString("11");
                insuranceDetails = extras.getString("12");

                ownerName = extras.getString("13");
                driverName = extras.getString("14");

                dlParticulars = extras.getString("a");
                opinion = extras.getString("15");

                setAccident_date_time = extras.getString("setAccident_date_time");
                setAccident_place = extras.getString("setAccident_place");
                setInspection_place = extras.getString("setInspection_place");
                setInspection_date_time = extras.getString("setInspection_date_time");
                setCrno = extras.getString("setCrno");
            }
        }
        else {
            psName = (String) savedInstanceState.getSerializable("1");
        }

        // getString falls back to the field's current value, which is still null here. A missing
        // preference therefore leaves userId or userLocation null in the request.
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.PREFERENCE_NAME, MODE_PRIVATE);
        userId = sharedPreferences.getString("userId", userId);
        userLocation = sharedPreferences.getString("location", userLocation);

        TextView psNames = (TextView) findViewById(R.id.text1);
        TextView dateOfReceipts = (TextView) findViewById(R.id.text2);

        TextView detailThrees = (TextView) findViewById(R.id.text3);
        TextView widthNatures = (TextView) findViewById(R.id.text4);

        TextView registrationNumberss = (TextView) findViewById(R.id.text5);
        TextView detailSixs = (TextView) findViewById(R.id.text6);

        TextView fitnessExpiryDates = (TextView) findViewById(R.id.text7);
        TextView damageDetailss = (TextView) findViewById(R.id.text8);

        TextView breakss = (TextView) findViewById(R.id.text9);
        TextView tyress = (TextView) findViewById(R.id.text10);

        TextView permitValiditys = (TextView) findViewById(R.id.text11);
        TextView insuranceDetailss = (TextView) findViewById(R.id.text12);

        TextView ownerNames = (TextView) findViewById(R.id.text13);
        TextView driverNames = (TextView) findViewById(R.id.text14);

        TextView dlParticularss = (TextView) findViewById(R.id.textA);
        TextView opinions = (TextView) findViewById(R.id.text15);
        Button buttonSubmitAcc = findViewById(R.id.buttonSubmitAccReportNew);

        psNames.setText(psName);
        dateOfReceipts.setText(dateOfReceipt);
        detailThrees.setText(detailThree);
        widthNatures.setText(widthNature);
        registrationNumberss.setText(registrationNumbers);

        detailSixs.setText(detailSix);
        fitnessExpiryDates.setText(fitnessExpiryDate);
        damageDetailss.setText(damageDetails);
        breakss.setText(breaks);
        tyress.setText(tyres);
        permitValiditys.setText(permitValidity);
        insuranceDetailss.setText(insuranceDetails);
        ownerNames.setText(ownerName);
        driverNames.setText(driverName);
        dlParticularss.setText(dlParticulars);
        opinions.setText(opinion);

        // The click builds a new request each time. Pressing submit twice sends two requests,
        // though the non-cancelable dialog covers the screen while one is in flight.
        buttonSubmitAcc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown before the connectivity check, so every branch below must
                // dismiss it: success, HTTP error, failure, and the offline path.
                showLoadingDialog();

                AccidentInsRequest accidentRequest = new AccidentInsRequest();
                accidentRequest.setPs_name(psName);
                accidentRequest.setDate_of_receipt(dateOfReceipt);
                accidentRequest.setAccident_date_time(setAccident_date_time);
                accidentRequest.setAccident_place(setAccident_place);

                accidentRequest.setWidth_nature(widthNature);
                accidentRequest.setRegistration_numbers(registrationNumbers);
                accidentRequest.setInspection_date_time(setInspection_date_time);
                accidentRequest.setInspection_place(setInspection_place);

                accidentRequest.setFitness_expiry_date(fitnessExpiryDate);
                accidentRequest.setVeh_damage_details(damageDetails);
                accidentRequest.setConditions_of_breaks(breaks);
                accidentRequest.setConditions_of_tyres(tyres);

                accidentRequest.setPermit_validity(permitValidity);
                accidentRequest.setInsurance_details(insuranceDetails);
                accidentRequest.setOwner_name(ownerName);
                accidentRequest.setDriver_name(driverName);

                accidentRequest.setDl_particulars(dlParticulars);
                accidentRequest.setUserId(userId);
                accidentRequest.setLocation(userLocation);
                accidentRequest.setOpinion(opinion);

                accidentRequest.setCrno(setCrno);

                if (Constants.haveInternet(getApplicationContext())) {
                    // enqueue runs the call off the main thread and delivers the callbacks on the
                    // main thread, which is why they can touch toasts and dialogs directly.
                    RtaSource.getRestAPI().addAccInsFormPosts(accidentRequest).enqueue(new retrofit2.Callback<AccidentInsResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<AccidentInsResponse> call, @NonNull Response<AccidentInsResponse> response) {

                            Log.d(TAG, "onResponse2: " + response);

                            // isSuccessful covers HTTP 200 to 299 only. The server's own
                            // responseCode inside the body is checked separately in
                            // accInsResponse.
                            if (response.isSuccessful()){
                                // requireNonNull throws NullPointerException if a 2xx response
                                // carries no body. accInsResponse runs before the dismiss, so it
                                // may start MainActivity and finish this activity while the dialog
                                // is still up.
                                accInsResponse(Objects.requireNonNull(response.body()));
                                dismissLoadingDialog();
                            } else {
                                dismissLoadingDialog();

                                // Only 404 and 500 get their own text. Any other non-2xx code,
                                // such as 401 or 403, shows the generic unexpected_error string.
                                switch (response.code()) {

                                    case 404:
                                        Toast.makeText(AccInsFormNewReport.this, "not found", Toast.LENGTH_SHORT).show();
                                        break;
                                    case 500:
                                        Toast.makeText(AccInsFormNewReport.this, "server broken", Toast.LENGTH_SHORT).show();
                                        break;
                                    default:
                                        Toast.makeText(AccInsFormNewReport.this, R.string.unexpected_error, Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<AccidentInsResponse> call, @NonNull Throwable t) {
                            t.printStackTrace();
                            dismissLoadingDialog();

                            // A timeout gets its own message. Any other failure shows the
                            // generic unexpected_error string.
                            if (t instanceof SocketTimeoutException) {
                                Toast.makeText(AccInsFormNewReport.this, "Server internal error try again", Toast.LENGTH_SHORT).show();
                                Snackbar.make(findViewById(android.R.id.content), "Server internal error try again", Snackbar.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(AccInsFormNewReport.this, R.string.unexpected_error, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                else {
                    // With no connection, nothing is sent and the dialog is closed at once before
                    // control passes to Constants.IntenetSettings.
                    dismissLoadingDialog();
                    Constants.IntenetSettings(AccInsFormNewReport.this);
                }
            }
        });
    }

    /**
     * Turns the server's reply into navigation. HTTP success alone is not enough: the body's
     * responseCode must also be "200".
     */
    private void accInsResponse(AccidentInsResponse response) {
        String responseCode = response.getResponseCode();
        String status = response.getDescription();

        // Calling equals on the literal keeps a null responseCode from throwing; it falls to the
        // snackbar branch. A body with code "201" also takes that branch and shows its
        // description.
        if ("200".equals(responseCode)) {
            // Concatenating with "" turns a null description into the text "null" rather than
            // failing.
            Toast.makeText(this, "" + status, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            // finish takes this screen off the back stack, so Back from MainActivity does not
            // reopen a report that was already sent.
            finish();
        } else {
            Snackbar.make(findViewById(android.R.id.content), status, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up acts like Back, popping to whatever started this activity rather than to a
                // declared parent, then plays the slide-out animation.
                super.onBackPressed();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showLoadingDialog() {
        // Created lazily on the first submit and reused afterward, so repeated submits share one
        // dialog.
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setTitle(R.string.loading_title);
            progress.setMessage("Loading......");
        }

        progress.show();
        // Not cancelable, so Back cannot close it. Only dismissLoadingDialog, called from the
        // callbacks or the offline path, removes it.
        progress.setCancelable(false);
    }

    private void dismissLoadingDialog() {
        // The guard makes a call harmless before the dialog exists or after it is already closed.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }
}
