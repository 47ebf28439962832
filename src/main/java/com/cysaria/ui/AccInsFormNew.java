/*
 * Shows an accident-inspection form, collects typed text plus dates and times picked in dialogs,
 * checks the required fields in a fixed order, and passes every value to AccInsFormNewReport as
 * Intent extras. onCreate binds the views and gives each date or time row its own click listener.
 * The five date rows share the nested DatePickerDialogThemeOne fragment, which learns which label
 * to fill only from the tag string it was shown with. The two time rows build their own
 * TimePickerDialog inline. accInsResponse and the loading-dialog helpers stand apart from this
 * flow; the dialog helpers share the progress field.
 */
package com.cysaria.ui;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.cysaria.MainActivity;
import com.cysaria.R;
import com.cysaria.common.Constants;
import com.cysaria.models.accidentInspcationModels.AccidentInsResponse;

import java.util.Calendar;

public class AccInsFormNew extends AppCompatActivity {
    private static final String TAG = "AccInsFormNew";

    /**
     * Loaded from shared preferences in onCreate. The field itself is passed as the default, and
     * it is still null at that point, so a missing key leaves it null.
     */
    private String userId;
    private String userLocation;

    /**
     * Date and time labels are filled by the pickers, not typed. The submit check treats the texts
     * "Date" and "Time" as not yet chosen, but treats the receipt date as unset only when it is
     * empty.
     */
    private TextView timeOfInspText, dateOfInspText, timeOfAccText, dateOfAccText, textViewDateOfReceipt;
    /**
     * The fitness-certificate expiry and permit-validity fields are declared as EditText but are
     * also written by DatePickerDialogThemeOne through findViewById. The picker casts them to
     * TextView, which works because EditText extends TextView.
     */
    private EditText editTextCrnNo, editTextWidthOfRoadAndNature, editTextPlaceOfAccident,
            editTextVehiclesInvolvedInAccident, editTextDetailsRegardingDamage, editTextConditionOfBrakes,
            editTextConditionOfTyres, editTextDateExpiryOf, editTextNameOfTheOwner, editTextNameOfTheDriver,
            editTextDLParticulars, editTextWhetherTheAccident, textViewDateOfExpiryOfPresentFitnessCertificate,
            textViewDateOfValidityOfPermit, editTextPsName, editTextPlaceOfInspection;

