/*
 * Drives both accident-inspection forms end to end. Each fill helper types into the fields, picks
 * dates and times through the dialogs the form shows, and adds damaged parts or images. It then
 * submits the form and builds the summary activity from the intent the form started. Tests
 * recreate the summary to check that its state survives, then submit it and read the one report
 * the backend stored in accidentReports. Setup starts the backend, writes a signed-in user into
 * preferences and grants camera and storage permissions. The last test covers validation toasts, a
 * failed request and having no network.
 */
package com.cysaria.ui;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cysaria.MainActivity;
import com.cysaria.R;
import com.cysaria.TestSupport;
import com.cysaria.backend.BackendServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sangcomz.fishbun.PickImagesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The two accident-inspection forms, from entry through the summary to a stored report. */
@RunWith(RobolectricTestRunner.class)
public class AccidentFormsTest {

    private BackendServer backend;

    @Before
    public void setUp() throws IOException {
        backend = TestSupport.startBackend();
        // The signed-in name, designation and location reappear on the summary, and as user_id and
        // location in the stored report.
        TestSupport.signIn("1", "Ravi Kumar", "MVI", "Hyderabad");
        // Granting these permissions up front lets the forms' camera and storage checks pass
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a phone, a file that is no picture decodes to nothing.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void accInsFormIsSummedUpAndStored() {
        // The summary is turned once, as a rotation recreates it with its saved state.
        AccInspectionReport report = Robolectric.buildActivity(AccInspectionReport.class, fillAccInsForm().getIntent())
                .setup().recreate().get();
        // Dates are shown as day/month/year with a 1-based month: pickDate's month index 2 becomes
        // "3".
        assertEquals("Banjara Hills", text(report, R.id.psLocation));
        assertEquals("Road No. 12", text(report, R.id.premisesNearEditTextAcc));
        assertEquals("5/3/2024", text(report, R.id.DtEditTextAcc));
        assertEquals("6/3/2024", text(report, R.id.dateTwoEditTextAcc));
        // Minutes are not zero-padded: picking 9 and 5 shows "9:5", both here and in the stored
        // time1.
        assertEquals("6/3/2024, 9:5", text(report, R.id.onDtTimeEditTextAcc));
        assertEquals("Ravi Kumar", text(report, R.id.editTextNameAcc));
        assertEquals("MVI, Hyderabad", text(report, R.id.designationLocation));
        assertEquals("Brakes held", text(report, R.id.YesTextForm));
        assertEquals("Not a mechanical defect", text(report, R.id.opinionTextForm));
        // The expected value is a HashSet's string form, so order follows set iteration rather
        // than typing order. The misspelt entry is absent because the field held the corrected
        // text at submit.
        Set<String> damages = new HashSet<>(Arrays.asList("door", "bumper", "mirror"));
        assertEquals(damages.toString(), text(report, R.id.damagesLists));

        // submit asserts that exactly one report was stored and returns it.
        JsonObject stored = submit(report, R.id.buttonSubmitAccInspection);
        assertEquals("5/3/2024", stored.get("date").getAsString());
        assertEquals("6/3/2024", stored.get("date1").getAsString());
        assertEquals("9:5", stored.get("time1").getAsString());
        assertEquals("Banjara Hills", stored.get("ps").getAsString());
        assertEquals("TS09AB1234", stored.get("registration_number").getAsString());
        assertEquals("CRN-77", stored.get("crn_number").getAsString());
        assertEquals("Road No. 12", stored.get("location").getAsString());
        assertEquals("1", stored.get("road_test").getAsString());
        assertEquals("1", stored.get("user_id").getAsString());
        assertEquals("Not a mechanical defect", stored.get("opinion").getAsString());
        // damages is stored as a JSON array and compared with Gson's serialisation of the same
        // set.
        assertEquals(new Gson().toJson(damages), stored.get("damages").toString());
        // Three picks, one of no picture: a later pick must not encode an earlier one again, so
        // names and data stay in step.
        JsonArray names = stored.getAsJsonArray("picture");
        JsonArray data = stored.getAsJsonArray("picture_data");
        // notes.png was an empty file that decodes to nothing, so it is absent from both arrays
        // and only two names remain.
        assertEquals("[\"front.png\",\"rear.png\"]", names.toString());
        assertEquals(2, data.size());
        for (int i = 0; i < 2; i++) {
            // Each picture is a Base64 PNG. Decoding it gives width 2 for the first pick and 3 for
            // the last, which matches the picked sizes in order.
            byte[] png = Base64.decode(data.get(i).getAsString(), Base64.DEFAULT);
            assertEquals(2 + i, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
        }
    }

    @Test
    public void accInsFormNewIsSummedUpAndStored() {
        AccInsFormNewReport report = Robolectric.buildActivity(AccInsFormNewReport.class, fillAccInsFormNew().getIntent())
                .setup().recreate().get();
        // The bar's title is drawn light on the dark blue bar.
        ViewGroup toolbar = report.findViewById(R.id.toolbar);
        // The loop keeps the last TextView child of the toolbar; if there were none, title would
        // stay null and the next line would throw.
        TextView title = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof TextView) {
                title = (TextView) toolbar.getChildAt(i);
            }
        }
        assertEquals("ACCIDENT INSPECTION REPORT", title.getText().toString());
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        assertEquals("Banjara Hills", text(report, R.id.text1));
        // This form writes dates as day-month-year with dashes and a 1-based month, and zero-pads
        // times, as in "07:05".
        assertEquals("1-3-2024", text(report, R.id.text2));
        // The text keeps the double spaces around "at about" exactly as the summary shows them.
        assertEquals("On 5-3-2024  at about  07:05 hr on Road No. 12", text(report, R.id.text3));
        assertEquals("On 6-3-2024 at about 11:30 hr inspected the vehicle at RTA office", text(report, R.id.text6));
        assertEquals("31-1-2025", text(report, R.id.text7));
        assertEquals("30-6-2026", text(report, R.id.text11));
        assertEquals("DL 1234", text(report, R.id.textA));
        assertEquals("No", text(report, R.id.text15));

        JsonObject stored = submit(report, R.id.buttonSubmitAccReportNew);
        assertEquals("Banjara Hills", stored.get("ps_name").getAsString());
        assertEquals("CRN-77", stored.get("crno").getAsString());
        assertEquals("1-3-2024", stored.get("date_of_receipt").getAsString());
        // The date and the time are joined with one space into a single stored field.
        assertEquals("5-3-2024 07:05", stored.get("accident_date_time").getAsString());
        assertEquals("Road No. 12", stored.get("accident_place").getAsString());
        assertEquals("6-3-2024 11:30", stored.get("inspection_date_time").getAsString());
        assertEquals("RTA office", stored.get("inspection_place").getAsString());
        assertEquals("31-1-2025", stored.get("fitness_expiry_date").getAsString());
        assertEquals("30-6-2026", stored.get("permit_validity").getAsString());
        assertEquals("Worn", stored.get("conditions_of_tyres").getAsString());
        assertEquals("Ramesh", stored.get("owner_name").getAsString());
        assertEquals("1", stored.get("user_id").getAsString());
        assertEquals("Hyderabad", stored.get("location").getAsString());
    }

