/*
 * Checks three information adapters bound to real views in a bare Activity: the department list,
 * the PDF list with its text filter, and the expandable services menu. The lists are parsed from
 * inline JSON into the app's models with Gson. Each is shown in a RecyclerView laid out at a fixed
 * 480 by 4000, so every row is bound, and is then read, scrolled or tapped. Taps are checked
 * through the intents the activity's shadow records. Filtering is awaited by polling the adapter's
 * count with TestSupport.waitFor.
 */
package com.cysaria.apaptors;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysaria.R;
import com.cysaria.TestSupport;
import com.cysaria.models.departmentModels.DepartmentResult;
import com.cysaria.models.pdfModels.PdfModelsResults;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InformationAdaptersTest {

    /**
     * A fresh activity is built before each test, so intents recorded by one test do not carry
     * into the next.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Shows the list in the activity, lays it out, and returns it. */
    private RecyclerView show(RecyclerView.Adapter adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        layOut(list);
        return list;
    }

    /**
     * The exact 480 by 4000 size fits the short lists here without scrolling; scrollThrough later
     * remeasures the list to 300 high.
     */
    private void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void departmentsShowWhatTheyHaveAndOpenTheirPdf() {
        // The second department has every optional field empty, and each empty field must hide its
        // view rather than show a blank.
        ArrayList<DepartmentResult> departments = new Gson().fromJson("["
                + "{\"title\":\"Transport\",\"description\":\"Road safety\",\"image\":\"http://backend.example/t.png\","
                + "\"pdf_file\":\"http://backend.example/rules.pdf\",\"pdf_name\":\"Rules\"},"
                + "{\"title\":\"Checking\",\"description\":\"\",\"image\":\"\",\"pdf_file\":\"\",\"pdf_name\":\"\"}]",
                new TypeToken<ArrayList<DepartmentResult>>() { }.getType());
        RecyclerView list = show(new DepartmentAdapter(activity, departments));

        View full = list.getChildAt(0);
        assertEquals("Transport", text(full, R.id.titleDepartment));
        assertEquals("Road safety", text(full, R.id.descriptionDepartment));
        assertEquals(View.VISIBLE, full.findViewById(R.id.imageViewDepartment).getVisibility());
        assertNotNull(((ImageView) full.findViewById(R.id.imageViewDepartment)).getDrawable());
        assertEquals("Rules", text(full, R.id.pdfTextView));

        // Empty description, image and pdf_file give GONE rather than INVISIBLE, so the hidden
        // views take no space in the row.
        View bare = list.getChildAt(1);
        assertEquals("Checking", text(bare, R.id.titleDepartment));
        assertEquals(View.GONE, bare.findViewById(R.id.descriptionDepartment).getVisibility());
        assertEquals(View.GONE, bare.findViewById(R.id.imageViewDepartment).getVisibility());
        assertEquals(View.GONE, bare.findViewById(R.id.pdfView).getVisibility());

        // Tapping the PDF row starts ACTION_VIEW on the pdf_file URL.
        full.findViewById(R.id.pdfView).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://backend.example/rules.pdf", intent.getDataString());

        // Thirty offices, with and without a description and image in turn: a reused row shows what its own has.
        JsonArray store = new JsonArray();
        // Even indexes get a description and an image URL; odd ones get empty strings for both.
        // For example, i = 3 gives description "" and image "".
        for (int i = 0; i < 30; i++) {
            String value = i % 2 == 0 ? "District office " + i : "";
            JsonObject office = new JsonObject();
            office.addProperty("title", "Office " + i);
            office.addProperty("description", value);
            office.addProperty("image", value.isEmpty() ? "" : "http://backend.example/" + i + ".png");
            office.addProperty("pdf_file", "");
            office.addProperty("pdf_name", "");
            store.add(office);
        }
        final ArrayList<DepartmentResult> offices = new Gson().fromJson(store,
                new TypeToken<ArrayList<DepartmentResult>>() { }.getType());
        // Offices alternate, so a reused row is rebound to data of the other kind. The check
        // derives the expected visibility from each position's own description, which catches a
        // GONE or VISIBLE left over from an earlier binding.
        TestSupport.scrollThrough(show(new DepartmentAdapter(activity, offices)), (position, row) -> {
            int shown = offices.get(position).getDescription().isEmpty() ? View.GONE : View.VISIBLE;
            assertEquals(shown, row.findViewById(R.id.descriptionDepartment).getVisibility());
            assertEquals(shown, row.findViewById(R.id.imageViewDepartment).getVisibility());
        });
    }

    @Test
    public void pdfsAreListedFilteredByTypedTextAndOpened() {
        ArrayList<PdfModelsResults> pdfs = new Gson().fromJson("["
                + "{\"ps_name\":\"Central\",\"date\":\"2019-03-01\",\"pdf_name\":\"CRN 101\",\"pdf_url\":\"http://backend.example/101.pdf\"},"
                + "{\"ps_name\":\"North\",\"date\":\"2019-03-02\",\"pdf_name\":\"CRN 102\",\"pdf_url\":\"http://backend.example/102.pdf\"},"
                + "{\"ps_name\":\"South\",\"date\":\"2019-03-03\",\"pdf_name\":\"Helmet 7\",\"pdf_url\":\"http://backend.example/7.pdf\"}]",
                new TypeToken<ArrayList<PdfModelsResults>>() { }.getType());
        final PdfsAdapter adapter = new PdfsAdapter(activity, pdfs);
        RecyclerView list = show(adapter);
        assertEquals(3, list.getChildCount());
        // The name line shows ps_name with " PS" appended; the date and the PDF name are shown as
        // given.
        assertEquals("Central PS", text(list.getChildAt(0), R.id.pdfListTextViewName));
        assertEquals("2019-03-01", text(list.getChildAt(0), R.id.dateOfSubmission));
        assertEquals("CRN 101", text(list.getChildAt(0), R.id.pdfListTextViewCrn));

        // By PS name, ignoring case; by PDF name; empty text brings all back.
        String[] typed = {"nORTh", "crn", "", "helmet"};
        // Counts pair with the typed texts. "nORTh" matches the North PS name regardless of case
        // (1), "crn" matches both CRN PDF names (2), "" restores all 3, and "helmet" matches the
        // one Helmet PDF (1).
        int[] counts = {1, 2, 3, 1};
        for (int i = 0; i < typed.length; i++) {
            adapter.getFilter().filter(typed[i]);
            // The count is copied into a final local because the anonymous Condition can capture
            // only effectively final variables.
            final int count = counts[i];
            // The filter works off the main thread and publishes on the main looper, so the count
            // is polled until it settles.
            TestSupport.waitFor(new TestSupport.Condition() {
                @Override
                public boolean holds() {
                    return adapter.getItemCount() == count;
                }
            });
        }
        // A tap as the list is updated, before it is laid out again, opens nothing.
        final boolean[] tapped = {false};
        // The FilterListener runs after the results are published but before the RecyclerView lays
        // out again, so child 0 is still the old view. A tap on it at that point must start
        // nothing.
        adapter.getFilter().filter("helmet", count -> {
            list.getChildAt(0).findViewById(R.id.pdfListViewCard).performClick();
            tapped[0] = true;
        });
        // The flag is set inside the listener, so waiting on it makes sure the tap happened before
        // the assertion below.
        TestSupport.waitFor(() -> tapped[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // After the relayout only the South PDF remains, and its tap opens its own pdf_url.
        layOut(list);
        assertEquals(1, list.getChildCount());
        assertEquals("South PS", text(list.getChildAt(0), R.id.pdfListTextViewName));

        list.getChildAt(0).findViewById(R.id.pdfListViewCard).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://backend.example/7.pdf", intent.getDataString());
    }

    @Test
    public void servicesMenuShowsBoldGroupsAndTheirChildren() {
        List<String> groups = Arrays.asList("Licence", "E-bidding", "Fitness");
        ExpandableListView menu = new ExpandableListView(activity);
        // The group titles are given in order; ExpandableListAdapter.getData() supplies the
        // children keyed to those groups.
        menu.setAdapter(new ExpandableListAdapter(activity, groups, ExpandableListAdapter.getData()));
        activity.setContentView(menu);
        // Only group 1 is expanded, so its children sit between the rows of groups 1 and 2.
        menu.expandGroup(1);
        layOut(menu);

        // Licence, E-bidding with its three children, Fitness (no children).
        assertEquals(6, menu.getChildCount());
        // With group 1's three children at positions 2 to 4, the group rows fall at positions 0, 1
        // and 5.
        int[] groupRows = {0, 1, 5};
        for (int i = 0; i < groupRows.length; i++) {
            TextView title = menu.getChildAt(groupRows[i]).findViewById(R.id.listTitle);
            assertEquals(groups.get(i), title.getText().toString());
            // Every group title must use a bold typeface.
            assertEquals(Typeface.BOLD, title.getTypeface().getStyle());
        }
        // Child rows show their text in item2: position 2 holds E-bidding's first child and
        // position 4 its third.
        assertEquals("e-Bidding", text(menu.getChildAt(2), R.id.item2));
        assertEquals("Available Left Over Numbers List", text(menu.getChildAt(4), R.id.item2));
    }
}
