/*
 * Exercises the contact list adapter and the group-picking adapter on real row views. The contacts
 * come from the backend's seeded users collection, parsed with Gson into the app's model. Each
 * adapter is attached to a RecyclerView inside a bare Activity and laid out by hand, and its rows
 * are then read and clicked. Filtering completes later on the main looper, so item counts are
 * polled through TestSupport.waitFor. Taps are checked through the toast shown and the intents the
 * application's shadow records. The group test checks the order of the ticked ids and that ticks
 * survive row reuse in a scrolling list.
 */
package com.cysaria.apaptors;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cysaria.R;
import com.cysaria.TestSupport;
import com.cysaria.backend.BackendServer;
import com.cysaria.models.contactlistModels.GetContactListResults;
import com.cysaria.ui.FullProfileScrolling;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Contacts with search, profile and call; picking contacts for a group. */
@RunWith(RobolectricTestRunner.class)
public class ContactsAdaptersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private Activity host;
    private ArrayList<GetContactListResults> contacts;

    @Before
    public void setUp() throws Exception {
        // The contacts are the backend's seeded users, read through the app's model.
        server = TestSupport.startBackend();
        // Gson needs the anonymous TypeToken subclass to keep the ArrayList element type, which
        // erasure would otherwise drop.
        contacts = new Gson().fromJson(server.collection("users"),
                new TypeToken<ArrayList<GetContactListResults>>() { }.getType());
        // setup() takes the Activity through create, start and resume, so views set as its content
        // can be measured and laid out.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The server is stopped after each test; startBackend asks for port 0, so each test gets a
        // fresh free port.
        server.stop();
    }

    @Test
    public void contactsAreFilteredByNameAndOpenTheProfileOrPlaceACall() {
        final MyAdapter adapter = new MyAdapter(host, contacts);
        // show asserts two child rows, which ties this test to a seed of exactly two users. The
        // first row joins location and designation as "location, designation".
        RecyclerView list = show(adapter, 2);
        assertEquals("Hyderabad, MVI", text(row(list, 0), R.id.locationDesignationText));

        // The mixed-case text checks that matching ignores case. Results are published later on
        // the main looper, so the count is polled rather than read at once.
        adapter.getFilter().filter("dEVi");
        TestSupport.waitFor(() -> adapter.getItemCount() == 1);
        // Laying out again makes the RecyclerView rebind its rows to the filtered data before row
        // 0 is read.
        layOut(list);
        View lakshmi = row(list, 0);
        assertEquals("Lakshmi Devi", text(lakshmi, R.id.textViewName));

        lakshmi.findViewById(R.id.contactDetailsLayout).performClick();
        // getNextStartedActivity pops the recorded intent, so each later call sees only starts
        // that came after it.
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(FullProfileScrolling.class.getName(), profile.getComponent().getClassName());
        // The userId extra carries the user_id of the filtered contact.
        assertEquals("2", profile.getStringExtra("userId"));

        // While CALL_PHONE is not granted, the tap shows a toast and opens this app's details page
        // in settings instead of placing a call.
        lakshmi.findViewById(R.id.callImageViewContact).performClick();
        assertEquals("You need to accept call permission to do this task", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.cysaria", settings.getDataString());

        // After the grant, the same tap yields ACTION_CALL with a tel: Uri that carries the
        // contact's number.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        lakshmi.findViewById(R.id.callImageViewContact).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9000000002", call.getDataString());

        // Empty text brings back the full list of two.
        adapter.getFilter().filter("");
        TestSupport.waitFor(() -> adapter.getItemCount() == 2);
    }

    @Test
    public void groupCreationHoldsTheIdsOfTheTickedContacts() {
        CreateGroupsAdapter adapter = new CreateGroupsAdapter(host, contacts);
        RecyclerView list = show(adapter, 2);
        assertEquals("Ravi Kumar", text(row(list, 0), R.id.textViewNameCreate));
        assertEquals("Warangal, AMVI", text(row(list, 1), R.id.locationDesignationTextCreate));

        // Ticking row 1 and then row 0 gives the ids "2" then "1", so getIds keeps tick order.
        // Unticking row 1 afterwards removes only its id.
        row(list, 1).findViewById(R.id.checkBoxCreateGroup).performClick();
        row(list, 0).findViewById(R.id.checkBoxCreateGroup).performClick();
        assertEquals(Arrays.asList("2", "1"), adapter.getIds());
        row(list, 1).findViewById(R.id.checkBoxCreateGroup).performClick();
        assertEquals(Collections.singletonList("1"), adapter.getIds());

        // Forty contacts in a list that scrolls: each box follows the selection, and a tick adds once.
        ArrayList<GetContactListResults> many = new ArrayList<>();
        // Each contact has only user_id and name; fields absent from the JSON are left at Gson's
        // defaults.
        for (int i = 1; i <= 40; i++) {
            many.add(new Gson().fromJson("{\"user_id\":\"" + i + "\",\"name\":\"Inspector " + i + "\"}", GetContactListResults.class));
        }
        final CreateGroupsAdapter picker = new CreateGroupsAdapter(host, many);
        // show asserts 40 children, so the 4000-high layout binds all forty rows at once before
        // the list is scrolled.
        RecyclerView scrolling = show(picker, 40);
        row(scrolling, 0).findViewById(R.id.checkBoxCreateGroup).performClick();
        row(scrolling, 1).findViewById(R.id.checkBoxCreateGroup).performClick();
        // scrollThrough remeasures the list at 300 high, so only a few rows fit and holders are
        // recycled. Rows 0 and 1 must stay ticked, and no reused row may carry a stale tick.
        TestSupport.scrollThrough(scrolling, (position, row) -> assertEquals(position < 2,
                ((CheckBox) row.findViewById(R.id.checkBoxCreateGroup)).isChecked()));
        // After a full scroll down and back up, each tick still appears exactly once, in tick
        // order.
        assertEquals(Arrays.asList("1", "2"), picker.getIds());
        // Row 0 is looked up again after scrolling back to the top. Unticking it leaves "2", and
        // ticking it again appends "1" at the end.
        row(scrolling, 0).findViewById(R.id.checkBoxCreateGroup).performClick();
        assertEquals(Collections.singletonList("2"), picker.getIds());
        row(scrolling, 0).findViewById(R.id.checkBoxCreateGroup).performClick();
        assertEquals(Arrays.asList("2", "1"), picker.getIds());
    }

    /**
     * Asserting the child count here makes a test fail early if fewer rows are bound than it
     * expects.
     */
    private RecyclerView show(RecyclerView.Adapter adapter, int rows) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        layOut(list);
        assertEquals(rows, list.getChildCount());
        return list;
    }

    /**
     * An exact 1080 by 4000 size is tall enough that every row of the two-contact list is bound
     * without scrolling.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so this
     * is called only for rows on screen.
     */
    private static View row(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
