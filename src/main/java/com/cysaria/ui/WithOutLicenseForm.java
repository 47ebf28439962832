/*
 * Gathers one checking record on a single screen: station name, date, from and to times, place, a
 * submit-to name, one or more rows of accused, owner, vehicle and VRS values, and picked images.
 * Each added row is shown as an inflated view in a container and stored in four parallel lists,
 * and the row's delete icon removes both. Images come from the FishBun picker. onActivityResult
 * turns each returned Uri into a file path and encodes every readable picture as Base64 PNG along
 * with its file name. Submit checks the fields in a fixed order, appends the current row and
 * starts WithOutLicense with everything as extras. Permissions are requested at creation and again
 * when images are wanted while the camera is still denied.
 */
package com.cysaria.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.cysaria.R;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class WithOutLicenseForm extends AppCompatActivity {


    private ProgressDialog progress;
    /**
     * These are read as text when a row is added and on submit. The date and time ones are filled
     * by the picker callbacks below.
     */
    TextView ownerNameWithOut, vehicleNoWithOut,vrsNoWithOut,accusedNameWithOut,EditTextDateOneWithOut,editTextFromTimeWithOut,editTextToTimeWithOut;
    Button buttonAdImagesWithOut, buttonSubmitWithOut;
    EditText editTextPsNameWithOut,editTextSubmitToNameWithOut,editTextCheckingPlaceWithOut;
    /**
     * Holds the file paths of the pictures kept from every picker round. Entries that decode to no
     * bitmap are removed in onActivityResult.
     */
    ArrayList<String> imagesPath;
    ImageView imageViewAddLayoutWithout;
    LinearLayout containerWithOut;
    /**
     * Gets one Base64 PNG string and one file name per decoded picture, always appended together,
     * so index i in both lists refers to the same image.
     */
    ArrayList<String> images64Array, imageNames;
    /**
     * The four row lists are appended together, one entry each per added row and per submit, so
     * one index across them forms one row.
     */
    ArrayList<String> accusedNameListMain = new ArrayList<>();
    ArrayList<String> ownerListMain = new ArrayList<>();
    ArrayList<String> vehicleNoListMain = new ArrayList<>();
    ArrayList<String> vcrNoListMain = new ArrayList<>();
    RelativeLayout dateInWithoutLicOneRelative, relativeLayoutFromTimeWithOut, relativeLayoutToTimeWithOut;
    /**
     * checkPermissions requests these together, but asks only for the ones not yet granted.
     */
    private final String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_out_license_form);
        // Runs before the lists below are created. The request is not awaited, so setup carries on
        // while the system dialog is up.
        checkPermissions();
        imagesPath = new ArrayList<>();
        images64Array = new ArrayList<>();
        imageNames= new ArrayList<>();
        // setStatusBarColor exists only from API 21. The flag lets the window draw the bar
        // background so that the colour actually shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.statusBarColor));
        }
        LinearLayout back = findViewById(R.id.backLayoutDrunkenDriveForm);
        // Goes explicitly to FormsList and finishes this screen, so anything entered here is not
        // kept.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(),
                        FormsList.class);
                startActivity(i);
                finish();
                overridePendingTransition ( R.anim.slide_from_left, R.anim.slide_to_right );
            }
        });
        containerWithOut = findViewById(R.id.containerWithOut);
        imageViewAddLayoutWithout = findViewById(R.id.imageViewAddLayoutWithout);
        accusedNameWithOut = findViewById(R.id.accusedNameWithOut);
        ownerNameWithOut = findViewById(R.id.ownerNameWithOut);
        vehicleNoWithOut = findViewById(R.id.vehicleNoWithOut);
        vrsNoWithOut = findViewById(R.id.vrsNoWithOut);
        buttonSubmitWithOut = findViewById(R.id.buttonSubmitWithOut);
        buttonAdImagesWithOut = findViewById(R.id.buttonAdImagesWithOut);
        editTextPsNameWithOut = findViewById(R.id.editTextPsNameWithOut);
        EditTextDateOneWithOut = findViewById(R.id.EditTextDateOneWithOut);
        editTextFromTimeWithOut = findViewById(R.id.editTextFromTimeWithOut);
        editTextToTimeWithOut = findViewById(R.id.editTextToTimeWithOut);
        editTextSubmitToNameWithOut = findViewById(R.id.editTextSubmitToNameWithOut);
        editTextCheckingPlaceWithOut = findViewById(R.id.editTextCheckingPlaceWithOut);
        dateInWithoutLicOneRelative = findViewById(R.id.dateInWithoutLicOneRelative);
        relativeLayoutFromTimeWithOut = findViewById(R.id.relativeLayoutFromTimeWithOut);
        relativeLayoutToTimeWithOut = findViewById(R.id.relativeLayoutToTimeWithOut);
        buttonAdImagesWithOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only CAMERA is checked here, though storage is also needed to read the picked
                // files.
                if (ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED){
                    Toast.makeText(WithOutLicenseForm.this, "You need to accept CAMERA permission to complete this task", Toast.LENGTH_SHORT).show();
                    // Waits 2000 ms after the toast before asking again. checkPermissions then
                    // also covers the storage permissions if they are missing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkPermissions();
                        }
                    }, 2000);
                }
                else {
                    // Allows between 1 and 5 images per round, with the camera on and GIFs
                    // excluded. The picker closes by itself at 5 and returns its Uris to
                    // onActivityResult.
                    FishBun.with(WithOutLicenseForm.this)
                            .setImageAdapter(new GlideAdapter())
                            .setMaxCount(5)
                            .setMinCount(1)
                            .setPickerSpanCount(3)
                            .setActionBarColor(Color.parseColor("#FF931E"), Color.parseColor("#390E6E"), false)
                            .setActionBarTitleColor(Color.parseColor("#ffffff"))
                            .setAlbumSpanCount(1, 2)
                            .setButtonInAlbumActivity(false)
                            .setCamera(true)
                            .exceptGif(true)
                            .setReachLimitAutomaticClose(true)
                            .setAllViewTitle("All")
                            .setActionBarTitle("Select images")
                            .textOnNothingSelected("Please select one!")
                            .startAlbum();

                }

            }
        });
        buttonSubmitWithOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows a toast for the first empty field only, in this order. The four row fields
                // must be filled here even when rows were already added, because submit appends
                // them as one more row.
                if (editTextPsNameWithOut.getText().toString().equals("")) {
                    Toast.makeText(WithOutLicenseForm.this, "Enter Ps Name", Toast.LENGTH_SHORT).show();
                } else if(EditTextDateOneWithOut.getText().toString().equals("")){
                    Toast.makeText(WithOutLicenseForm.this, "Select Checking Date", Toast.LENGTH_SHORT).show();
                }
                else if(editTextFromTimeWithOut.getText().toString().equals("")){
                    Toast.makeText(WithOutLicenseForm.this, "Select From Hrs", Toast.LENGTH_SHORT).show();
                }
                else if(editTextToTimeWithOut.getText().toString().equals("")){
                    Toast.makeText(WithOutLicenseForm.this, "Select To Hrs", Toast.LENGTH_SHORT).show();
                }
                else if(editTextCheckingPlaceWithOut.getText().toString().equals("")){
                    Toast.makeText(WithOutLicenseForm.this, "Enter Checking Place", Toast.LENGTH_SHORT).show();
                }
                else if(accusedNameWithOut.getText().toString().equals("")){
                    Toast.makeText(WithOutLicenseForm.this, "Enter Accused Name", Toast.LENGTH_SHORT).show();
                }
                else if(ownerNameWithOut.getText().toString().equals("")){
                    Toast.makeText(WithOutLicenseForm.this, "Enter Owner Name", Toast.LENGTH_SHORT).show();
                }
                else if(vehicleNoWithOut.getText().toString().equals("")){
                    Toast.makeText(WithOutLicenseForm.this, "Enter Vehicle No.", Toast.LENGTH_SHORT).show();
                }
                else if(vrsNoWithOut.getText().toString().equals("")){
                    Toast.makeText(WithOutLicenseForm.this, "Enter VRS No.", Toast.LENGTH_SHORT).show();
                }
                else {
                    if (editTextSubmitToNameWithOut.getText().toString().equals("")){
                        Toast.makeText(WithOutLicenseForm.this, "Enter Name.", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // These four values are appended only once the submit-to name is given,
                        // so each row is sent once and in the order entered.
                        accusedNameListMain.add(accusedNameWithOut.getText().toString());
                        ownerListMain.add(ownerNameWithOut.getText().toString());
                        vehicleNoListMain.add(vehicleNoWithOut.getText().toString());
                        vcrNoListMain.add(vrsNoWithOut.getText().toString());

                        // Header values are sent as strings and the row and image lists as string
                        // array lists, under these keys.
                        Intent intent = new Intent(getApplicationContext(), WithOutLicense.class);
                        intent.putExtra("psName","" + editTextPsNameWithOut.getText().toString());
                        intent.putExtra("checkingDate","" + EditTextDateOneWithOut.getText().toString());
                        intent.putExtra("fromTime","" + editTextFromTimeWithOut.getText().toString());
                        intent.putExtra("toTime","" + editTextToTimeWithOut.getText().toString());
                        intent.putExtra("checkingPlace","" + editTextCheckingPlaceWithOut.getText().toString());
                        intent.putExtra("submitName",editTextSubmitToNameWithOut.getText().toString());
                        intent.putStringArrayListExtra("accusedNameListMain", accusedNameListMain);
                        intent.putStringArrayListExtra("ownerListMain", ownerListMain);
                        intent.putStringArrayListExtra("vehicleNoListMain", vehicleNoListMain);
                        intent.putStringArrayListExtra("vcrNoListMain", vcrNoListMain);
                        intent.putStringArrayListExtra("images64Array", imagesPath);
                        intent.putStringArrayListExtra("imageNames", imageNames);
                        startActivity(intent);
                    }
                }
            }
        });
        dateInWithoutLicOneRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment writes the chosen date into EditTextDateOneWithOut itself, in
                // onDateSet.
                DialogFragment newFragment = new DatePickerDialogThemeFour();
                newFragment.show(getFragmentManager(), "Theme");
            }
        });
        relativeLayoutFromTimeWithOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens at the current time in 24-hour mode. The result has no zero padding, so
                // hour 9 and minute 5 are written as 9:5.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(WithOutLicenseForm.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        editTextFromTimeWithOut.setText(selectedHour + ":" + selectedMinute);
                    }
                }, hour, minute, true);//Yes 24 hour time
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });
        relativeLayoutToTimeWithOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works the same way as the from-time picker, but fills the to-time field.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(WithOutLicenseForm.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        editTextToTimeWithOut.setText(selectedHour + ":" + selectedMinute);
                    }
                }, hour, minute, true);//Yes 24 hour time
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });
        imageViewAddLayoutWithout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row is listed only when all four fields are filled. The fields are then
                // cleared so the next row can be typed. Listed rows stay in the lists that submit
                // sends.
                if (accusedNameWithOut.getText().toString().equals("")) {
                    Toast.makeText(WithOutLicenseForm.this, "Enter Accused nName", Toast.LENGTH_SHORT).show();
                } else if (ownerNameWithOut.getText().toString().equals("")) {
                    Toast.makeText(WithOutLicenseForm.this, "Enter Owner Name", Toast.LENGTH_SHORT).show();
                } else if (vehicleNoWithOut.getText().toString().equals("")) {
                    Toast.makeText(WithOutLicenseForm.this, "Enter Vehicle No.", Toast.LENGTH_SHORT).show();
                } else if (vrsNoWithOut.getText().toString().equals("")) {
                    Toast.makeText(WithOutLicenseForm.this, "Enter VRS No.", Toast.LENGTH_SHORT).show();
                } else {
                    addNewViewDrunken(accusedNameWithOut.getText().toString(), ownerNameWithOut.getText().toString(), vehicleNoWithOut.getText().toString(), vrsNoWithOut.getText().toString());
                    accusedNameWithOut.setText("");
                    ownerNameWithOut.setText("");
                    vehicleNoWithOut.setText("");
                    vrsNoWithOut.setText("");
                }
            }
        });
    }


    /**
     * Inflates one row view, fills in its four values, wires its delete icon, and adds the view
     * and the values together. The container's row count therefore matches each list's size until
     * a submit appends the current fields.
     */
    private void addNewViewDrunken(String textViewAccusedContS, String textViewOwnerConts, String textViewVehicleNoConts, String textViewVcrNoConts){

        final LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert inflater != null;
        // Inflated without a parent, which is why InflateParams is suppressed. containerWithOut
        // becomes its parent when it is added further down.
        @SuppressLint("InflateParams") final View newView = inflater.inflate(R.layout.adding_drunken_form, null);
        TextView textViewVcrNoCont = newView.findViewById(R.id.textViewVcrNoCont);
        TextView textViewVehicleNoCont = newView.findViewById(R.id.textViewVehicleNoCont);
        TextView textViewOwnerCont = newView.findViewById(R.id.textViewOwnerCont);
        TextView textViewAccusedCont = newView.findViewById(R.id.textViewAccusedCont);
        textViewAccusedCont.setText(textViewAccusedContS);
        textViewOwnerCont.setText(textViewOwnerConts);
        textViewVehicleNoCont.setText(textViewVehicleNoConts);
        textViewVcrNoCont.setText(textViewVcrNoConts);
        ImageView imageDeleteContainerDrunken = newView.findViewById(R.id.imageDeleteContainerDrunken);

        // Each row's listener captures that row's own four strings, so deleting it needs no index.
        imageDeleteContainerDrunken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LinearLayout) newView.getParent()).removeView(newView);
                // remove(Object) drops the first equal entry. If two rows share a value, for
                // example the same owner, the earliest copy leaves that list, which may not belong
                // to this row.
                accusedNameListMain.remove(textViewAccusedContS);
                ownerListMain.remove(textViewOwnerConts);
                vehicleNoListMain.remove(textViewVehicleNoConts);
                vcrNoListMain.remove(textViewVcrNoConts);

            }
        });
        containerWithOut.addView(newView);
        accusedNameListMain.add(textViewAccusedContS);
        ownerListMain.add(textViewOwnerConts);
        vehicleNoListMain.add(textViewVehicleNoConts);
        vcrNoListMain.add(textViewVcrNoConts);
    }


    /**
     * Only request code 27 with RESULT_OK changes anything. A cancelled pick or any other code
     * leaves all the image lists as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // FishBun album request
            case 27:{
                if (resultCode == RESULT_OK) {
                    // Holds the Uris of this round's picks only. They are appended after the paths
                    // kept from earlier rounds.
                    ArrayList<Uri> path = data.getParcelableArrayListExtra("intent_path");
                    // only the newly picked images are encoded
                    int start = imagesPath.size();
                    for (Uri uri:path){
                        // A Uri that cannot be resolved becomes "" rather than failing here; the
                        // loop below drops it.
                        imagesPath.add(getRealPathFromURI(this,uri));
                    }
                    // Images from earlier rounds are already encoded. Starting at the old size
                    // keeps images64Array and imageNames aligned with imagesPath, one entry per
                    // picture read.
                    for (int i=start;i<imagesPath.size();i++){
                        File myFile = new File(imagesPath.get(i));
                        String fileName = myFile.getName();
                        Bitmap bmpMyProfileImage = BitmapFactory.decodeFile(myFile.getAbsolutePath());
                        // A path that gives no picture is dropped, so the lists stay in step.
                        if (bmpMyProfileImage == null) {
                            // For example, with 2 earlier images and 3 new Uris, i runs from 2 to
                            // 4. If index 3 fails to decode, it is removed and i-- makes the next
                            // picture, which has shifted down to index 3, the next one read.
                            imagesPath.remove(i--);
                            continue;
                        }
                        ByteArrayOutputStream myByteStream = new ByteArrayOutputStream();
                        // PNG ignores the quality argument of 100, so the encoding is lossless.
                        // Base64.DEFAULT adds line breaks to the encoded string.
                        bmpMyProfileImage.compress(Bitmap.CompressFormat.PNG, 100, myByteStream);
                        String myEncodedStringProfileImage = Base64.encodeToString(myByteStream.toByteArray(), Base64.DEFAULT);
                        images64Array.add(myEncodedStringProfileImage);
                        imageNames.add(fileName);
                    }
                }
                break;
            }
        }
    }

    /**
     * Queries the Uri's DATA column and returns the first row's value. Any exception, such as a
     * missing column, an empty result or a null value, is logged and gives an empty string. The
     * cursor is closed on every path that opened one.
     */
    private String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
            assert cursor != null;
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // On an empty result, getString on the unmoved cursor throws, which is caught below
            // and gives "", as an empty DATA value does.
            cursor.moveToFirst();
            return Objects.requireNonNull(cursor.getString(column_index));
        } catch (Exception e) {
            Log.e("6666", "getRealPathFromURI Exception : " + e.toString());
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Creates the ProgressDialog on first use and reuses it afterwards. setCancelable(false) is
     * applied after show, so back presses cannot dismiss it.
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
     * Does nothing unless a dialog exists and is showing, so calling it before showLoadingDialog,
     * or twice in a row, does no harm.
     */
    private void dismissLoadingDialog() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Collects the permissions not yet granted and requests only those, with request code 10. When
     * all are granted, no dialog appears.
     */
    private void checkPermissions() {

        List<String> missingPermissions = new ArrayList<>();
        for (String permission : permissions) {
            int res = ContextCompat.checkSelfPermission(getApplicationContext(), permission);
            if (res != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }
        if (!missingPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[missingPermissions.size()]), 10);

        }
    }


    @Override
    public void onBackPressed(){
        // Replaces the default back behaviour. It opens FormsList, finishes this screen and plays
        // the same slide as the back layout.
        Intent i = new Intent(getApplicationContext(),
                FormsList.class);
        startActivity(i);
        finish();
        overridePendingTransition ( R.anim.slide_from_left, R.anim.slide_to_right );

    }


    /**
     * A static DialogFragment, so the framework can recreate it. It starts at today's date with
     * the light device theme and reaches the form through its host activity when a date is set.
     */
    public static class DatePickerDialogThemeFour extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
                    this, year, month, day);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Looks the field up in the hosting activity, so this works only while the fragment is
            // shown by a screen whose layout has this id.
            TextView textView = (TextView) getActivity().findViewById(R.id.EditTextDateOneWithOut);
            // DatePicker months start at 0, hence month+1. Day 3 with month index 0 shows as 3-1-
            // followed by the year, with no zero padding.
            textView.setText(day + "-" + (month+1) + "-" + year);
        }
    }



}
