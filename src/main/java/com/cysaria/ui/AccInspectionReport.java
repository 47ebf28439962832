/*
 * Shows a preview of an accident inspection form passed in as extras, turns the attached photos
 * into Base64 text, and submits everything as one request. onCreate reads the user's id, name,
 * designation and location from shared preferences. It then reads the form strings and three
 * string lists from the intent, encodes each image file as PNG Base64, fills the read-only fields
 * and registers the back and submit handlers. Submit builds an AccidentInsRequest with the image
 * names and encoded data as parallel lists and a road-test code of "1" or "2", and enqueues it
 * through RtaSource. Both the back layout and the system Back button start AccInsForm again and
 * finish this activity.
 */
package com.cysaria.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysaria.MainActivity;
import com.cysaria.R;
import com.cysaria.common.Constants;
import com.cysaria.models.accidentInspcationModels.AccidentInsRequest;
import com.cysaria.models.accidentInspcationModels.AccidentInsResponse;
import com.cysaria.retrofit.RtaSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class AccInspectionReport extends AppCompatActivity {

    /**
     * imagePath and imageNames come from the intent. images64Array is built from imagePath in
     * onCreate, so all three stay aligned by index.
     */
    ArrayList<String> arrayListDamages = new ArrayList<>();
    ArrayList<String> images64Array = new ArrayList<>();
    ArrayList<String> imageNames = new ArrayList<>();
    ArrayList<String> imagePath = new ArrayList<>();

    /**
     * These views only display values through setText; the request is built from the String
     * fields, not from anything typed into them.
     */
    EditText vehicleEditTextAcc, psLocation, crnNoEditTextAcc, premisesNearEditTextAcc, dateTwoEditTextAcc,
            onDtTimeEditTextAcc, damagesLists, designationLocation, editTextNameAcc, DtEditTextAcc,
            RegNoEditTextAcc;

    private static final String TAG = AccInspectionReport.class.getSimpleName();
    TextView noTextForm, opinionTextForm, YesTextForm;

    /**
     * Values from the intent extras, plus user fields from shared preferences. They are read when
     * submit is clicked.
     */
    String dateOne, psName, resNo, locationName, time, damages, crnNo,
            radioButton, dateTwo, yesEditTextString, noEditTextString, opinionEditTextString,
            userDesignation, userLocation, userId, userName;

    private ProgressDialog progress;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acc_inspection_report);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusBarColor));
        }

        SharedPreferences sharedPreferences = getSharedPreferences(Constants.PREFERENCE_NAME, MODE_PRIVATE);
        // The default is the field's current value, still null here, so a missing preference
        // leaves the field null.
        userId = sharedPreferences.getString("userId", userId);
        userName = sharedPreferences.getString("name", userName);
        userDesignation = sharedPreferences.getString("designation", userDesignation);
        userLocation = sharedPreferences.getString("location", userLocation);

        // The intent outlives a recreation, such as a rotation, so its extras are read again then.
        if (savedInstanceState == null || getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                dateOne = null;
                }
                else {
                dateOne = extras.getString("dateOne");
                psName = extras.getString("psName");
                resNo = extras.getString("resNo");
                crnNo = extras.getString("crnNo");
                locationName = extras.getString("locationName");
                time = extras.getString("time");
                radioButton = extras.getString("radioButton");
                dateTwo = extras.getString("dateTwo");
                damages = extras.getString("damages");
                yesEditTextString = extras.getString("yesEditText");
                noEditTextString = extras.getString("noEditText");
                opinionEditTextString = extras.getString("opinionEditText");
                arrayListDamages = getIntent().getStringArrayListExtra("damagesArrayList");
                // The extra named "images64Array" holds file paths, not encoded data; it fills
                // imagePath, and the encoded list is produced by the loop below.
                imagePath = getIntent().getStringArrayListExtra("images64Array");
                imageNames = getIntent().getStringArrayListExtra("imageNames");
                }
            }
            else {
                dateOne = (String) savedInstanceState.getSerializable("dateOne");
                }

        // Runs on the main thread during onCreate. A path that no longer decodes is dropped with
        // its name. Entry i of images64Array corresponds to entry i of imagePath.
        for(int i = 0; i < imagePath.size(); i++) {
            File file = new File(imagePath.get(i));
            file.getName();

            // decodeFile returns null when the path is missing or not an image.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap == null) {
                // Both parallel lists lose the same index, and the decrement makes the next pass
                // re-read that index. For paths [a, b, c] with b unreadable: at i = 1 b is
                // removed, i drops to 0 and rises to 1, now pointing at c. images64Array ends as
                // [a, c] and imageNames loses b's name.
                imagePath.remove(i);
                imageNames.remove(i--);
                continue;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality of 100 is ignored, and photos can grow well beyond
            // their file size once encoded.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

            // Base64.DEFAULT inserts line breaks in the output, so each string the server receives
            // contains newlines.
            String encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            images64Array.add(encodedImage);
            }

        LinearLayout backLayoutAccIns = findViewById(R.id.backLayoutAccIns);
        Button buttonSubmitAccInspection = findViewById(R.id.buttonSubmitAccInspection);
        editTextNameAcc = findViewById(R.id.editTextNameAcc);
        DtEditTextAcc = findViewById(R.id.DtEditTextAcc);
        RegNoEditTextAcc = findViewById(R.id.RegNoEditTextAcc);
        premisesNearEditTextAcc = findViewById(R.id.premisesNearEditTextAcc);
        dateTwoEditTextAcc = findViewById(R.id.dateTwoEditTextAcc);
        onDtTimeEditTextAcc = findViewById(R.id.onDtTimeEditTextAcc);
        vehicleEditTextAcc = findViewById(R.id.vehicleEditTextAcc);
        crnNoEditTextAcc = findViewById(R.id.crnNoEditTextAcc);
        designationLocation = findViewById(R.id.designationLocation);
        psLocation = findViewById(R.id.psLocation);
        damagesLists = findViewById(R.id.damagesLists);
        YesTextForm = findViewById(R.id.YesTextForm);
        noTextForm = findViewById(R.id.noTextForm);
        opinionTextForm = findViewById(R.id.opinionTextForm);

        // Only the exact string "Yes" shows the yes text; any other value shows the no text
        // instead.
        if (radioButton.equals("Yes")){
            YesTextForm.setVisibility(View.VISIBLE);
            noTextForm.setVisibility(View.GONE);
            YesTextForm.setText(yesEditTextString);
            }
            else {
            YesTextForm.setVisibility(View.GONE);
            noTextForm.setVisibility(View.VISIBLE);
            noTextForm.setText(noEditTextString);
            }

        psLocation.setText(psName);
        // Designation and location are joined with a comma, so a missing preference prints as
        // "null".
        designationLocation.setText(userDesignation + ", " +userLocation);
        editTextNameAcc.setText(userName);
        DtEditTextAcc.setText(dateOne);
        RegNoEditTextAcc.setText(resNo);
        crnNoEditTextAcc.setText(crnNo);
        premisesNearEditTextAcc.setText(locationName);
        dateTwoEditTextAcc.setText(dateTwo);
        // Combines dateTwo and time into one display line, for example "12-03, 10:30".
        onDtTimeEditTextAcc.setText(dateTwo + ", " + time);
        damagesLists.setText(damages);
        opinionTextForm.setText(opinionEditTextString);

        // go back button
        backLayoutAccIns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back starts a fresh AccInsForm with no extras rather than returning to an
                // existing one.
                Intent i = new Intent(getApplicationContext(), AccInsForm.class);
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });

        buttonSubmitAccInspection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the sizes of the two parallel image lists, which should match for the
                // server to pair each name with its data.
                Log.d("==========>", imageNames.size() + " , " + images64Array.size() + " , " + imageNames);
                showLoadingDialog();

                AccidentInsRequest accidentRequest = new AccidentInsRequest();
                // The names shift here: dateOne is sent as date, and dateTwo as dateOne.
                accidentRequest.setDate(dateOne);
                accidentRequest.setCrnNumber(crnNo);
                accidentRequest.setDateOne(dateTwo);
                accidentRequest.setLocation(locationName);
                accidentRequest.setPs(psName);
                accidentRequest.setUserId(userId);
                accidentRequest.setOpinion(opinionEditTextString);
                accidentRequest.setPicture(imageNames);
                accidentRequest.setPictureData(images64Array);
                accidentRequest.setRegistrationNumber(resNo);

                // Encodes the radio choice as "1" for "Yes" and "2" for anything else.
                if(radioButton.equals("Yes")){
                    accidentRequest.setRoadTest("1");
                } else {
                    accidentRequest.setRoadTest("2");
                }

                accidentRequest.setTimeOne(time);
                // The damages list is sent as a list, while the single damages string is only
                // displayed.
                accidentRequest.setDamages(arrayListDamages);

                if (Constants.haveInternet(getApplicationContext())) {

                    RtaSource.getRestAPI().addAccInsFormPosts(accidentRequest).enqueue(new retrofit2.Callback<AccidentInsResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<AccidentInsResponse> call, @NonNull Response<AccidentInsResponse> response) {

                            Log.d(TAG, "onResponse2: " + response);

                            // Same handling as the other report screen: HTTP 2xx passes the body
                            // on, and other codes are mapped to a toast after the dialog closes.
                            if (response.isSuccessful()){
                                accInsResponse(Objects.requireNonNull(response.body()));
                                dismissLoadingDialog();
                            } else {
                                dismissLoadingDialog();

                                switch (response.code()) {

                                    case 404:
                                        Toast.makeText(AccInspectionReport.this, "not found", Toast.LENGTH_SHORT).show();
                                        break;
                                    case 500:
                                        Toast.makeText(AccInspectionReport.this, "server broken", Toast.LENGTH_SHORT).show();
                                        break;
                                    default:
                                        Toast.makeText(AccInspectionReport.this, R.string.unexpected_error, Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<AccidentInsResponse> call, @NonNull Throwable t) {
                            t.printStackTrace();
                            dismissLoadingDialog();

                            // A timeout gets its own message. Any other failure shows
                            // unexpected_error, so the user knows nothing was sent.
                            if (t instanceof SocketTimeoutException) {
                                Toast.makeText(AccInspectionReport.this, "Server internal error try again", Toast.LENGTH_SHORT).show();
                                Snackbar.make(findViewById(android.R.id.content), "Server internal error try again", Snackbar.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(AccInspectionReport.this, R.string.unexpected_error, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                else {
                    // Offline, nothing is sent. The dialog shown a moment earlier is closed before
                    // control passes to Constants.IntenetSettings.
                    dismissLoadingDialog();
                    Constants.IntenetSettings(AccInspectionReport.this);
                }
            }
        });
    }

    public class PhotoDecodeRunnable implements Runnable {

        @Override
        public void run() {
        }
    }

    /**
     * On server code "200" it toasts the description and starts MainActivity without finishing
     * this screen. Any other code shows the description in a snackbar.
     */
    private void accInsResponse(AccidentInsResponse response) {
        String responseCode = response.getResponseCode();
        String status = response.getDescription();

        switch (responseCode) {
            case "200":
                Toast.makeText(this, "" + status, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                break;

            default:
                Snackbar.make(findViewById(android.R.id.content), status, Snackbar.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Built once and reused by later submits; the title is set only at creation.
     */
    private void showLoadingDialog() {
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setTitle(R.string.loading_title);
            progress.setMessage("Loading......");
        }

        progress.show();
        // Not cancelable, so only the callbacks or the offline branch can close it through
        // dismissLoadingDialog.
        progress.setCancelable(false);
    }

    /**
     * The isShowing check lets every callback path call this without tracking whether the dialog
     * is still up.
     */
    private void dismissLoadingDialog() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), AccInsForm.class);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

}
