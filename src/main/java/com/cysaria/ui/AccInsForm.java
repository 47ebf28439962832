/*
 * Collects an accident inspection form, builds a list of damaged parts and picked images, and
 * passes the entered values to AccInspectionReport. onCreate binds the views and wires every
 * listener. The two date fragments and the time dialog write straight into their text views.
 * addNewView keeps damagesPartsListMain in step with the rows shown in container, and
 * onActivityResult appends picked images to imagesPath, imageNames and images64Array. The submit
 * listener checks fields in a fixed order, stops at the first empty one, and only when all pass
 * merges the parts list and starts the report activity.
 */
package com.cysaria.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class AccInsForm extends AppCompatActivity {

    private RelativeLayout dateOneLayout;
    private RelativeLayout timeTwoLayout;
    private RelativeLayout dateTwoLayout;

    private TextView EditTextDateOneAcc;
    private EditText editTextPsNameAcc;
    private EditText editTextResNoAcc;
    private EditText editTextDamagedPart;
    private EditText editTextCrnNoAcc;
    private EditText yesEditText;
    private EditText noEditText;
    /**
     * Damaged part names, one entry per row in container, added and removed by value. On submit it
     * also gets the field's current text and is rebuilt from a HashSet, so repeats are removed and
     * entry order is not kept.
     */
    private ArrayList<String> damagesPartsListMain = new ArrayList<>();
    private EditText editTextInsLocationAcc;
    private EditText openionEditText;
    private TextView editTextDateTwoAcc;
    private TextView editTextTimeTwoAcc;
    private RadioGroup radioGroupACC;
    private RadioButton radioButtonYesAcc;
    private RadioButton radioButtonNoAcc;
    private LinearLayout container;
    private TextView textViewOpinion;
    /**
     * Yes or No from the road-test radio buttons. It stays null until one of them is clicked or
     * the submit listener sets it from the checked state.
     */
    private String textYesNo;
    private ProgressDialog progress;


    /**
     * Permissions tested by checkPermissions; only those not yet granted are requested, all in one
     * call.
     */
    private final String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * File paths of picked images, kept across repeated picks. An entry whose file gives no bitmap
     * is removed in onActivityResult.
     */
    ArrayList<String> imagesPath;

    /**
     * Filled in pairs, one pair per decoded image: the file name here and the PNG base64 text in
     * images64Array, both in imagesPath order.
     */
    ArrayList<String> imageNames;
    ArrayList<String> images64Array;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acc_ins_form);

        // The permission request does not block, so onCreate carries on binding views while the
        // prompt is shown.
        checkPermissions();

        imagesPath = new ArrayList<>();
        images64Array = new ArrayList<>();
        imageNames = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            // let the window draw the status bar background
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.statusBarColor));
        }

        LinearLayout backLayout = findViewById(R.id.backLayoutAIF);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens FormsList and finishes this form, so it is not kept on the back stack. The
                // slide animation set right after applies to this switch.
                Intent intent = new Intent(AccInsForm.this.getApplicationContext(), FormsList.class);

                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });

        editTextDamagedPart = findViewById(R.id.editTextDamagedPart);
        final ImageView imageViewAddLayout = findViewById(R.id.imageViewAddLayout);
        container = findViewById(R.id.container);

        dateOneLayout = findViewById(R.id.dateInAccOneRelative);
        timeTwoLayout = findViewById(R.id.relativeLayoutTimeTwoAcc);
        dateTwoLayout = findViewById(R.id.relativeLayoutDateTwoAcc);
        EditTextDateOneAcc = findViewById(R.id.EditTextDateOneAcc);
        editTextPsNameAcc = findViewById(R.id.editTextPsNameAcc);
        editTextResNoAcc = findViewById(R.id.editTextResNoAcc);
        editTextDamagedPart = findViewById(R.id.editTextDamagedPart);
        editTextCrnNoAcc = findViewById(R.id.editTextCrnNoAcc);
        editTextInsLocationAcc = findViewById(R.id.editTextInsLocationAcc);
        editTextDateTwoAcc = findViewById(R.id.editTextDateTwoAcc);
        editTextTimeTwoAcc = findViewById(R.id.editTextTimeTwoAcc);
        radioGroupACC = findViewById(R.id.radioGroupACC);
        radioButtonYesAcc = findViewById(R.id.radioButtonYesAcc);
        radioButtonNoAcc = findViewById(R.id.radioButtonNoAcc);
        Button submitButton = findViewById(R.id.buttonSubmitAcc);

        Button adImagesButton = findViewById(R.id.buttonAdImages);

        yesEditText = findViewById(R.id.yesEditText);
        // The yes and no detail fields start hidden. The radio button listeners then show one at a
        // time.
        yesEditText.setVisibility(View.GONE);
        noEditText = findViewById(R.id.noEditText);
        noEditText.setVisibility(View.GONE);
        openionEditText = findViewById(R.id.openionEditText);
        openionEditText.setVisibility(View.GONE);
        textViewOpinion = findViewById(R.id.textViewOpinion);
        textViewOpinion.setVisibility(View.GONE);

        // The opinion views are hidden above and shown again here, so they are visible from the
        // start.
        openionEditText.setVisibility(View.VISIBLE);
        textViewOpinion.setVisibility(View.VISIBLE);

        adImagesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //check permission
                if (ContextCompat.checkSelfPermission(
                        getApplicationContext(), Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_DENIED) {

                    // Only CAMERA is tested here. If it is denied, the toast is shown and the full
                    // check, which asks again for every missing permission, runs 2000 ms later
                    // through a Handler on this thread.
                    Toast.makeText(AccInsForm.this,"You need to accept CAMERA permission to complete this task",Toast.LENGTH_SHORT).show();

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            checkPermissions();

                        }
                    }, 2000);

                }else {

                    // Opens the FishBun album for 1 to 5 images per pick, with camera capture and
                    // no GIFs. It closes itself when the limit is reached and returns the chosen
                    // Uris to onActivityResult under intent_path.
                    FishBun.with(AccInsForm.this)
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

        timeTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                int hour= calendar.get(Calendar.HOUR_OF_DAY);
                int minute=calendar.get(Calendar.MINUTE);
                // The dialog opens on the current hour and minute in 24-hour mode.
                TimePickerDialog timePickerDialog=new TimePickerDialog(AccInsForm.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Hours and minutes are not zero padded, so 9:05 is shown as 9:5. Submit
                        // only checks that this text is non-empty.
                        editTextTimeTwoAcc.setText(hourOfDay+":"+minute);
                    }
                },hour,minute,true);
                timePickerDialog.setTitle("Select Time");
                timePickerDialog.show();
            }
        });

        dateOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each date field has its own fragment class because onDateSet writes to a fixed
                // view id, which it finds through the host activity.
                DialogFragment newFragment = new DatePickerDialogThemeOne();
                newFragment.show(AccInsForm.this.getFragmentManager(), "Theme");
            }
        });

        dateTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFragment newFragment = new DatePickerDialogThemeTwo();
                newFragment.show(AccInsForm.this.getFragmentManager(), "Theme");
            }
        });

        imageViewAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty name adds nothing. Otherwise a row is added and the field is cleared
                // for the next name.
                if (editTextDamagedPart.getText().toString().equals("")) {
                    Toast.makeText(AccInsForm.this, "Enter damaged part name", Toast.LENGTH_SHORT).show();
                } else {
                    AccInsForm.this.addNewView(editTextDamagedPart.getText().toString());
                    editTextDamagedPart.setText("");

                }
            }
        });

        radioButtonYesAcc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the detail field for the chosen answer is shown. The hidden field keeps its
                // text, and submit still sends it.
                textYesNo = "Yes";
                yesEditText.setVisibility(View.VISIBLE);
                noEditText.setVisibility(View.GONE);
            }
        });
        radioButtonNoAcc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                textYesNo = "No";
                yesEditText.setVisibility(View.GONE);
                noEditText.setVisibility(View.VISIBLE);

            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run top to bottom and stop at the first empty field, whose toast names
                // what to fill. The damaged-part field must still hold a name here, even when rows
                // were already added, because that text is added to the list below.
                if (EditTextDateOneAcc.getText().toString().equals("")) {
                    Toast.makeText(AccInsForm.this, "Select Date", Toast.LENGTH_SHORT).show();
                } else if (editTextPsNameAcc.getText().toString().equals("")) {
                    Toast.makeText(AccInsForm.this, "Enter Ps Name", Toast.LENGTH_SHORT).show();
                } else if (editTextResNoAcc.getText().toString().equals("")) {
                    Toast.makeText(AccInsForm.this, "Enter Res No.", Toast.LENGTH_SHORT).show();
                } else if (editTextCrnNoAcc.getText().toString().equals("")) {
                    Toast.makeText(AccInsForm.this, "Enter Crn No.", Toast.LENGTH_SHORT).show();
                } else if (editTextInsLocationAcc.getText().toString().equals("")) {
                    Toast.makeText(AccInsForm.this, "Enter Inspected Location", Toast.LENGTH_SHORT).show();
                } else if (editTextDateTwoAcc.getText().toString().equals("")) {
                    Toast.makeText(AccInsForm.this, "Select Date", Toast.LENGTH_SHORT).show();
                } else if (editTextTimeTwoAcc.getText().toString().equals("")) {
                    Toast.makeText(AccInsForm.this, "Select Time", Toast.LENGTH_SHORT).show();
                }
                else if (editTextDamagedPart.getText().toString().equals("")) {
                    Toast.makeText(AccInsForm.this, "Enter damaged part name", Toast.LENGTH_SHORT).show();
                }
                else if (radioGroupACC.getCheckedRadioButtonId()==-1)
                {
                    Toast.makeText(AccInsForm.this,"Select road test conducted",Toast.LENGTH_SHORT).show();

                }
                else if (editTextDamagedPart.getText().toString().equals("")) {
                    Toast.makeText(AccInsForm.this, "Enter damaged part name", Toast.LENGTH_SHORT).show();
                }
                else {
                    // Opinion is checked only after every earlier field has passed, inside this
                    // else, so it gets its own toast last.
                    if (openionEditText.getText().toString().equals("")) {
                        Toast.makeText(AccInsForm.this, "Enter Opinion", Toast.LENGTH_SHORT).show();
                    }else {


                        // textYesNo is set again from the checked state, so it holds a value even
                        // if the group was checked without its click listener running.
                        if (radioButtonYesAcc.isChecked()) {
                            textYesNo = "Yes";
                            yesEditText.setVisibility(View.VISIBLE);
                            noEditText.setVisibility(View.GONE);
                        } else if (radioButtonNoAcc.isChecked()) {

                            textYesNo = "No";
                            yesEditText.setVisibility(View.GONE);
                            noEditText.setVisibility(View.VISIBLE);

                        }

                        // The detail field for the chosen answer must not be empty. Both cases use
                        // the same toast text.
                        if (radioButtonYesAcc.isChecked() && yesEditText.getText().toString().equals("")) {
                            Toast.makeText(AccInsForm.this, "Enter ", Toast.LENGTH_SHORT).show();
                        } else if (radioButtonNoAcc.isChecked() && noEditText.getText().toString().equals("")) {
                            Toast.makeText(AccInsForm.this, "Enter ", Toast.LENGTH_SHORT).show();
                        } else {

                            //Getting data

                            // The name still in the field is taken only now that every check has
                            // passed. The set below removes the repeats.
                            damagesPartsListMain.add(editTextDamagedPart.getText().toString());

                            // Worked case: rows Door and Bumper plus field text Door give the set
                            // {Door, Bumper}. The list is refilled in HashSet order, which need
                            // not match the order the names were entered.
                            Set<String> damagesSet = new HashSet<String>();
                            damagesSet.addAll(damagesPartsListMain);

                            damagesPartsListMain.clear();
                            damagesPartsListMain.addAll(damagesSet);

                            // String.valueOf of the set gives bracketed, comma-separated text such
                            // as [Door, Bumper], sent as the damages extra.
                            String damages = String.valueOf(damagesSet);

                            Intent intent = new Intent(AccInsForm.this.getApplicationContext(), AccInspectionReport.class);
                            // Every extra is a String built with "" in front. A null textYesNo
                            // would therefore arrive as the text null.
                            intent.putExtra("dateOne", "" + EditTextDateOneAcc.getText().toString());
                            intent.putExtra("psName", "" + editTextPsNameAcc.getText().toString());
                            intent.putExtra("resNo", "" + editTextResNoAcc.getText().toString());
                            intent.putExtra("crnNo", "" + editTextCrnNoAcc.getText().toString());
                            intent.putExtra("locationName", "" + editTextInsLocationAcc.getText().toString());
                            intent.putExtra("dateTwo", "" + editTextDateTwoAcc.getText().toString());
                            intent.putExtra("time", "" + editTextTimeTwoAcc.getText().toString());
                            intent.putExtra("radioButton", "" + textYesNo);
                            intent.putExtra("damages", "" + damages);
                            intent.putExtra("yesEditText", "" + yesEditText.getText().toString());
                            intent.putExtra("noEditText", "" + noEditText.getText().toString());
                            intent.putExtra("opinionEditText", "" + openionEditText.getText().toString());

                            // damagesArrayList carries the same deduplicated parts as damages, in
                            // list form.
                            intent.putStringArrayListExtra("damagesArrayList", damagesPartsListMain);
                            intent.putStringArrayListExtra("images64Array",imagesPath);
                            intent.putStringArrayListExtra("imageNames", imageNames);

                            // This activity is not finished here, so pressing back from the report
                            // returns to the filled form.
                            startActivity(intent);
                        }
                    }
                }

            }
        });




    }

    private void addNewView(String s) {
        // Inflates one adding_damages row for the name, adds it to container and records the name
        // in damagesPartsListMain, so rows and list grow together.
        LayoutInflater vi = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With a null root, inflate gives the row no parent layout params. container supplies its
        // defaults when the row is added.
        final View newView = Objects.requireNonNull(vi).inflate(R.layout.adding_damages, null);

        ArrayList<String> TaskNameTextList = new ArrayList<>();
        TextView taskNameText = (TextView) newView.findViewById(R.id.textViewDamageContainer);
        taskNameText.setText(s);

        ImageView delete = (ImageView)newView.findViewById(R.id.imageDeleteContainer);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LinearLayout) newView.getParent()).removeView(newView);
                damagesPartsListMain.remove(s);
            }
        });

        container.addView(newView);

        damagesPartsListMain.add(s);



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // 27 is the request code of the FishBun album picker
        if (requestCode == 27 && resultCode == Activity.RESULT_OK) {

            // Each chosen Uri is turned into a file path. A failed lookup adds "", which the loop
            // below drops.
            ArrayList<Uri> path = imageReturnedIntent.getParcelableArrayListExtra("intent_path");
            // Only entries added by this pick are processed below. Earlier picks already have
            // their names and base64 text.
            int start = imagesPath.size();
            for (Uri uri : path) {

                imagesPath.add(getRealPathFromURI(this, uri));

            }

            //find name and base64 out of each newly picked image

            for ( int i=start; i<imagesPath.size();i++)
            {
                File file = new File(imagesPath.get(i));
                String imageName = file.getName();

                // decodeFile returns null for an empty or unreadable path, which sends that entry
                // to the removal below.
                Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath());
                // A path that gives no picture is dropped, so the lists stay in step.
                if (bm == null) {
                    // i-- keeps the index on the entry that moved into this slot after the
                    // removal.
                    imagesPath.remove(i--);
                    continue;
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 is ignored. Base64.DEFAULT output
                // contains line breaks.
                bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] b = baos.toByteArray();
                String base64Image = Base64.encodeToString(b, Base64.DEFAULT);

                images64Array.add(base64Image);
                imageNames.add(imageName);

            }
        }
    }


    /**
     * Reads the MediaStore DATA column of the first row. Any failure, including an empty cursor
     * or an empty DATA value, is logged and returns "". The cursor is always closed.
     */
    private String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
            int column_index = Objects.requireNonNull(cursor).getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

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

    @Override
    public void onBackPressed() {
        // Same return path as the back layout in onCreate, so the system back key also lands on
        // FormsList.
        Intent intent = new Intent(getApplicationContext(), FormsList.class);

        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Declared public static so the framework can recreate the fragment without an outer
     * AccInsForm instance.
     */
    @SuppressLint("ValidFragment")
    public static class DatePickerDialogThemeOne extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // The picker opens on today's date in the device default light theme.
            return new DatePickerDialog(getActivity(), DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, this, year, month, day);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onDateSet(DatePicker view, int year, int month, int day) {
            TextView textView = getActivity().findViewById(R.id.EditTextDateOneAcc);
            // DatePicker months run 0 to 11, hence month+1: day 7 and month 2 give 7/3/ followed
            // by the year. Day and month are not zero padded.
            textView.setText(day + "/" + (month+1) + "/" + year);

        }
    }

    /**
     * Same as the first picker, but the chosen date is written to editTextDateTwoAcc in the same
     * day/month/year form.
     */
    @SuppressLint("ValidFragment")
    public static class DatePickerDialogThemeTwo extends DialogFragment implements DatePickerDialog.OnDateSetListener{

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, this, year, month, day);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onDateSet(DatePicker view, int year, int month, int day) {
            TextView textView = getActivity().findViewById(R.id.editTextDateTwoAcc);
            textView.setText(day + "/" + (month+1) + "/" + year);

        }
    }

    /**
     * Collects the permissions not yet granted and requests them together with request code 10.
     * When all are granted, it requests nothing.
     */
    private void checkPermissions()
    {
        final List<String> permissionsList = new ArrayList<>();
        for (String p : permissions) {
            int result = ContextCompat.checkSelfPermission(getApplicationContext(), p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(p);
            }
        }
        if (!permissionsList.isEmpty()) {
            ActivityCompat.requestPermissions(this,permissionsList.toArray(new String[permissionsList.size()]),10);

        }
    }

}
