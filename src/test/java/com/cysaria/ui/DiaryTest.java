/*
 * Robolectric tests for the diary: the list adapter is bound to rows built from the backend's
 * notes, a row opens DiaryActivity, and a changed title is saved and read back in a fresh
 * activity. A second test checks the margins on rows as they are reused while scrolling. A backend
 * is started and a user signed in before each test, and the backend is stopped after it. open
 * builds DiaryActivity from an intent and waits until its date field is filled, which marks the
 * note as loaded.
 */
package com.cysaria.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cysaria.R;
import com.cysaria.TestSupport;
import com.cysaria.apaptors.DiaryListAdapter;
import com.cysaria.backend.BackendServer;
import com.cysaria.models.diaryListModels.DiaryListResult;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

    /**
     * Started in setUp; its notes collection supplies the list rows and is read again to check the
     * opened note.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        TestSupport.signIn("1", "Ravi Kumar", "MVI", "Hyderabad");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static DiaryActivity open(Intent intent) {
        final DiaryActivity diary = Robolectric.buildActivity(DiaryActivity.class, intent).setup().get();
        // Loading is asynchronous, so waiting on the date text keeps the assertions from reading
        // empty views.
        TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean holds() {
                return text(diary, R.id.dateNoteDiary).length() > 0;
            }
        });
        return diary;
    }

    @Test
    public void notesListOpensANoteAndSavesItsNewTitle() {
        // The list rows as the diary list answer would carry the stand-in's two notes.
        JsonArray rows = new JsonArray();
        ArrayList<DiaryListResult> notes = new ArrayList<>();
        for (JsonElement element : backend.collection("notes")) {
            JsonObject note = element.getAsJsonObject();
            // note_date is taken as year, month and day separated by dashes, feeding the three
            // date fields of the row.
            String[] date = note.get("note_date").getAsString().split("-");
            JsonObject row = new JsonObject();
            row.add("note_id", note.get("note_id"));
            row.add("note_date", note.get("note_date"));
            row.add("title", note.get("title"));
            // Only the first line of note_text becomes starting_line.
            row.addProperty("starting_line", note.get("note_text").getAsString().split("\n")[0]);
            row.addProperty("year", date[0]);
            row.addProperty("month", date[1]);
            row.addProperty("day", date[2]);
            rows.add(row);
            // Each row is also converted through Gson, so the adapter gets the same values the
            // JSON row holds.
            notes.add(new Gson().fromJson(row, DiaryListResult.class));
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new DiaryListAdapter(host, notes));
        host.setContentView(list);
        // Measuring and laying out at a fixed 480 by 2000 makes the RecyclerView bind its rows
        // without a real screen; both notes fit, giving two children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);

        assertEquals(2, list.getChildCount());
        JsonObject row = rows.get(1).getAsJsonObject();
        View second = list.getChildAt(1);
        // keys and ids are parallel arrays: each JSON value must appear in the matching view of
        // the second row.
        String[] keys = {"day", "month", "year", "title", "starting_line", "note_date"};
        int[] ids = {R.id.dayText, R.id.monthText, R.id.yearText, R.id.titleNote, R.id.descriptionNote, R.id.dateNoteList};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(row.get(keys[i]).getAsString(), text(second, ids[i]));
        }
        assertEquals(rows.get(0).getAsJsonObject().get("title").getAsString(), text(list.getChildAt(0), R.id.titleNote));

        // Clicking the second row's container starts DiaryActivity for that note, which is index 1
        // in the notes collection.
        second.findViewById(R.id.relativeLayoutNotes).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(DiaryActivity.class.getName(), intent.getComponent().getClassName());
        DiaryActivity diary = open(intent);
        JsonObject note = backend.collection("notes").get(1).getAsJsonObject();
        assertEquals(note.get("note_date").getAsString(), text(diary, R.id.dateNoteDiary));
        assertEquals(note.get("title").getAsString(), text(diary, R.id.titleNoteDiary));
        assertEquals(note.get("note_text").getAsString(), text(diary, R.id.textNoteDiary));

        ((EditText) diary.findViewById(R.id.titleNoteDiary)).setText("Moved to Monday");
        // Saving is asynchronous; the toast marks when the update is done.
        diary.findViewById(R.id.saveNoteButton).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean holds() {
                return "Note updated".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A fresh DiaryActivity from the same intent reloads the note, showing the new title was
        // stored and not just displayed.
        assertEquals("Moved to Monday", text(open(intent), R.id.titleNoteDiary));
    }

    @Test
    public void reusedRowsTakeOnlyTheirOwnMargins() {
        ArrayList<DiaryListResult> notes = new ArrayList<>();
        // Twelve notes with only an id and a title; scrollThrough visits each position.
        for (int i = 0; i < 12; i++) {
            notes.add(new Gson().fromJson("{\"note_id\":\"" + i + "\",\"title\":\"Note " + i + "\"}",
                    DiaryListResult.class));
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new DiaryListAdapter(host, notes));
        host.setContentView(list);
        // The first row has a top margin of 20, the last a bottom margin of 120, the rest none
        // and the full width.
        TestSupport.scrollThrough(list, (position, row) -> {
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) row.findViewById(R.id.relativeLayoutNotes).getLayoutParams();
            // A reused row must not carry the first row's top margin of 20 or the last row's
            // bottom margin of 120 to any other position.
            assertEquals(position == 0 ? 20 : 0, params.topMargin);
            assertEquals(position == 11 ? 120 : 0, params.bottomMargin);
            // Width is checked only for the middle rows.
            if (position > 0 && position < 11) {
                assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
            }
        });
    }
}
