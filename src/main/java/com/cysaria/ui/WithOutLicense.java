/*
 * Shows a summary of a without-licence checking record handed over in intent extras, and posts
 * that record with its images to the server through the Retrofit REST API. onCreate copies the
 * extras into fields and encodes each listed image file as a Base64 PNG string. It then fills the
 * on-screen fields from those values and wires the back and submit listeners. The submit listener
 * builds an AddWithOutLicRequest from the same fields and shows the shared progress dialog. The
 * asynchronous callback dismisses that dialog and either hands the body to withOutResponse or
 * reports the HTTP or network failure.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysaria.MainActivity;
import com.cysaria.R;
import com.cysaria.common.Constants;
import com.cysaria.models.addWithOutLicenseModels.AddWithOutLicRequest;
import com.cysaria.models.addWithOutLicenseModels.AddWithOutLicResponse;
import com.cysaria.retrofit.RtaSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class WithOutLicense extends AppCompatActivity {


    /**
     * Log tag used for the raw Retrofit response in the submit callback.
     */
    private final static String TAG = WithOutLicense.class.getSimpleName();

    /**
     * Display fields, filled once in onCreate from the values below; the submitted request reads
     * the String fields, not these views, so edits typed here are not sent.
     */
    EditText EditTextPlaceWOLic, checkingDateWithout, fromTimeWithOut, toTimeWithout, checkingPlaceWithout, submittedToNameWithOutLice;

    /**
     * Filled from the intent extras, except userId, which comes from shared preferences and stays
     * null when the "userId" key is absent.
     */
    String psName, submitName, checkingDate, fromTime, toTime, checkingPlace, userId;

    /**
     * These empty defaults stay only when the intent has no extras; with extras, each list is
     * replaced by the matching string-list extra.
     */
    ArrayList<String> accusedNameListMain = new ArrayList<String>();
    ArrayList<String> ownerListMain = new ArrayList<String>();
    ArrayList<String> vehicleNoListMain = new ArrayList<String>();
    ArrayList<String> vcrNoListMain = new ArrayList<String>();

    TextView textViewArrayListDetailsWithout;

    /**
     * images64Array and imagePath are kept index-aligned with imageNames; the request sends
     * imageNames as picture names and images64Array as the matching picture data.
     */
    ArrayList<String> images64Array = new ArrayList<String>();
    ArrayList<String> imageNames = new ArrayList<String>();
    ArrayList<String> imagePath = new ArrayList<String>();

    /**
     * Created on first use by showLoadingDialog and reused for every later submit.
     */
    private ProgressDialog progress;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_out_license);

        // The intent outlives a recreation, such as a rotation, so its extras are read again then.
        if (savedInstanceState == null || getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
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
                // The path list is read from the extra keyed "images64Array"; its entries are used
                // below as file paths, not as Base64 data.
                imagePath = getIntent().getStringArrayListExtra("images64Array");
                imageNames = getIntent().getStringArrayListExtra("imageNames");
            }

        } else {
            // Recreation without extras restores only psName; the other Strings stay null and the
            // lists keep their empty defaults.
            psName = (String) savedInstanceState.getSerializable("psName");
        }

        // images64Array gets one entry per path, in path order. Index i of the Base64 list
        // therefore matches index i of imagePath. A path that no longer decodes is dropped with
        // its name.
        int imagePathSize = imagePath.size();
        String imagesDetailsPassToServer;
        File sourceFile;


        // Encode each picked image as a Base64 PNG for upload
        for (int i = 0; i < imagePathSize; i++) {
            sourceFile = new File(imagePath.get(i));
            imagesDetailsPassToServer = sourceFile.getName();
            // decodeFile returns null when the file is missing or not a decodable image, which
            // triggers the removal branch.
            Bitmap bm = BitmapFactory.decodeFile(sourceFile.getAbsolutePath());
            if (bm == null) {
                // Removing at i and stepping i back keeps the scan on the element that slid into
                // slot i. For example, with paths [a, b, c] and b failing at i = 1, both lists
                // drop index 1, i becomes 0 and the size 2, so the next pass checks c at index 1.
                // imageNames must hold at least as many entries as imagePath, or this remove
                // throws.
                imagePath.remove(i);
                imageNames.remove(i--);
                imagePathSize--;
                continue;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so Android ignores the quality argument 100 here; the whole bitmap
            // is re-encoded, not the original file bytes.
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos); //bm is the bitmap object
            byte[] byteArrayImage = baos.toByteArray();
            // Base64.DEFAULT wraps the output with line breaks, so each string sent to the server
            // contains newlines.
            String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
            images64Array.add(encodedImage);
        }

        // setStatusBarColor exists only from API 21, hence the version check; older devices keep
        // the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusBarColor));
        }

        SharedPreferences sharedPreferences = getSharedPreferences(Constants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences.contains("userId")) {
            // The fallback argument is the current userId, which is null at this point; the
            // contains check already makes the key present.
            userId = sharedPreferences.getString("userId", userId);
        }

        LinearLayout backLayoutWithOutLicense = (LinearLayout) findViewById(R.id.backLayoutWithOutLicense);
        Button buttonWithOutLicense = (Button) findViewById(R.id.buttonWithOutLicense);
        EditTextPlaceWOLic = (EditText) findViewById(R.id.EditTextPlaceWOLic);
        checkingDateWithout = (EditText) findViewById(R.id.checkingDateWithout);
        fromTimeWithOut = (EditText) findViewById(R.id.fromTimeWithOut);
        toTimeWithout = (EditText) findViewById(R.id.toTimeWithout);
        checkingPlaceWithout = (EditText) findViewById(R.id.checkingPlaceWithout);
        textViewArrayListDetailsWithout = (TextView) findViewById(R.id.textViewArrayListDetailsWithout);
        submittedToNameWithOutLice = (EditText) findViewById(R.id.submittedToNameWithOutLice);

        EditTextPlaceWOLic.setText(psName);
        checkingDateWithout.setText(checkingDate);
        fromTimeWithOut.setText(fromTime);
        toTimeWithout.setText(toTime);
        checkingPlaceWithout.setText(checkingPlace);
        submittedToNameWithOutLice.setText(submitName);

        // String.valueOf renders each list in bracket form, e.g. a list of "Ravi" and "Anil"
        // becomes "[Ravi, Anil]".
        String accusedNames = String.valueOf(accusedNameListMain);
        String owners = String.valueOf(ownerListMain);
        String vehicleNumbers = String.valueOf(vehicleNoListMain);
        String vcrNumbers = String.valueOf(vcrNoListMain);

        Log.d("=====>", checkingPlace + " ....." + accusedNames + "....." + owners + "....." + vehicleNumbers + "......." + vcrNumbers);

        // Shows one line per list, in the order accused, owners, vehicle numbers, VCR numbers.
        textViewArrayListDetailsWithout.setText(accusedNames + "\n" + owners + "\n" + vehicleNumbers + "\n" + vcrNumbers);

        backLayoutWithOutLicense.setOnClickListener
                (
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Returns to the entry form and finishes this activity, so it does
                                // not stay on the back stack; the slide animation must follow
                                // startActivity and finish.
                                Intent intent = new Intent(getApplicationContext(), WithOutLicenseForm.class);
                                startActivity(intent);
                                finish();
                                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                            }
                        }
                );


        buttonWithOutLicense.setOnClickListener
                (
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The dialog is shown before the request is built, and every
                                // branch below, whether success, HTTP error, network failure or
                                // offline, dismisses it.
                                showLoadingDialog();

                                AddWithOutLicRequest addWithOutLicRequest = new AddWithOutLicRequest();

                                addWithOutLicRequest.setDate(checkingDate);
                                addWithOutLicRequest.setCity(checkingPlace);
                                addWithOutLicRequest.setFromHrs(fromTime);
                                addWithOutLicRequest.setLocation(psName);
                                addWithOutLicRequest.setSubmittedTo(submitName);
                                addWithOutLicRequest.setToHrs(toTime);
                                addWithOutLicRequest.setUserId(userId);

                                addWithOutLicRequest.setDriverDetails(accusedNameListMain);
                                addWithOutLicRequest.setOwnerDetails(ownerListMain);
                                addWithOutLicRequest.setVehicleNumber(vehicleNoListMain);
                                addWithOutLicRequest.setVcNumber(vcrNoListMain);

                                addWithOutLicRequest.setPicture(imageNames);
                                // Names and Base64 data are sent as two parallel lists, so index i
                                // of one must describe index i of the other.
                                addWithOutLicRequest.setPictureData(images64Array);

                                // When offline, no request is sent; the dialog is closed and
                                // Constants.IntenetSettings is invoked with this activity.
                                if (Constants.haveInternet(getApplicationContext())) {
                                    RtaSource.getRestAPI().addWithOutLicForm(addWithOutLicRequest).enqueue(new retrofit2.Callback<AddWithOutLicResponse>() {
                                        @Override
                                        public void onResponse(@NonNull Call<AddWithOutLicResponse> call, @NonNull Response<AddWithOutLicResponse> response) {
                                            Log.d(TAG, "onResponse2: " + response);
                                            if (response.isSuccessful()) {
                                                // A successful HTTP status with an empty body makes
                                                // requireNonNull throw before the dialog is
                                                // dismissed.
                                                withOutResponse(Objects.requireNonNull(response.body()));
                                                dismissLoadingDialog();
                                            } else {
                                                dismissLoadingDialog();
                                                // HTTP-level failures get a toast by status code:
                                                // 404 and 500 have their own text, and every other
                                                // code gets the generic unexpected_error string.
                                                switch (response.code()) {
                                                    case 404:
                                                        Toast.makeText(WithOutLicense.this, "not found", Toast.LENGTH_SHORT).show();
                                                        break;
                                                    case 500:
                                                        Toast.makeText(WithOutLicense.this, "server broken", Toast.LENGTH_SHORT).show();
                                                        break;
                                                    default:
                                                        Toast.makeText(WithOutLicense.this, R.string.unexpected_error, Toast.LENGTH_SHORT).show();
                                                        break;
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(@NonNull Call<AddWithOutLicResponse> call, @NonNull Throwable t) {
                                            t.printStackTrace();
                                            dismissLoadingDialog();
                                            // A timeout gets its own message; any other failure
                                            // the generic one.
                                            if (t instanceof SocketTimeoutException) {
                                                Toast.makeText(WithOutLicense.this, "Server internal error try again", Toast.LENGTH_SHORT).show();
                                                // A timeout is reported twice, as a toast and as a
                                                // snackbar on the content view.
                                                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Server internal error try again", Snackbar.LENGTH_SHORT);
                                                snackbar.show();
                                            } else {
                                                Toast.makeText(WithOutLicense.this, R.string.unexpected_error, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                } else {
                                    dismissLoadingDialog();
                                    Constants.IntenetSettings(WithOutLicense.this);
                                }
                            }
                        }
                );
    }

    /**
     * Acts on the server's own response code string rather than the HTTP status. On "200" it shows
     * the description and opens MainActivity without finishing this one. Any other code shows the
     * description in a snackbar and leaves the user here to retry.
     */
    private void withOutResponse(AddWithOutLicResponse body) {
        String Code = body.getResponseCode();
        String Message = body.getDescription();
        switch (Code) {
            case "200":
                Toast.makeText(this, "" + Message, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                break;
            default:
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), Message, Snackbar.LENGTH_SHORT);
                snackbar.show();
        }
    }

    /**
     * Lazily builds the dialog once, then shows it again on each submit; cancelable is cleared so
     * the user cannot dismiss it while the request is pending.
     */
    private void showLoadingDialog() {
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setTitle(R.string.loading_title);
            progress.setMessage("Loading......");
        }
        progress.show();
        progress.setCancelable(false);
    }

    /**
     * Safe to call when the dialog was never created or is already hidden, which the offline and
     * error branches rely on.
     */
    private void dismissLoadingDialog() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * System back goes to FormsList, unlike the on-screen back layout, which goes to
     * WithOutLicenseForm; both finish this activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), FormsList.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

}