    @Test
    public void emptyFieldsAndNoNetworkSendNothing() {
        // On an empty form the first check is the date, so its toast shows and nothing is started.
        Activity form = Robolectric.buildActivity(AccInsForm.class).setup().get();
        form.findViewById(R.id.buttonSubmitAcc).performClick();
        assertEquals("Select Date", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        form = Robolectric.buildActivity(AccInsFormNew.class).setup().get();
        form.findViewById(R.id.buttonSubmitAccFormNew).performClick();
        assertEquals("Enter PS name", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        Activity[] reports = {fillAccInsForm(), fillAccInsFormNew()};
        int[] submits = {R.id.buttonSubmitAccInspection, R.id.buttonSubmitAccReportNew};
        // With the backend down the submit fails, and the user is told so.
        backend.stop();
        ShadowToast.reset();
        reports[0].findViewById(submits[0]).performClick();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(reports[0].getString(R.string.unexpected_error), ShadowToast.getTextOfLatestToast());
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes each summary's submit open wireless settings and toast,
        // rather than sending.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (int i = 0; i < 2; i++) {
            reports[i].findViewById(submits[i]).performClick();
            assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(reports[i]).getNextStartedActivity().getAction());
            assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        }
        // No attempt in this test may leave a stored report.
        assertEquals(0, backend.collection("accidentReports").size());
    }

