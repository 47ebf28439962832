/*
 * Checks the mock-test adapter and the question-bank adapter on real rows. Question data comes
 * either from the backend's mockEnglish collection, edited per test as JSON before Gson parses it
 * into each adapter's model, or from a JSON array built by the test. Each list is shown in a bare
 * Activity at 480 by 4000. The tests read option texts, option visibility and the answer colour.
 * Using TestSupport.scrollThrough, they also check that reused rows keep each question's own
 * option visibility and its picked answer.
 */
package com.cysaria.apaptors;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cysaria.R;
import com.cysaria.TestSupport;
import com.cysaria.backend.BackendServer;
import com.cysaria.models.mockTextModels.MockTextResults;
import com.cysaria.models.questionBankModels.QuestionBankResults;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class QuestionListsTest {

    /**
     * The backend is started before each test and stopped after it, so each test reads a freshly
     * seeded collection.
     */
    private BackendServer backend;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The same fixed tall layout binds every seeded question row at once, with no scrolling.
     */
    private RecyclerView show(RecyclerView.Adapter adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The background is cast to ColorDrawable, so an option whose background is not a plain colour
     * fails with ClassCastException.
     */
    private int colour(View row, int id) {
        return ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void mockTextAdapterShowsQuestionsWithTheirOptions() {
        // The edits go into this JsonArray before Gson parses it, so the adapter sees the changed
        // option_five and related_img values.
        JsonArray store = backend.collection("mockEnglish");
        // The first question gets an empty fifth option and the second gets "5": the fifth button
        // must hide when its option is empty and show its text otherwise.
        store.get(0).getAsJsonObject().addProperty("option_five", "");
        store.get(1).getAsJsonObject().addProperty("option_five", "5");
        ArrayList<MockTextResults> questions = new Gson().fromJson(store,
                new TypeToken<ArrayList<MockTextResults>>() { }.getType());
        RecyclerView list = show(new MockTextAdapter(activity, questions));

        // One row is expected per question, so the seed must be short enough to fit 4000 high.
        assertEquals(store.size(), list.getChildCount());
        View first = list.getChildAt(0);
        JsonObject question = store.get(0).getAsJsonObject();
        assertEquals(question.get("question").getAsString(), text(first, R.id.textViewQuestion));
        assertEquals(question.get("option_one").getAsString(), text(first, R.id.radioButtonOne));
        assertEquals(question.get("option_four").getAsString(), text(first, R.id.radioButtonFour));
        assertEquals(View.GONE, first.findViewById(R.id.radioButtonFive).getVisibility());
        assertEquals("5", text(list.getChildAt(1), R.id.radioButtonFive));
    }

    @Test
    public void questionAdapterShowsTheBankWithTheAnswerInGreen() {
        JsonArray store = backend.collection("mockEnglish");
        store.get(0).getAsJsonObject().addProperty("related_img", "http://backend.example/api/photo/file/1");
        store.get(1).getAsJsonObject().addProperty("related_img", "");
        ArrayList<QuestionBankResults> bank = new Gson().fromJson(store,
                new TypeToken<ArrayList<QuestionBankResults>>() { }.getType());
        RecyclerView list = show(new QuestionAdapter(activity, bank));
        // Colour resources are resolved to ARGB ints so they can be compared with the
        // ColorDrawable colours.
        int green = activity.getResources().getColor(R.color.colorGreen);
        int white = activity.getResources().getColor(R.color.colorWhite);
        int[] options = {R.id.radioButtonOneQue, R.id.radioButtonTwoQue, R.id.radioButtonThreeQue, R.id.radioButtonFourQue};

        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            JsonObject question = store.get(i).getAsJsonObject();
            // Numbering is 1-based with a trailing period: position 0 shows "Q1.".
            assertEquals("Q" + (i + 1) + ".", text(row, R.id.questionNoTextViewQue));
            assertEquals(question.get("question").getAsString(), text(row, R.id.textViewQuestionQue));
            // answer holds a 1-based option number as a string; "3" gives index 2, so the third
            // option must be green and the other three white.
            int answer = Integer.parseInt(question.get("answer").getAsString()) - 1;
            for (int option = 0; option < options.length; option++) {
                assertEquals(option == answer ? green : white, colour(row, options[option]));
            }
            assertEquals(question.get("option_three").getAsString(), text(row, R.id.radioButtonThreeQue));
            // A non-empty related_img shows the image layout; an empty one hides it.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.imageViewLayoutQue).getVisibility());
        }
    }

    @Test
    public void reusedRowsShowEveryOptionTheyHave() {
        // Twelve questions, two options and all five in turn, in lists that scroll.
        JsonArray store = new JsonArray();
        // The field order matches the column order of the button id arrays below.
        String[] fields = {"option_two", "option_three", "option_four", "option_five"};
        for (int i = 0; i < 12; i++) {
            JsonObject question = new JsonObject();
            question.addProperty("question", "Q" + i);
            question.addProperty("option_one", "A" + i);
            for (String field : fields) {
                // Even questions leave options two to five empty, keeping only option one; odd
                // ones get texts such as "option_two1".
                question.addProperty(field, i % 2 == 0 ? "" : field + i);
            }
            question.addProperty("answer", "1");
            question.addProperty("related_img", "");
            store.add(question);
        }
        // The same JSON array feeds both models, so both lists share one expected set of options.
        ArrayList<MockTextResults> mock = new Gson().fromJson(store, new TypeToken<ArrayList<MockTextResults>>() { }.getType());
        ArrayList<QuestionBankResults> bank = new Gson().fromJson(store, new TypeToken<ArrayList<QuestionBankResults>>() { }.getType());
        // Mock rows have buttons two to five and bank rows only two to four, so the bank check
        // covers option_two to option_four.
        int[][] options = {{R.id.radioButtonTwo, R.id.radioButtonThree, R.id.radioButtonFour, R.id.radioButtonFive},
                {R.id.radioButtonTwoQue, R.id.radioButtonThreeQue, R.id.radioButtonFourQue}};
        RecyclerView.Adapter[] adapters = {new MockTextAdapter(activity, mock), new QuestionAdapter(activity, bank)};
        for (int l = 0; l < adapters.length; l++) {
            final int[] ids = options[l];
            // Only the mock list has an answer picked in this test, so only its rows check the
            // radio group.
            final boolean mockList = l == 0;
            RecyclerView list = show(adapters[l]);
            if (mockList) {
                // The answer picked for the second mock question stays with it alone.
                list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.radioButtonTwo).performClick();
            }
            // Each shown option button must be GONE exactly when its field is empty for the
            // question at that position. Because even and odd questions alternate, every reused
            // row is rebound to the other kind.
            TestSupport.scrollThrough(list, (position, row) -> {
                for (int k = 0; k < ids.length; k++) {
                    String option = store.get(position).getAsJsonObject().get(fields[k]).getAsString();
                    assertEquals(option.isEmpty() ? View.GONE : View.VISIBLE, row.findViewById(ids[k]).getVisibility());
                }
                if (mockList) {
                    // getCheckedRadioButtonId returns -1 when nothing is checked, so every row
                    // except position 1 must show no selection.
                    assertEquals(position == 1 ? R.id.radioButtonTwo : -1,
                            ((RadioGroup) row.findViewById(R.id.radioGroupMockAdapter)).getCheckedRadioButtonId());
                }
            });
        }
    }
}
