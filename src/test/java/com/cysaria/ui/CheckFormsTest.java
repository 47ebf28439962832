/*
 * Robolectric tests run the drunken-drive and without-licence check forms end to end against a
 * backend started for each test. fillAndSubmit types the fields, works the date and time pickers,
 * enters two vehicle rows and optionally answers the image picker. It then builds the summary
 * activity from the intent the form started. assertStored checks the summary's row text, clicks
 * its submit, waits for MainActivity to start, and compares the one stored report and its picture
 * with what was entered. setUp must run first: it signs in, grants permissions and writes the PNG
 * that the picked image points at.
 */
package com.cysaria.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.TextView;

import com.cysaria.MainActivity;
import com.cysaria.R;
import com.cysaria.TestSupport;
import com.cysaria.backend.BackendServer;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The drunken-drive and without-licence checks: form, summary, stored report. */
@RunWith(RobolectricTestRunner.class)
public class CheckFormsTest {

    /** The ids of one form, in the order fillAndSubmit uses them. */
    private static final int[] DRUNKEN = {R.id.editTextPsNameDrunk, R.id.dateInDrunkOneRelative,
            R.id.relativeLayoutFromTimeDrunken, R.id.relativeLayoutToTimeDrunken, R.id.editTextCheckingPlaceDrunk,
            R.id.accusedNameDrunk, R.id.ownerNameDrunk, R.id.vehicleNoDrink, R.id.vrsNoDrink,
            R.id.imageViewAddLayoutDrunk, R.id.editTextSubmitToNameDrunk, R.id.buttonAdImagesDrunkenForm,
            R.id.buttonSubmitDrunkenForm};
    /**
     * Same order as DRUNKEN: 0 station name, 1 date row, 2 and 3 from and to time rows, 4 checking
     * place, 5 to 8 accused, owner, vehicle and VCR fields, 9 the add-row control, 10 submitted-to
     * name, 11 add-images button, 12 submit.
     */
    private static final int[] WITHOUT = {R.id.editTextPsNameWithOut, R.id.dateInWithoutLicOneRelative,
            R.id.relativeLayoutFromTimeWithOut, R.id.relativeLayoutToTimeWithOut, R.id.editTextCheckingPlaceWithOut,
            R.id.accusedNameWithOut, R.id.ownerNameWithOut, R.id.vehicleNoWithOut, R.id.vrsNoWithOut,
            R.id.imageViewAddLayoutWithout, R.id.editTextSubmitToNameWithOut, R.id.buttonAdImagesWithOut,
            R.id.buttonSubmitWithOut};