    private AccInspectionReport fillAccInsForm() {
        AccInsForm form = Robolectric.buildActivity(AccInsForm.class).setup().get();
        // The month argument is 0-based, as DatePicker expects, so 2 is the third month.
        pickDate(form, R.id.dateInAccOneRelative, 2024, 2, 5);
        type(form, R.id.editTextPsNameAcc, "Banjara Hills");
        type(form, R.id.editTextResNoAcc, "TS09AB1234");
        type(form, R.id.editTextCrnNoAcc, "CRN-77");
        type(form, R.id.editTextInsLocationAcc, "Road No. 12");
        pickDate(form, R.id.relativeLayoutDateTwoAcc, 2024, 2, 6);
        pickTime(form, R.id.relativeLayoutTimeTwoAcc, 9, 5);
        type(form, R.id.editTextDamagedPart, "door");
        form.findViewById(R.id.imageViewAddLayout).performClick();
        type(form, R.id.editTextDamagedPart, "bumper");
        form.findViewById(R.id.imageViewAddLayout).performClick();
        // This part is typed but never added with the plus control, so it stays as the field's
        // text.
        type(form, R.id.editTextDamagedPart, "mirorr");
        form.findViewById(R.id.radioButtonYesAcc).performClick();
        type(form, R.id.yesEditText, "Brakes held");
        // Refused for the opinion; the misspelt part, corrected before the next submit, is not sent.
        form.findViewById(R.id.buttonSubmitAcc).performClick();
        // The first submit is refused at the opinion, which also shows that every earlier check
        // passed.
        assertEquals("Enter Opinion", ShadowToast.getTextOfLatestToast());
        type(form, R.id.editTextDamagedPart, "mirror");
        type(form, R.id.openionEditText, "Not a mechanical defect");
        // Sizes 2 and 3 let the stored picture data be matched back to each pick by width.
        pickImage(form, "front.png", 2);
        // A picked file that is no picture is left out; the others are still sent.
        pickImage(form, "notes.png", 0);
        pickImage(form, "rear.png", 3);
        form.findViewById(R.id.buttonSubmitAcc).performClick();
        // The intent the form started carries the entered data into the summary activity.
        return Robolectric.buildActivity(AccInspectionReport.class, shadowOf(form).getNextStartedActivity()).setup().get();
    }