    /**
     * Created lazily by showLoadingDialog and reused on every later call, so the title and message
     * are set only once.
     */
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acc_ins_form_new);

        // setStatusBarColor exists only from API 21 (Lollipop) on, so older devices keep the
        // theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.statusBarColor));
        }
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.PREFERENCE_NAME, Context.MODE_PRIVATE);

        // Both values are read here but are not used by any code in this class.
        userId = sharedPreferences.getString("userId", userId);
        userLocation = sharedPreferences.getString("location", userLocation);

        // These containers are needed only to attach click listeners, so they stay local instead
        // of becoming fields.
        RelativeLayout dateOfReceiptRelative = findViewById(R.id.dateOfReceiptRelative);
        RelativeLayout dateOfExpiryRelative = findViewById(R.id.dateOfExpiryRelative);
        RelativeLayout dateOfValidityOfPermit = findViewById(R.id.dateValidityOfPermit);
        LinearLayout backLayoutAccInForm = findViewById(R.id.backLayoutAccInForm);
        RelativeLayout dateOfAccidentRelative = findViewById(R.id.dateOfAccidentRelative);
        RelativeLayout timeOfAccidentRelative = findViewById(R.id.timeAccidentRelative);
        RelativeLayout dateOfInspectionRelative = findViewById(R.id.dateOfInspectionRelative);
        Button buttonSubmitAccFormNew = findViewById(R.id.buttonSubmitAccFormNew);
        RelativeLayout timeInspectionRelative = findViewById(R.id.timeInspectionRelative);

        editTextCrnNo = findViewById(R.id.editTextCrnNo);
        textViewDateOfReceipt = findViewById(R.id.textViewDateOfReceipt);
        editTextWidthOfRoadAndNature = findViewById(R.id.editTextWidthOfRoadAndNature);
        editTextPlaceOfAccident = findViewById(R.id.editTextPlaceOfAccident);
        editTextVehiclesInvolvedInAccident = findViewById(R.id.editTextVehiclesInvolvedInAccident);
        editTextConditionOfBrakes = findViewById(R.id.editTextConditionOfBrakes);
        textViewDateOfExpiryOfPresentFitnessCertificate = findViewById(R.id.textViewDateOfExpiryOfPresentFitnessCertificate);
        editTextConditionOfTyres = findViewById(R.id.editTextConditionOfTyres);
        editTextDateExpiryOf = findViewById(R.id.editTextDateExpiryOf);
        editTextNameOfTheOwner = findViewById(R.id.editTextNameOfTheOwner);
        editTextNameOfTheDriver = findViewById(R.id.editTextNameOfTheDriver);
        editTextDLParticulars = findViewById(R.id.editTextDLParticulars);
        editTextWhetherTheAccident = findViewById(R.id.editTextWhetherTheAccident);
        textViewDateOfValidityOfPermit = findViewById(R.id.textViewDateOfValidityOfPermit);

        timeOfInspText = findViewById(R.id.timeOfInspText);
        dateOfInspText = findViewById(R.id.dateOfInspText);
        timeOfAccText = findViewById(R.id.timeOfAccText);
        dateOfAccText = findViewById(R.id.dateOfAccText);
        editTextPsName = findViewById(R.id.editTextPsName);
        editTextDetailsRegardingDamage = findViewById(R.id.editTextDetailsRegardingDamage);
        editTextPlaceOfInspection = findViewById(R.id.editTextPlaceOfInspection);

        backLayoutAccInForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Each tap shows a new picker fragment. The tag string (Theme1 to Theme5) is the only link
        // to the label being edited, so every tag here must match a case in onDateSet.
        dateOfReceiptRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialogThemeOne datePickerDialogThemeOne = new DatePickerDialogThemeOne();
                datePickerDialogThemeOne.show(getFragmentManager(), "Theme1");
            }
        });
        dateOfExpiryRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialogThemeOne datePickerDialogThemeOne = new DatePickerDialogThemeOne();
                datePickerDialogThemeOne.show(getFragmentManager(), "Theme2");
            }
        });
        dateOfValidityOfPermit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialogThemeOne datePickerDialogThemeOne = new DatePickerDialogThemeOne();
                datePickerDialogThemeOne.show(getFragmentManager(), "Theme3");
            }
        });
        dateOfAccidentRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialogThemeOne datePickerDialogThemeOne = new DatePickerDialogThemeOne();
                // Theme4 also makes onCreateDialog cap the picker at the present moment, so an
                // accident date cannot be in the future.
                datePickerDialogThemeOne.show(getFragmentManager(), "Theme4");
            }
        });
        dateOfInspectionRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialogThemeOne datePickerDialogThemeOne = new DatePickerDialogThemeOne();
                datePickerDialogThemeOne.show(getFragmentManager(), "Theme5");
            }
        });
        timeOfAccidentRelative.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {

                // The picker opens at the device's current hour and minute.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog setTime;
                // The final true argument asks for a 24-hour clock, so selectedHour runs from 0 to
                // 23.
                setTime = new TimePickerDialog(AccInsFormNew.this, new TimePickerDialog.OnTimeSetListener() {
                    @SuppressLint("SetTextI18n")
                    @Override

                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                        // Pads single-digit values with a leading zero. For example, hour 7 and
                        // minute 5 become "07:05", while 14 and 30 stay "14:30".
                        String selectHour;
                        if (String.valueOf(selectedHour).length() == 1) {
                            selectHour = "0" + String.valueOf(selectedHour);
                        } else {
                            selectHour = String.valueOf(selectedHour);
                        }

                        String selectMinute;
                        if (String.valueOf(selectedMinute).length() == 1) {
                            selectMinute = "0" + String.valueOf(selectedMinute);
                        } else {
                            selectMinute = String.valueOf(selectedMinute);
                        }
                        timeOfAccText.setText(selectHour + ":" + selectMinute);
                    }
                }, hour, minute, true);//Yes 24 hour time
                setTime.setTitle("Select Time");

                setTime.show();
            }
        });
        // Same as the accident-time row above, except the result goes to timeOfInspText.
        timeInspectionRelative.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {

                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog setTime;
                setTime = new TimePickerDialog(AccInsFormNew.this, new TimePickerDialog.OnTimeSetListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                        String selectHour;
                        if (String.valueOf(selectedHour).length() == 1) {
                            selectHour = "0" + String.valueOf(selectedHour);
                        } else {
                            selectHour = String.valueOf(selectedHour);
                        }

                        String selectMinute;
                        if (String.valueOf(selectedMinute).length() == 1) {
                            selectMinute = "0" + String.valueOf(selectedMinute);
                        } else {
                            selectMinute = String.valueOf(selectedMinute);
                        }
                        timeOfInspText.setText(selectHour + ":" + selectMinute);
                    }
                }, hour, minute, true);//Yes 24 hour time
                setTime.setTitle("Select Time");

                setTime.show();
            }
        });
        buttonSubmitAccFormNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run top to bottom and stop at the first failure, showing one toast for
                // that field only. Road width, damage details, fitness expiry and permit validity
                // are never checked, so they may be submitted empty.
                if (editTextPsName.getText().toString().equals("")) {
                    Toast.makeText(AccInsFormNew.this, "Enter PS name", Toast.LENGTH_SHORT).show();
                } else if (editTextCrnNo.getText().toString().equals("")) {
                    Toast.makeText(AccInsFormNew.this, "Enter crn no.", Toast.LENGTH_SHORT).show();
                } else if (textViewDateOfReceipt.getText().toString().equals("")) {
                    Toast.makeText(AccInsFormNew.this, "Select date of Receipt", Toast.LENGTH_SHORT).show();
                } else if (editTextPlaceOfAccident.getText().toString().equals("")) {
                    Toast.makeText(AccInsFormNew.this, "Enter place of accident", Toast.LENGTH_SHORT).show();
                } else if (dateOfAccText.getText().toString().equals("Date")) {
                    Toast.makeText(AccInsFormNew.this, "Select date of accident", Toast.LENGTH_SHORT).show();
                } else if (timeOfAccText.getText().toString().equals("Time")) {
                    Toast.makeText(AccInsFormNew.this, "Select time of accident", Toast.LENGTH_SHORT).show();
                }else if (editTextVehiclesInvolvedInAccident.getText().toString().equals("")) {
                    Toast.makeText(AccInsFormNew.this, "Enter vehicles involved in accident.", Toast.LENGTH_SHORT).show();
                }else if (editTextPlaceOfInspection.getText().toString().equals("")) {
                    Toast.makeText(AccInsFormNew.this, "Enter place of inspection", Toast.LENGTH_SHORT).show();
                } else if (dateOfInspText.getText().toString().equals("Date")) {
                    Toast.makeText(AccInsFormNew.this, "Select date of inspection", Toast.LENGTH_SHORT).show();
                } else if (timeOfInspText.getText().toString().equals("Time")) {
                    Toast.makeText(AccInsFormNew.this, "Select time of inspection", Toast.LENGTH_SHORT).show();
                } else if (editTextConditionOfBrakes.getText().toString().equals("")) {
                    Toast.makeText(AccInsFormNew.this, "Enter condition of brakes", Toast.LENGTH_SHORT).show();
                } else if (editTextConditionOfTyres.getText().toString().equals("")) {
                    Toast.makeText(AccInsFormNew.this, "Enter condition of tyres", Toast.LENGTH_SHORT).show();
                } else if (editTextDateExpiryOf.getText().toString().equals("")) {
                    Toast.makeText(AccInsFormNew.this, "Enter date expiry of insurance. Name and address if the " +
                            "Company which issued the poly number of policy and Certificate.", Toast.LENGTH_SHORT).show();
                } else if (editTextNameOfTheOwner.getText().toString().equals("")) {
                    Toast.makeText(AccInsFormNew.this, "Enter name of the owner", Toast.LENGTH_SHORT).show();
                } else if (editTextNameOfTheDriver.getText().toString().equals("")) {
                    Toast.makeText(AccInsFormNew.this, "Enter name of the driver", Toast.LENGTH_SHORT).show();
                } else if (editTextDLParticulars.getText().toString().equals("")) {
                    Toast.makeText(AccInsFormNew.this, "Enter D.L. particulars", Toast.LENGTH_SHORT).show();
                } else if (editTextWhetherTheAccident.getText().toString().equals("")) {
                    Toast.makeText(AccInsFormNew.this, "Enter whether the accident is due to mechanical defects" +
                            " of the vehicles if so the reasons and conclusions arrived at on inspection.", Toast.LENGTH_SHORT).show();
                } else {
                    // Reached only when every checked field is non-empty or no longer shows its
                    // placeholder.
                    submitTheForm();
                }
            }
        });
    }

    /**
     * Packs the form into extras for AccInsFormNewReport. The keys are plain numbers plus "a" and
     * several named "set..." keys, so the report screen must read exactly these strings.
     */
    private void submitTheForm() {
        Intent intent = new Intent(getApplicationContext(), AccInsFormNewReport.class);
        intent.putExtra("1", editTextPsName.getText().toString());
        intent.putExtra("2", textViewDateOfReceipt.getText().toString());
        // Builds a sentence from three fields. Date 5-3-<year>, time 09:15 and place "Main Road"
        // give "On 5-3-<year>  at about  09:15 hr on Main Road". The doubled spaces are part of
        // the text.
        intent.putExtra("3", "On " + dateOfAccText.getText().toString() + "  at about  " + timeOfAccText.getText().toString() + " hr on " + editTextPlaceOfAccident.getText().toString());
        intent.putExtra("4", editTextWidthOfRoadAndNature.getText().toString());
        intent.putExtra("5", editTextVehiclesInvolvedInAccident.getText().toString());
        // Same pattern as key "3" but with single spaces, for the inspection date, time and place.
        intent.putExtra("6", "On " + dateOfInspText.getText().toString() + " at about " + timeOfInspText.getText().toString() + " hr inspected the vehicle at " + editTextPlaceOfInspection.getText().toString());
        intent.putExtra("7", textViewDateOfExpiryOfPresentFitnessCertificate.getText().toString());
        intent.putExtra("8", editTextDetailsRegardingDamage.getText().toString());
        intent.putExtra("9", editTextConditionOfBrakes.getText().toString());
        intent.putExtra("10", editTextConditionOfTyres.getText().toString());
        intent.putExtra("11", textViewDateOfValidityOfPermit.getText().toString());
        intent.putExtra("12", editTextDateExpiryOf.getText().toString());
        intent.putExtra("13", editTextNameOfTheOwner.getText().toString());
        intent.putExtra("14", editTextNameOfTheDriver.getText().toString());
        // DL particulars use the letter key "a", placed between keys "14" and "15".
        intent.putExtra("a", editTextDLParticulars.getText().toString());
        intent.putExtra("15", editTextWhetherTheAccident.getText().toString());
        // Date and time are joined by one space, e.g. "5-3-<year> 09:15", separate from the
        // sentence forms under keys "3" and "6".
        intent.putExtra("setAccident_date_time", dateOfAccText.getText().toString() + " " + timeOfAccText.getText().toString());
        intent.putExtra("setAccident_place", editTextPlaceOfAccident.getText().toString());
        intent.putExtra("setInspection_place", editTextPlaceOfInspection.getText().toString());
        intent.putExtra("setInspection_date_time", dateOfInspText.getText().toString() + " " + timeOfInspText.getText().toString());
        intent.putExtra("setCrno", editTextCrnNo.getText().toString());
        // This activity is not finished here, unlike in accInsResponse.
        startActivity(intent);
    }

    /**
     * Handles an AccidentInsResponse. Only the string "200" counts as success. Putting the literal
     * first means a null code falls to the else branch instead of throwing.
     */
    private void accInsResponse(AccidentInsResponse response) {
        String responseCode = response.getResponseCode();
        String description = response.getDescription();
        if ("200".equals(responseCode)) {
            // Prefixing "" turns a null description into the text "null" rather than passing null
            // to makeText.
            Toast.makeText(this, "" + description, Toast.LENGTH_SHORT).show();
            // On success it opens MainActivity and finishes this form, so the back button does not
            // return to it.
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            // On failure it shows the description as a snackbar on the root content view and keeps
            // the form open for another try.
            Snackbar.make(findViewById(android.R.id.content), description, Snackbar.LENGTH_SHORT).show();
        }
    }

    /* DatePickerDialog */
    public static class DatePickerDialogThemeOne extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        /**
         * Builds the date dialog for every tag, starting at today's date.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // The fragment itself is the OnDateSetListener, so the chosen date comes back through
            // onDateSet below.
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, this, year, month, day);
            // getTag returns the tag passed to show(), which onCreate always sets. A fragment
            // shown without a tag would throw here.
            if (getTag().equals("Theme4")) {
                // Subtracting one second keeps the limit strictly before the current instant.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
            }
            return datePickerDialog;
        }

        /**
         * month is zero-based, hence the +1 in each case. Day 5 with month index 2 in year Y is
         * written as "5-3-Y", with no zero padding, unlike the time labels.
         */
        @Override
        @SuppressLint("SetTextI18n")
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Write the chosen date into the field that opened this picker
            switch (getTag()) {
                // Each case writes to the view with that id in the host activity. An unknown tag
                // matches no case, so nothing is written.
                case "Theme1":
                    ((TextView) getActivity().findViewById(R.id.textViewDateOfReceipt))
                            .setText(day + "-" + (month + 1) + "-" + year);
                    break;
                case "Theme2":
                    ((TextView) getActivity().findViewById(R.id.textViewDateOfExpiryOfPresentFitnessCertificate))
                            .setText(day + "-" + (month + 1) + "-" + year);
                    break;
                case "Theme3":
                    ((TextView) getActivity().findViewById(R.id.textViewDateOfValidityOfPermit))
                            .setText(day + "-" + (month + 1) + "-" + year);
                    break;
                case "Theme4":
                    ((TextView) getActivity().findViewById(R.id.dateOfAccText))
                            .setText(day + "-" + (month + 1) + "-" + year);
                    break;
                case "Theme5":
                    ((TextView) getActivity().findViewById(R.id.dateOfInspText))
                            .setText(day + "-" + (month + 1) + "-" + year);
                    break;
            }
        }
    }

    /**
     * Builds the progress dialog on the first call and shows it. It is made non-cancelable after
     * being shown, so the back key cannot dismiss it.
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
     * Checks for null and isShowing so it is harmless before showLoadingDialog has ever run or
     * after the dialog has already closed.
     */
    private void dismissLoadingDialog() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }
}
