/*
 * Shows a drunken-driving checking form filled from the launching intent and sends it to the
 * server. onCreate reads the user id from shared preferences, and the form values, the four detail
 * lists and the image paths and names from the intent. It turns each image file into a Base64 PNG
 * string and puts the values in the views. The submit button copies the captured values, lists and
 * encoded images into an AddDrunkenFormRequest and sends it asynchronously through RtaSource, with
 * a progress dialog open until a reply, a failure or the offline branch closes it.
 */
package com.cysaria.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;

import com.cysaria.MainActivity;
import com.cysaria.R;
import com.cysaria.common.Constants;
import com.cysaria.models.addDrunkenForm.AddDrunkenFormRequest;
import com.cysaria.models.addDrunkenForm.AddDrunkenFormResponse;
import com.cysaria.retrofit.RtaSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DrunkenForm extends AppCompatActivity {
    private static final String TAG = DrunkenForm.class.getSimpleName();
    /**
     * Form values captured from the intent in onCreate. The submit handler sends these strings,
     * not the current EditText contents, so text edited in the form is not part of the request.
     */
    String fromTime, toTime, checkingPlace, psName, checkingDate, submitName,userId;
    EditText psNameDrunkenDrive, checkingDateDrunkenDerive, fromTimeDrunkenDrive, toTimeDrunkenDrive;
    EditText checkingPlaceDrunkenDrive, submitedToNameDrunkenDrive;
    TextView textViewArrayListDetails;
    Button submitDrunkDriveFrom;

    /**
     * The four detail lists are shown together in textViewArrayListDetails and sent as four
     * separate request fields.
     */
    ArrayList<String> accusedNameListMain = new ArrayList<>();
    ArrayList<String> ownerListMain = new ArrayList<>();
    ArrayList<String> vehicleNoListMain = new ArrayList<>();
    ArrayList<String> vcrNoListMain = new ArrayList<>();
    /**
     * Parallel lists: after onCreate, index i of images64Array, imageNames and imagePath refer to
     * the same image, because failed decodes are removed from the path and name lists together.
     */
    ArrayList<String> images64Array = new ArrayList<>();
    ArrayList<String> imageNames = new ArrayList<>();
    ArrayList<String> imagePath = new ArrayList<>();
    /**
     * Created on the first submit and reused on later ones.
     */
    private ProgressDialog progress;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drunken_form);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusBarColor));
        }

        SharedPreferences preference = getSharedPreferences(Constants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // userId is still null at this point, so a missing "userId" key leaves it null in the
        // request.
        userId=preference.getString("userId",userId);

        // The intent outlives a recreation, such as a rotation, so its extras are read again then.
        if (savedInstanceState == null || getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            // With no extras, only psName is set. The other strings stay null and the lists keep
            // their empty initial values.
            if (extras == null) {
                psName = null;
            } else {
                psName = extras.getString("psName");
                checkingDate = extras.getString("checkingDate");
                fromTime = extras.getString("fromTime");
                toTime = extras.getString("toTime");
                checkingPlace = extras.getString("checkingPlace");
                submitName = extras.getString("submitName");
                accusedNameListMain = getIntent().getStringArrayListExtra("accusedNameListMain");
                ownerListMain = getIntent().getStringArrayListExtra("ownerListMain");
                vehicleNoListMain = getIntent().getStringArrayListExtra("vehicleNoListMain");
                vcrNoListMain = getIntent().getStringArrayListExtra("vcrNoListMain");
                // The "images64Array" extra holds file paths, not encoded data. They go into
                // imagePath and are encoded by the loop below.
                imagePath = getIntent().getStringArrayListExtra("images64Array");
                imageNames = getIntent().getStringArrayListExtra("imageNames");
            }
        } else {
            // Reached only for a recreated activity whose intent has no extras. Only psName is
            // read back; the other values stay null and the lists stay empty.
            psName = (String) savedInstanceState.getSerializable("psName");
        }

//------------image64bit--------------------------------
        for (int i = 0; i < imagePath.size(); i++) {

            // images64Array gets one entry per path, in the same order as imagePath. A path that
            // no longer decodes is dropped with its name.
            File file = new File(imagePath.get(i));
            final String fileName = file.getName();
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap == null) {
                // Removing at i and then stepping i back makes the loop look at the same index
                // again. For paths [a, b, c] where b fails, i goes from 1 to 0, the loop raises it
                // to 1, and c, now at index 1, is checked next.
                imagePath.remove(i);
                imageNames.remove(i--);
                continue;
            }
            //recover byte array from bitmap
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality of 100 is ignored. Base64.DEFAULT wraps the output
            // into lines.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            String imgad = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
            images64Array.add(imgad);

        }

        psNameDrunkenDrive = (EditText) findViewById(R.id.psNameDrunkenDrive);
        checkingDateDrunkenDerive = (EditText) findViewById(R.id.checkingDateDrunkenDerive);
        fromTimeDrunkenDrive = (EditText) findViewById(R.id.fromTimeDrunkenDrive);
        toTimeDrunkenDrive = (EditText) findViewById(R.id.toTimeDrunkenDrive);
        checkingPlaceDrunkenDrive = (EditText) findViewById(R.id.checkingPlaceDrunkenDrive);
        submitedToNameDrunkenDrive = (EditText) findViewById(R.id.submitedToNameDrunkenDrive);
        textViewArrayListDetails = (TextView) findViewById(R.id.textViewArrayListDetails);
        submitDrunkDriveFrom = (Button) findViewById(R.id.submitDrunkDriveFrom);


        psNameDrunkenDrive.setText(psName);
        checkingDateDrunkenDerive.setText(checkingDate);
        fromTimeDrunkenDrive.setText(fromTime);
        toTimeDrunkenDrive.setText(toTime);
        checkingPlaceDrunkenDrive.setText(checkingPlace);
        submitedToNameDrunkenDrive.setText(submitName);
        // String.valueOf gives the list's bracketed form, so ["x", "y"] shows as "[x, y]", and a
        // null list shows as "null".
        String accusedNames = String.valueOf(accusedNameListMain);
        String owners = String.valueOf(ownerListMain);
        String vehicleNomer = String.valueOf(vehicleNoListMain);
        String vcrNos = String.valueOf(vcrNoListMain);
        Log.d("=====>", checkingPlace+" ....."+accusedNames+"....."+owners+"....."+vehicleNomer+"......."+vcrNos);
        textViewArrayListDetails.setText(accusedNames + "\n" + owners + "\n" + vehicleNomer + "\n" + vcrNos
        );

        submitDrunkDriveFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens before any branch, and the offline, reply and failure branches
                // each close it.
                showLoadingDialog();
                AddDrunkenFormRequest drunkenFormRequest = new AddDrunkenFormRequest();


                // The date, times and submitted-to name map across by name. psName goes into
                // location and checkingPlace goes into city.
                drunkenFormRequest.setDate(checkingDate);
                drunkenFormRequest.setCity(checkingPlace);
                drunkenFormRequest.setFromHrs(fromTime);
                drunkenFormRequest.setLocation(psName);
                drunkenFormRequest.setSubmittedTo(submitName);
                drunkenFormRequest.setToHrs(toTime);
                drunkenFormRequest.setUserId(userId);
                // Names and Base64 data are sent as separate lists matched by index.
                drunkenFormRequest.setPicture(imageNames);
                drunkenFormRequest.setPictureData(images64Array);
                drunkenFormRequest.setDriverDetails(accusedNameListMain);
                drunkenFormRequest.setOwnerDetails(ownerListMain);
                drunkenFormRequest.setVehicleNumber(vehicleNoListMain);
                drunkenFormRequest.setVcNumber(vcrNoListMain);

                // Offline, nothing is sent. The dialog is closed and Constants.IntenetSettings is
                // called with this activity instead.
                if (Constants.haveInternet(getApplicationContext())) {

                    RtaSource.getRestAPI().addDrunkenForm(drunkenFormRequest).enqueue(new Callback<AddDrunkenFormResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<AddDrunkenFormResponse> call, @NonNull Response<AddDrunkenFormResponse> response) {
                            Log.d(TAG, "onResponse2: " + response);
                            if (response.isSuccessful()) {
                                // A successful HTTP reply with an empty body makes requireNonNull
                                // throw here.
                                AddDrunkenFormResponse drunkenFormResponse = Objects.requireNonNull(response.body());
                                drunkenResponse(drunkenFormResponse);

                                // The dialog is closed after drunkenResponse, which covers both
                                // the case where MainActivity is started and the snackbar case.
                                dismissLoadingDialog();
                            } else {
                                dismissLoadingDialog();

                                // Only 404 and 500 get their own text. Any other non-2xx code
                                // shows the generic error string.
                                switch (response.code()) {
                                    case 404:
                                        Toast.makeText(DrunkenForm.this, "not found", Toast.LENGTH_SHORT).show();
                                        break;
                                    case 500:
                                        Toast.makeText(DrunkenForm.this, "server broken", Toast.LENGTH_SHORT).show();
                                        break;
                                    default:
                                        Toast.makeText(DrunkenForm.this, R.string.unexpected_error, Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<AddDrunkenFormResponse> call, @NonNull Throwable t) {
                            t.printStackTrace();
                            dismissLoadingDialog();
                            // A timeout gets its own message. Any other failure shows the generic
                            // one.
                            if (t instanceof SocketTimeoutException) {

                                // The timeout message is shown twice, once as a toast and once as
                                // a snackbar on the content view.
                                Toast.makeText(DrunkenForm.this, "Server internal error try again", Toast.LENGTH_SHORT).show();
                                Snackbar.make(findViewById(android.R.id.content), "Server internal error try again", Snackbar.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(DrunkenForm.this, R.string.unexpected_error, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    dismissLoadingDialog();
                    Constants.IntenetSettings(DrunkenForm.this);
                }
            }
        });
    }

    /**
     * Acts on the application-level code in the body, separate from the HTTP status already
     * checked in onResponse.
     */
    private void drunkenResponse(AddDrunkenFormResponse drunkenFormResponse) {
        String responseCode = drunkenFormResponse.getResponseCode();
        String responceDiscription = drunkenFormResponse.getDescription();

        // The code is compared as a string. Only "200" counts as success; it shows the description
        // and starts MainActivity. Any other value shows the description in a snackbar and leaves
        // the form open.
        switch (responseCode) {
            case "200":
                Toast.makeText(DrunkenForm.this, responceDiscription + "", Toast.LENGTH_SHORT).show();
                Intent intentDrunkenform = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intentDrunkenform);
                break;

            default:
                Snackbar.make(findViewById(android.R.id.content), responceDiscription, Snackbar.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {

        // Back always leads to FormsList, not the previous screen, and this activity is finished.
        // The slide animation is set after finish so it applies to this transition.
        Intent intentDrukenFormList = new Intent(getApplicationContext(), FormsList.class);
        startActivity(intentDrukenFormList);
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }


    private void showLoadingDialog() {

        // The dialog is built once and reused, so its title and message are set only on the first
        // submit.
        if (progress == null) {
            progress = new ProgressDialog(DrunkenForm.this);
            progress.setTitle(R.string.loading_title);
            progress.setMessage("Loading......");
        }
        progress.show();
        // Set on each show, so the user cannot dismiss the dialog while a request is in flight.
        progress.setCancelable(false);


    }

    private void dismissLoadingDialog() {
        // Every completion path calls this. The null and isShowing checks let it run whether or
        // not the dialog was ever created or is still open.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

}