    private AccInsFormNewReport fillAccInsFormNew() {
        AccInsFormNew form = Robolectric.buildActivity(AccInsFormNew.class).setup().get();
        type(form, R.id.editTextPsName, "Banjara Hills");
        type(form, R.id.editTextCrnNo, "CRN-77");
        pickDate(form, R.id.dateOfReceiptRelative, 2024, 2, 1);
        type(form, R.id.editTextPlaceOfAccident, "Road No. 12");
        pickDate(form, R.id.dateOfAccidentRelative, 2024, 2, 5);
        pickTime(form, R.id.timeAccidentRelative, 7, 5);
        type(form, R.id.editTextWidthOfRoadAndNature, "12 m, tar");
        type(form, R.id.editTextVehiclesInvolvedInAccident, "TS09AB1234");
        type(form, R.id.editTextPlaceOfInspection, "RTA office");
        pickDate(form, R.id.dateOfInspectionRelative, 2024, 2, 6);
        pickTime(form, R.id.timeInspectionRelative, 11, 30);
        pickDate(form, R.id.dateOfExpiryRelative, 2025, 0, 31);
        type(form, R.id.editTextDetailsRegardingDamage, "Bumper bent");
        type(form, R.id.editTextConditionOfBrakes, "Good");
        type(form, R.id.editTextConditionOfTyres, "Worn");
        pickDate(form, R.id.dateValidityOfPermit, 2026, 5, 30);
        type(form, R.id.editTextDateExpiryOf, "Policy 42 to 1-1-2025");
        type(form, R.id.editTextNameOfTheOwner, "Ramesh");
        type(form, R.id.editTextNameOfTheDriver, "Suresh");
        type(form, R.id.editTextDLParticulars, "DL 1234");
        type(form, R.id.editTextWhetherTheAccident, "No");
        form.findViewById(R.id.buttonSubmitAccFormNew).performClick();
        // The new form's summary is built from the intent the form started on submit.
        return Robolectric.buildActivity(AccInsFormNewReport.class, shadowOf(form).getNextStartedActivity()).setup().get();
    }

    /** Submits the summary and returns the report the backend stored; the app goes on to MainActivity. */
    private JsonObject submit(Activity report, int submitId) {
        // Clears the starts queued on the application, so the poll below sees only what this
        // submit starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        report.findViewById(submitId).performClick();
        // peek leaves the intent in place, so the next line can pop it and check its class.
        TestSupport.waitFor(() -> shadowOf(report).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Report submitted", ShadowToast.getTextOfLatestToast());
        JsonArray reports = backend.collection("accidentReports");
        // Each test submits once, so exactly one stored report is expected.
        assertEquals(1, reports.size());
        return reports.get(0).getAsJsonObject();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void pickDate(Activity activity, int rowId, int year, int month, int day) {
        activity.findViewById(rowId).performClick();
        // Idling the main looper runs any posted work before the dialog is read; the second idle
        // does the same after OK.
        ShadowLooper.idleMainLooper();
        // The latest dialog must be a DatePickerDialog, otherwise the cast throws.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        // Pressing the positive button delivers the chosen date to the form's listener.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void pickTime(Activity activity, int rowId, int hour, int minute) {
        activity.findViewById(rowId).performClick();
        // Unlike pickDate, nothing is idled before the dialog is read, so the time dialog must
        // already be shown when the click returns.
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Picks one PNG of size x size (an empty file for 0) through the album picker and the
     * device's own picker.
     */
    private static void pickImage(Activity form, String name, int size) {
        // The file goes into the form's cache dir under the given name; size 0 leaves it empty.
        File file = new File(form.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (size > 0) {
                Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // The form reads the file's path from the picked Uri's DATA column, as a gallery row gives it.
        Uri uri = Uri.parse("content://com.example.gallery/images/" + size);
        // A one-row cursor with only the DATA column answers the query for this Uri with the
        // file's path.
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{file.getPath()}});
        shadowOf(form.getContentResolver()).setCursor(uri, cursor);

        // The form starts the album picker for a result, and the picker starts ACTION_GET_CONTENT
        // for its own result.
        form.findViewById(R.id.buttonAdImages).performClick();
        ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
        PickImagesActivity picker = Robolectric.buildActivity(PickImagesActivity.class, album.intent).setup().get();
        Intent getContent = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
        // The test answers GET_CONTENT with the prepared Uri, as the device picker would.
        shadowOf(picker).receiveResult(getContent, Activity.RESULT_OK, new Intent().setData(uri));
        // The picker's own result code and intent are handed back to the form, so the form
        // receives what the picker actually returned.
        shadowOf(form).receiveResult(album.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