    /**
     * Started fresh in setUp and stopped in tearDown; submitted reports and their pictures are
     * read back from its collections.
     */
    private BackendServer backend;
    /**
     * A 4 by 4 PNG in the cache directory; the second picked gallery Uri resolves to its path, and
     * assertStored expects its re-encoded bytes as the one stored picture, named check.png.
     */
    private File photo;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        TestSupport.signIn("1", "Ravi Kumar", "MVI", "Hyderabad");
        // Granted before any activity is built, so the camera and storage permission checks pass
        // in every test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a phone, a file that is no picture decodes to nothing.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "check.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Written at full quality so that decoding it yields a real bitmap under the strict
            // decoding set above.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void drunkenDriveCheckIsStored() {
        // The summary is turned once, as a rotation recreates it with its saved state.
        Intent filled = fillAndSubmit(DrunkenDriveForm.class, DrunkenForm.class, DRUNKEN, true).getIntent();
        Activity summary = Robolectric.buildActivity(DrunkenForm.class, filled).setup().recreate().get();
        assertEquals("Banjara Hills PS", text(summary, R.id.psNameDrunkenDrive));
        // The date shows as day/month/year with the month counted from 1, so updateDate(2024, 2,
        // 7) gives 7/3/2024; minutes are not zero padded, so 9:05 shows as 9:5.
        assertEquals("7/3/2024", text(summary, R.id.checkingDateDrunkenDerive));
        assertEquals("9:5", text(summary, R.id.fromTimeDrunkenDrive));
        assertEquals("Road No 1", text(summary, R.id.checkingPlaceDrunkenDrive));
        // The drunken summary stores the date with slashes and the without-licence summary with
        // dashes, so the expected date is passed in.
        assertStored(summary, R.id.textViewArrayListDetails, R.id.submitDrunkDriveFrom, "drunkReports", "7/3/2024");
    }

    @Test
    public void withoutLicenceCheckIsStored() {
        Intent filled = fillAndSubmit(WithOutLicenseForm.class, WithOutLicense.class, WITHOUT, true).getIntent();
        Activity summary = Robolectric.buildActivity(WithOutLicense.class, filled).setup().recreate().get();
        assertEquals("Banjara Hills PS", text(summary, R.id.EditTextPlaceWOLic));
        // Same picked date as the drunken test, but this summary writes it as 7-3-2024.
        assertEquals("7-3-2024", text(summary, R.id.checkingDateWithout));
        assertEquals("17:30", text(summary, R.id.toTimeWithout));
        assertEquals("SI Rao", text(summary, R.id.submittedToNameWithOutLice));
        assertStored(summary, R.id.textViewArrayListDetailsWithout, R.id.buttonWithOutLicense, "licenseReports", "7-3-2024");
    }

    @Test
    public void formsRefuseEmptyFieldsGoBackAndStayOffline() {
        // Each form is opened untouched; submitting it empty must show the first field's prompt
        // and start nothing.
        for (Class<? extends Activity> form : Arrays.asList(DrunkenDriveForm.class, WithOutLicenseForm.class)) {
            Activity activity = Robolectric.buildActivity(form).setup().get();
            activity.findViewById(form == DrunkenDriveForm.class ? R.id.buttonSubmitDrunkenForm : R.id.buttonSubmitWithOut).performClick();
            assertEquals("Enter Ps Name", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());

            // Both forms are clicked through the same back id, so each layout must contain
            // R.id.backLayoutDrunkenDriveForm; the click starts FormsList and finishes the form.
            activity.findViewById(R.id.backLayoutDrunkenDriveForm).performClick();
            assertEquals(FormsList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the forms are filled without an image, and neither summary's
        // submit may reach the backend.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity drunken = fillAndSubmit(DrunkenDriveForm.class, DrunkenForm.class, DRUNKEN, false);
        Activity without = fillAndSubmit(WithOutLicenseForm.class, WithOutLicense.class, WITHOUT, false);
        for (Activity summary : Arrays.asList(drunken, without)) {
            // Submitting offline shows a toast and opens the wireless settings screen instead of
            // uploading.
            summary.findViewById(summary == drunken ? R.id.submitDrunkDriveFrom : R.id.buttonWithOutLicense).performClick();
            assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
            assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(summary).getNextStartedActivity().getAction());
        }
        // The looper is drained so that any posted upload would already have run before both
        // collections are checked empty.
        ShadowLooper.idleMainLooper();
        assertEquals(0, backend.collection("drunkReports").size());
        assertEquals(0, backend.collection("licenseReports").size());
    }

    /**
     * Fills the form as a user would: two vehicle rows, pickers, one picked image (and one with no
     * path); returns the summary.
     */
    private Activity fillAndSubmit(Class<? extends Activity> form, Class<? extends Activity> summary, int[] ids, boolean pickImage) {
        Activity activity = Robolectric.buildActivity(form).setup().get();
        type(activity, ids[0], "Banjara Hills PS");
        // Clicking the date row opens a DatePickerDialog; idling lets it show, so getLatestDialog
        // finds it.
        activity.findViewById(ids[1]).performClick();
        ShadowLooper.idleMainLooper();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is counted from zero, so 2 is March, giving 7 March 2024.
        date.updateDate(2024, 2, 7);
        pressSet(date);
        pickTime(activity, ids[2], 9, 5);
        pickTime(activity, ids[3], 17, 30);
        type(activity, ids[4], "Road No 1");
        addRow(activity, ids, "Suresh", "Ramesh", "TS09AB1234", "VCR11");
        // ids[9] commits the first row; the fields are then refilled for the second row, which the
        // submit takes up on its own, as assertStored expects both rows.
        activity.findViewById(ids[9]).performClick();
        // Two vehicles of one owner; a submit without the name is refused before the good one.
        addRow(activity, ids, "Mahesh", "Ramesh", "TS10CD5678", "VCR12");
        activity.findViewById(ids[12]).performClick();
        // The prompt shows the submit stopping at the empty submitted-to field, before ids[10] is
        // typed.
        assertEquals("Enter Name.", ShadowToast.getTextOfLatestToast());
        type(activity, ids[10], "SI Rao");
        if (pickImage) {
            // The add-images button starts the FishBun album for a result; that picker, built from
            // the same intent, in turn asks the device for content with ACTION_GET_CONTENT.
            activity.findViewById(ids[11]).performClick();
            ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
            PickImagesActivity picker = Robolectric.buildActivity(PickImagesActivity.class, album.intent).setup().get();
            ShadowActivity.IntentForResult device = shadowOf(picker).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, device.intent.getAction());
            // The gallery answers with content Uris, whose DATA column names the file; the first
            // has none, so it is left out and the other is still sent.
            Uri[] uris = {Uri.parse("content://gallery.example/images/6"), Uri.parse("content://gallery.example/images/7")};
            String[] paths = {null, photo.getAbsolutePath()};
            // Each Uri gets a one-row cursor holding only the DATA column, which is where the file
            // path is read from.
            for (int i = 0; i < 2; i++) {
                RoboCursor cursor = new RoboCursor();
                cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
                cursor.setResults(new Object[][]{{paths[i]}});
                shadowOf(activity.getContentResolver()).setCursor(uris[i], cursor);
            }
            // Both Uris travel as ClipData items, the form a multiple-selection answer takes.
            ClipData picked = ClipData.newRawUri("", uris[0]);
            picked.addItem(new ClipData.Item(uris[1]));
            Intent answer = new Intent();
            answer.setClipData(picked);
            shadowOf(picker).receiveResult(device.intent, Activity.RESULT_OK, answer);
            // The picker's result code and intent are handed back to the form as its own activity
            // result.
            shadowOf(activity).receiveResult(album.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            // Cleared so that the next started activity read after the submit is the summary, not
            // the picker intents.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        }
        activity.findViewById(ids[12]).performClick();
        // The summary is built from this started intent, so everything entered must travel in it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(summary.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(summary, next).setup().get();
    }

    /** The summary shows both rows whole and in order; its submit stores them with the picture and opens MainActivity. */
    private void assertStored(Activity summary, int details, int submit, String collection, String date) {
        String shown = text(summary, details);
        // Each line is one list in row order: accused names, owners, vehicle numbers, VCR numbers.
        assertEquals("[Suresh, Mahesh]\n[Ramesh, Ramesh]\n[TS09AB1234, TS10CD5678]\n[VCR11, VCR12]", shown);
        summary.findViewById(submit).performClick();
        // The upload runs asynchronously; MainActivity being started marks that it has finished.
        TestSupport.waitFor(() -> shadowOf(summary).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(summary).getNextStartedActivity().getComponent().getClassName());

        JsonArray reports = backend.collection(collection);
        assertEquals(1, reports.size());
        JsonObject report = reports.get(0).getAsJsonObject();
        // user_id is the one given to signIn in setUp.
        assertEquals("1", report.get("user_id").getAsString());
        assertEquals("Banjara Hills PS", report.get("location").getAsString());
        // The checking-place text is stored under city, and the station name under location.
        assertEquals("Road No 1", report.get("city").getAsString());
        assertEquals(date, report.get("date").getAsString());
        assertEquals("9:5", report.get("from_hrs").getAsString());
        assertEquals("17:30", report.get("to_hrs").getAsString());
        assertEquals("SI Rao", report.get("submitted_to").getAsString());
        assertEquals("[\"Suresh\",\"Mahesh\"]", report.getAsJsonArray("driver_details").toString());
        assertEquals("[\"Ramesh\",\"Ramesh\"]", report.getAsJsonArray("owner_details").toString());
        assertEquals("[\"TS09AB1234\",\"TS10CD5678\"]", report.getAsJsonArray("vehicle_number").toString());
        assertEquals("[\"VCR11\",\"VCR12\"]", report.getAsJsonArray("vc_number").toString());
        // Only the picked Uri with a path produces a picture; the one with a null path is dropped.
        List<Map.Entry<String, byte[]>> pictures = backend.pictures(report);
        assertEquals(1, pictures.size());
        assertEquals("check.png", pictures.get(0).getKey());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The expected bytes are the file decoded and re-encoded as PNG at quality 100.
        BitmapFactory.decodeFile(photo.getAbsolutePath()).compress(Bitmap.CompressFormat.PNG, 100, png);
        assertArrayEquals(png.toByteArray(), pictures.get(0).getValue());
        assertEquals("Report submitted", ShadowToast.getTextOfLatestToast());
    }

    private static void pickTime(Activity activity, int row, int hour, int minute) {
        activity.findViewById(row).performClick();
        // getLatestDialog returns the time picker that the row click just showed.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        pressSet(time);
    }

    private static void pressSet(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling delivers the set callback, so the chosen value is in the form before the next
        // step.
        ShadowLooper.idleMainLooper();
    }

    private static void addRow(Activity activity, int[] ids, String accused, String owner, String vehicle, String vcr) {
        // Only types into the four fields; committing the row is left to the caller clicking
        // ids[9] or submit.
        type(activity, ids[5], accused);
        type(activity, ids[6], owner);
        type(activity, ids[7], vehicle);
        type(activity, ids[8], vcr);
    }

    private static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
