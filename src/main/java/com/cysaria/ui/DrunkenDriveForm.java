/*
 * Collects a checking report: header fields (Ps name, date, from and to time, checking place,
 * submit name) plus any number of rows of accused, owner, vehicle number and VRS number. Each row
 * added with the add button is shown in containerDrunken and appended to four parallel lists, one
 * entry per row. A delete icon on a row removes both the view and its list entries. Images chosen
 * in the FishBun picker come back through onActivityResult, where they are resolved to file paths,
 * PNG-encoded and stored as base64 strings. Submit validates the fields, appends the row still in
 * the inputs, and starts DrunkenForm with all values as intent extras.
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

public class DrunkenDriveForm extends AppCompatActivity {

    LinearLayout containerDrunken;
    ImageView imageViewAddLayoutDrunk;
    TextView accusedNameDrunk, ownerNameDrunk, vehicleNoDrink, vrsNoDrink, EditTextDateOneDrunk, editTextFromTimeDrunk, editTextToTimeDrunken;
    Button buttonSubmitDrunkenForm, buttonAdImagesDrunkenForm;
    /**
     * The four ...ListMain lists are parallel: index i of each holds the values of the same row,
     * added together in addNewViewDrunken or at submit.
     */
    ArrayList<String> accusedNameListMain = new ArrayList<>();
    ArrayList<String> ownerListMain = new ArrayList<>();
    ArrayList<String> vehicleNoListMain = new ArrayList<>();
    ArrayList<String> vcrNoListMain = new ArrayList<>();
    /**
     * Parallel image lists, created empty in onCreate. Each decoded picture adds one path, one
     * base64 string and one file name at the same index.
     */
    ArrayList<String> imagesPath, images64Array, imageNames;
    EditText editTextPsNameDrunk, editTextSubmitToNameDrunk, editTextCheckingPlaceDrunk;
    RelativeLayout dateInDrunkOneRelative, relativeLayoutToTimeDrunken, relativeLayoutFromTimeDrunken;

    /**
     * Created lazily by showLoadingDialog and reused on later calls, so at most one progress
     * dialog exists per activity.
     */
    private ProgressDialog progress;
    /**
     * Checked one by one in checkPermissions; only those not yet granted are requested.
     */
    private final String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drunken_drive_form);
        // Asks for the missing permissions as soon as the screen opens; the image button checks
        // CAMERA again before opening the picker.
        checkPermissions();

        // The image lists start empty here, so onActivityResult can use imagesPath.size() as the
        // index of the first new image.
        imagesPath = new ArrayList<>();
        images64Array = new ArrayList<>();
        imageNames = new ArrayList<>();

        // setStatusBarColor exists only from Lollipop on, so older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusBarColor));
        }

        LinearLayout backLayout = findViewById(R.id.backLayoutDrunkenDriveForm);
        // The header back area behaves like onBackPressed: it opens FormsList, closes this screen
        // and plays the slide-right animation.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), FormsList.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });

        containerDrunken = findViewById(R.id.containerDrunken);
        imageViewAddLayoutDrunk = findViewById(R.id.imageViewAddLayoutDrunk);
        accusedNameDrunk = findViewById(R.id.accusedNameDrunk);
        ownerNameDrunk = findViewById(R.id.ownerNameDrunk);
        vehicleNoDrink = findViewById(R.id.vehicleNoDrink);
        vrsNoDrink = findViewById(R.id.vrsNoDrink);
        buttonSubmitDrunkenForm = findViewById(R.id.buttonSubmitDrunkenForm);
        buttonAdImagesDrunkenForm = findViewById(R.id.buttonAdImagesDrunkenForm);
        editTextPsNameDrunk = findViewById(R.id.editTextPsNameDrunk);
        EditTextDateOneDrunk = findViewById(R.id.EditTextDateOneDrunk);
        editTextFromTimeDrunk = findViewById(R.id.editTextFromTimeDrunk);
        editTextToTimeDrunken = findViewById(R.id.editTextToTimeDrunken);
        editTextSubmitToNameDrunk = findViewById(R.id.editTextSubmitToNameDrunk);
        editTextCheckingPlaceDrunk = findViewById(R.id.editTextCheckingPlaceDrunk);

        dateInDrunkOneRelative = findViewById(R.id.dateInDrunkOneRelative);
        relativeLayoutFromTimeDrunken = findViewById(R.id.relativeLayoutFromTimeDrunken);
        relativeLayoutToTimeDrunken = findViewById(R.id.relativeLayoutToTimeDrunken);



        buttonAdImagesDrunkenForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only CAMERA is checked here, although the picker is also started with
                // setCamera(true) and reads files from storage.
                int camera = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);

                // When CAMERA is denied, the permission request is repeated after 2000 ms so the
                // toast can be read first.
                if (camera == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(DrunkenDriveForm.this, "You need to accept CAMERA permission to complete this task", Toast.LENGTH_SHORT).show();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            checkPermissions();
                        }
                    }, 2000);
                } else {
                    // The picker allows 1 to 5 images per pick, offers a camera tile, leaves out
                    // GIFs and closes by itself when the limit is reached. The selection arrives
                    // in onActivityResult.
                    FishBun.with(DrunkenDriveForm.this)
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

        buttonSubmitDrunkenForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run top to bottom and stop at the first empty field, so only one
                // toast is shown per tap. Header fields are checked before row fields.
                if (editTextPsNameDrunk.getText().toString().equals("")) {
                    Toast.makeText(DrunkenDriveForm.this, "Enter Ps Name", Toast.LENGTH_SHORT).show();
                } else if (EditTextDateOneDrunk.getText().toString().equals("")) {
                    Toast.makeText(DrunkenDriveForm.this, "Select Checking Date", Toast.LENGTH_SHORT).show();
                } else if (editTextFromTimeDrunk.getText().toString().equals("")) {
                    Toast.makeText(DrunkenDriveForm.this, "Select From Hrs", Toast.LENGTH_SHORT).show();
                } else if (editTextToTimeDrunken.getText().toString().equals("")) {
                    Toast.makeText(DrunkenDriveForm.this, "Select To Hrs", Toast.LENGTH_SHORT).show();
                } else if (editTextCheckingPlaceDrunk.getText().toString().equals("")) {
                    Toast.makeText(DrunkenDriveForm.this, "Enter Checking Place", Toast.LENGTH_SHORT).show();
                } else if (accusedNameDrunk.getText().toString().equals("")) {
                    Toast.makeText(DrunkenDriveForm.this, "Enter Accused Name", Toast.LENGTH_SHORT).show();
                } else if (ownerNameDrunk.getText().toString().equals("")) {
                    Toast.makeText(DrunkenDriveForm.this, "Enter Owner Name", Toast.LENGTH_SHORT).show();
                } else if (vehicleNoDrink.getText().toString().equals("")) {
                    Toast.makeText(DrunkenDriveForm.this, "Enter Vehicle No.", Toast.LENGTH_SHORT).show();
                } else if (vrsNoDrink.getText().toString().equals("")) {
                    Toast.makeText(DrunkenDriveForm.this, "Enter VRS No.", Toast.LENGTH_SHORT).show();
                } else {
                    // The submit name is checked only after every other field passes, so its toast
                    // is the last one a user can see.
                    if (editTextSubmitToNameDrunk.getText().toString().equals("")) {
                        Toast.makeText(DrunkenDriveForm.this, "Enter Name.", Toast.LENGTH_SHORT).show();
                    } else {
                        // The values still in the input fields count as one more entry. They are
                        // appended only once the submit name is given, so each row is sent once.
                        accusedNameListMain.add(accusedNameDrunk.getText().toString());
                        ownerListMain.add(ownerNameDrunk.getText().toString());
                        vehicleNoListMain.add(vehicleNoDrink.getText().toString());
                        vcrNoListMain.add(vrsNoDrink.getText().toString());

                        Intent intent = new Intent(getApplicationContext(), DrunkenForm.class);
                        // Prefixing "" turns each field's text into a String for the extra; the
                        // submit name is passed without it.
                        intent.putExtra("psName", "" + editTextPsNameDrunk.getText().toString());
                        intent.putExtra("checkingDate", "" + EditTextDateOneDrunk.getText().toString());
                        intent.putExtra("fromTime", "" + editTextFromTimeDrunk.getText().toString());
                        intent.putExtra("toTime", "" + editTextToTimeDrunken.getText().toString());
                        intent.putExtra("checkingPlace", "" + editTextCheckingPlaceDrunk.getText().toString());
                        intent.putExtra("submitName", editTextSubmitToNameDrunk.getText().toString());

                        intent.putStringArrayListExtra("accusedNameListMain", accusedNameListMain);
                        intent.putStringArrayListExtra("ownerListMain", ownerListMain);
                        intent.putStringArrayListExtra("vehicleNoListMain", vehicleNoListMain);
                        intent.putStringArrayListExtra("vcrNoListMain", vcrNoListMain);
                        // The key images64Array carries imagesPath, the file paths, not the base64
                        // strings in images64Array.
                        intent.putStringArrayListExtra("images64Array", imagesPath);
                        intent.putStringArrayListExtra("imageNames", imageNames);
                        startActivity(intent);
                    }
                }
            }
        });

        dateInDrunkOneRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment writes the chosen date into EditTextDateOneDrunk itself, through
                // onDateSet.
                DialogFragment newFragment = new DatePickerDialogThemeThree();
                newFragment.show(getFragmentManager(), "Theme");
            }
        });

        relativeLayoutFromTimeDrunken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker opens at the current time in 24-hour mode.
                final Calendar c = Calendar.getInstance();
                int mHour = c.get(Calendar.HOUR_OF_DAY);
                int mMinute = c.get(Calendar.MINUTE);
                TimePickerDialog dpd = new TimePickerDialog(DrunkenDriveForm.this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int h, int m) {
                                // Hours and minutes are joined with no padding, so 9 h 5 min is
                                // shown as "9:5". The submit check only tests that the text is not
                                // empty.
                                editTextFromTimeDrunk.setText(h + ":" + m);
                            }
                        }, mHour, mMinute, true);
                dpd.setTitle("Select Time");
                dpd.show();
            }
        });

        relativeLayoutToTimeDrunken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same as the from-time picker, but the result goes into the to-time field.
                final Calendar c = Calendar.getInstance();
                int mHour = c.get(Calendar.HOUR_OF_DAY);
                int mMinute = c.get(Calendar.MINUTE);

                // Launch Time Picker Dialog
                TimePickerDialog dpd = new TimePickerDialog(DrunkenDriveForm.this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onTimeSet(TimePicker view, int h, int m) {
                                editTextToTimeDrunken.setText(h + ":" + m);
                            }
                        }, mHour, mMinute, true);
                dpd.setTitle("Select Time");
                dpd.show();
            }
        });

        imageViewAddLayoutDrunk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires all four row fields, in the same order as the submit check, before a
                // row is added.
                if (accusedNameDrunk.getText().toString().equals("")) {
                    Toast.makeText(DrunkenDriveForm.this, "Enter Accused nName", Toast.LENGTH_SHORT).show();
                } else if (ownerNameDrunk.getText().toString().equals("")) {
                    Toast.makeText(DrunkenDriveForm.this, "Enter Owner Name", Toast.LENGTH_SHORT).show();
                } else if (vehicleNoDrink.getText().toString().equals("")) {
                    Toast.makeText(DrunkenDriveForm.this, "Enter Vehicle No.", Toast.LENGTH_SHORT).show();
                } else if (vrsNoDrink.getText().toString().equals("")) {
                    Toast.makeText(DrunkenDriveForm.this, "Enter VRS No.", Toast.LENGTH_SHORT).show();
                } else {
                    // The row is stored in the lists and shown before the inputs are cleared, so
                    // the next row starts from empty fields.
                    addNewViewDrunken(accusedNameDrunk.getText().toString(), ownerNameDrunk.getText().toString(), vehicleNoDrink.getText().toString(), vrsNoDrink.getText().toString());

                    accusedNameDrunk.setText("");
                    ownerNameDrunk.setText("");
                    vehicleNoDrink.setText("");
                    vrsNoDrink.setText("");
                }
            }
        });
    }

    /**
     * Builds one row view from the four values, adds it to containerDrunken and appends the values
     * to the four lists. The delete listener captures these same strings, so it can remove them
     * again.
     */
    private void addNewViewDrunken(String textViewAccusedContS, String textViewOwnerConts, String textViewVehicleNoConts, String textViewVcrNoConts) {

        // requireNonNull makes a missing inflater service fail here at once, rather than at the
        // inflate call.
        LayoutInflater layoutInflater = Objects.requireNonNull((LayoutInflater) getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        final View newView = layoutInflater.inflate(R.layout.adding_drunken_form, null);

        TextView textViewVcrNoCont = newView.findViewById(R.id.textViewVcrNoCont);
        TextView textViewVehicleNoCont = newView.findViewById(R.id.textViewVehicleNoCont);
        TextView textViewOwnerCont = newView.findViewById(R.id.textViewOwnerCont);
        TextView textViewAccusedCont = newView.findViewById(R.id.textViewAccusedCont);

        textViewAccusedCont.setText(textViewAccusedContS);
        textViewOwnerCont.setText(textViewOwnerConts);
        textViewVehicleNoCont.setText(textViewVehicleNoConts);
        textViewVcrNoCont.setText(textViewVcrNoConts);

        ImageView imageDeleteContainerDrunken = newView.findViewById(R.id.imageDeleteContainerDrunken);

        imageDeleteContainerDrunken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((LinearLayout) newView.getParent()).removeView(newView);

                // List.remove(Object) drops the first equal entry. If two rows share a value, the
                // entry removed may belong to the earlier row rather than this one.
                accusedNameListMain.remove(textViewAccusedContS);
                ownerListMain.remove(textViewOwnerConts);
                vehicleNoListMain.remove(textViewVehicleNoConts);
                vcrNoListMain.remove(textViewVcrNoConts);
            }
        });

        // The view is attached before the values are added, so the delete icon's getParent() is
        // containerDrunken by the time it can be tapped.
        containerDrunken.addView(newView);

        accusedNameListMain.add(textViewAccusedContS);
        ownerListMain.add(textViewOwnerConts);
        vehicleNoListMain.add(textViewVehicleNoConts);
        vcrNoListMain.add(textViewVcrNoConts);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 27 is handled; any other result falls through the switch and is
        // ignored.
        switch (requestCode) {
            case 27:
                // When the picker is cancelled or fails, resultCode is not RESULT_OK and no list
                // changes.
                if (requestCode == 27 && resultCode == RESULT_OK) {
                    // The picker returns its selection as content Uris under the "intent_path"
                    // extra.
                    ArrayList<Uri> images = data.getParcelableArrayListExtra("intent_path");
                    // Only the images picked this time still need encoding
                    int firstNew = imagesPath.size();
                    for (Uri uri : images) {
                        // A Uri whose path cannot be read gives "" from getRealPathFromURI. That
                        // path still goes into imagesPath here and is taken out in the loop below.
                        String filePath = getRealPathFromURI(this, uri);
                        imagesPath.add(filePath);
                    }

                    // Example: two images are kept and three more are picked, so firstNew is 2 and
                    // j runs over 2, 3 and 4. If the path at 3 does not decode, it is removed, j
                    // steps back to 3, and the former index 4 is read next.
                    for (int j = firstNew; j < imagesPath.size(); j++) {
                        File imgFile = new File(imagesPath.get(j));
                        String imageName = imgFile.getName();

                        // decodeFile returns null for "" or for a file that is not an image, which
                        // is what leads to the removal below.
                        Bitmap image = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        // A path that gives no picture is dropped, so the lists stay in step.
                        if (image == null) {
                            imagesPath.remove(j--);
                            continue;
                        }
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value of 100 has no effect on the bytes.
                        image.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                        // Base64.DEFAULT inserts line breaks into the encoded text.
                        String imgageBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);

                        images64Array.add(imgageBase64);
                        imageNames.add(imageName);
                    }
                }
                break;
        }
    }

    /**
     * Looks up the file path for a content Uri through MediaStore's DATA column. On any failure it
     * returns "" instead of throwing.
     */
    private String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // query may return null; requireNonNull turns that into an exception, which the catch
            // below handles.
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = Objects.requireNonNull(cursor).getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // The result of moveToFirst is not checked. On an empty cursor, getString throws and
            // the catch returns "", as it does for an empty DATA value.
            cursor.moveToFirst();
            return Objects.requireNonNull(cursor.getString(column_index));
        } catch (Exception e) {
            // Every failure, including a missing column or a null path, is logged and turned into
            // "".
            Log.e("6666", "getRealPathFromURI Exception : " + e.toString());
            return "";
        } finally {
            // The finally block closes the cursor whether the method returns a path or "".
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Shows the shared loading dialog, creating it on the first call only. It cannot be closed by
     * the user; dismissLoadingDialog has to close it.
     */
    private void showLoadingDialog() {
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setTitle(R.string.loading_title);
            progress.setMessage("Loading......");
        }
        progress.show();
        // Set after show(). It applies to the dialog that is already showing and stays for later
        // calls.
        progress.setCancelable(false);
    }

    private void dismissLoadingDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

   /**
    * Collects the permissions not yet granted and asks for all of them in one request with code
    * 10. When everything is granted, no request is made.
    */
   private void checkPermissions() {
        List<String> permissionsNotGranted = new ArrayList<>();
        {
            for (String permission : permissions) {
                boolean permissionGranted = ContextCompat.checkSelfPermission(getApplicationContext(), permission) == PackageManager.PERMISSION_GRANTED;
                if (!permissionGranted) {
                    permissionsNotGranted.add(permission);
                }
            }
            if (!permissionsNotGranted.isEmpty()) {
                // The array passed to toArray is sized to the list, so it is filled in place and
                // returned.
                ActivityCompat.requestPermissions(this, permissionsNotGranted.toArray(new String[permissionsNotGranted.size()]), 10);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to FormsList instead of popping the stack. Finishing this screen drops the
        // rows entered so far, and the slide-right animation matches the header back area.
        startActivity(new Intent(getApplicationContext(), FormsList.class));
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Static so the framework can recreate it without an instance of the activity. It reaches the
     * date field through getActivity() rather than a field.
     */
    public static class DatePickerDialogThemeThree extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Opens on today's date with the holo light dialog theme. This fragment receives the
            // selection through onDateSet.
            return new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);
        }

        @SuppressLint("SetTextI18n")
        public void onDateSet(DatePicker view, int year, int month, int day) {

            TextView editText = getActivity().findViewById(R.id.EditTextDateOneDrunk);
            // Calendar months start at 0, hence month + 1. For example, day 7 with month 0 gives
            // text starting "7/1/", followed by the year.
            editText.setText(day + "/" + (month + 1) + "/" + year);
        }
    }
}
