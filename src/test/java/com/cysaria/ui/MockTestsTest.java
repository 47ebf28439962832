/*
 * Tests the mock-test quiz screen against a backend started fresh for each test. A language popup
 * picks the "mockEnglish" or "mockTelugu" question set, and each question is answered by clicking
 * an option and then submit. The finish button hands the score and the shown time to
 * ScoreActivity. Tests edit the question collections before the screen starts to cover images, a
 * fifth option, an empty set and wrong answers. One test checks that recreating the screen leaves
 * no timer able to start a screen.
 */
package com.cysaria.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cysaria.MainActivity;
import com.cysaria.R;
import com.cysaria.TestSupport;
import com.cysaria.backend.BackendServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MockTestsTest {

    /**
     * Index k holds option k+1, so an answer string "n" from the server maps to OPTIONS[n - 1].
     */
    private static final int[] OPTIONS = {R.id.radioButtonOneMock, R.id.radioButtonTwoMock,
            R.id.radioButtonThreeMock, R.id.radioButtonFourMock, R.id.radioButtonFiveMock};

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

    /** Starts MockTests and picks a language in its popup, then waits for the first question. */
    private static MockTests start(int languageButton) {
        final MockTests mock = Robolectric.buildActivity(MockTests.class).setup().get();
        // The newest dialog after setup is the language popup.
        Dialog popUp = ShadowDialog.getLatestDialog();
        popUp.findViewById(languageButton).performClick();
        // The question card only becomes visible once a set has loaded, so it marks the first
        // question as ready.
        TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean holds() {
                return mock.findViewById(R.id.cardViewMockText).getVisibility() == View.VISIBLE;
            }
        });
        return mock;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void answer(MockTests mock, int option) {
        // Selects the option and then submits; submit with nothing selected only toasts.
        mock.findViewById(option).performClick();
        mock.findViewById(R.id.linearButtonSubmitMocks).performClick();
    }

    private static int visibility(MockTests mock, int id) {
        return mock.findViewById(id).getVisibility();
    }

    @Test
    public void mockTestEndsOnItsScore() {
        JsonArray questions = backend.collection("mockEnglish");
        MockTests mock = start(R.id.englishButton);
        // Every answer right but the second.
        for (int i = 0; i < questions.size(); i++) {
            JsonObject question = questions.get(i).getAsJsonObject();
            assertEquals("Q" + (i + 1) + ".", text(mock, R.id.questionNoTextView));
            assertEquals(question.get("question").getAsString(), text(mock, R.id.textViewQuestionMock));
            int answer = Integer.parseInt(question.get("answer").getAsString());
            // For the second question, answer % 4 always picks an index other than answer - 1 for
            // answers 1 to 5: answer 1 gives option 2, and answer 4 gives index 0, option 1.
            answer(mock, OPTIONS[i == 1 ? answer % 4 : answer - 1]);
            // Next is clicked after every question but the last, where only Finish is offered.
            if (i < questions.size() - 1) {
                mock.findViewById(R.id.linearButtonNextMocks).performClick();
            }
        }
        assertEquals(View.VISIBLE, visibility(mock, R.id.linearButtonFinishMocks));
        assertEquals(View.GONE, visibility(mock, R.id.linearButtonNextMocks));
        String time = text(mock, R.id.timeCountDown);
        // Kept to compare with the score screen, which must show the same hh:mm:ss text.
        assertTrue(time, time.matches("\\d\\d:\\d\\d:\\d\\d"));

        mock.findViewById(R.id.linearButtonFinishMocks).performClick();
        Intent intent = shadowOf(mock).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), intent.getComponent().getClassName());
        ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class, intent).setup().get();
        // The score is one less than the total, because only the second answer was wrong.
        assertEquals(String.valueOf(questions.size() - 1), text(score, R.id.yourScoreText));
        assertEquals(String.valueOf(questions.size()), text(score, R.id.totalScoreText));
        assertEquals(time, text(score, R.id.timeText));

        score.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(score).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void questionsShowTheirOptionsImageAndAnswerMarks() {
        JsonArray questions = backend.collection("mockTelugu");
        JsonObject first = questions.get(0).getAsJsonObject();
        // First question: an empty option_five hides the fifth button, an image URL shows the
        // image, and answer "1" makes option 2 wrong.
        first.addProperty("option_five", "");
        first.addProperty("related_img", "http://backend.example/api/photo/file/1");
        first.addProperty("answer", "1");
        // A related_img of "0" hides the image just as the empty one on the third question does.
        questions.get(1).getAsJsonObject().addProperty("related_img", "0");
        questions.get(1).getAsJsonObject().addProperty("answer", "1");
        questions.get(2).getAsJsonObject().addProperty("related_img", "");
        questions.get(2).getAsJsonObject().addProperty("option_five", "5");
        MockTests mock = start(R.id.teluguButton);
        assertEquals(first.get("question").getAsString(), text(mock, R.id.textViewQuestionMock));
        assertEquals(first.get("option_two").getAsString(), text(mock, R.id.radioButtonTwoMock));
        assertEquals(View.VISIBLE, visibility(mock, R.id.imageViewMockTest));
        assertEquals(View.GONE, visibility(mock, R.id.radioButtonFiveMock));

        mock.findViewById(R.id.linearButtonSubmitMocks).performClick();
        // Submit with nothing selected toasts and keeps Next hidden, so a question cannot be
        // skipped unanswered.
        assertEquals("Select any Option", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, visibility(mock, R.id.linearButtonNextMocks));

        answer(mock, R.id.radioButtonTwoMock);
        assertEquals(View.VISIBLE, visibility(mock, R.id.wrongText));
        assertEquals(View.GONE, visibility(mock, R.id.correctText));
        // The wrong answer shows the wrong mark and names the correct option, 1.
        assertEquals("Correct option is 1", text(mock, R.id.dashIsWriteOption));

        mock.findViewById(R.id.linearButtonNextMocks).performClick();
        assertEquals(View.GONE, visibility(mock, R.id.imageViewMockTest));
        assertEquals(View.GONE, visibility(mock, R.id.imageViewLayout));
        answer(mock, R.id.radioButtonOneMock);
        assertEquals(View.VISIBLE, visibility(mock, R.id.correctText));
        assertEquals(View.GONE, visibility(mock, R.id.wrongText));

        mock.findViewById(R.id.linearButtonNextMocks).performClick();
        assertEquals(View.GONE, visibility(mock, R.id.imageViewMockTest));
        assertEquals(View.VISIBLE, visibility(mock, R.id.radioButtonFiveMock));
        assertEquals("5", text(mock, R.id.radioButtonFiveMock));
    }

    @Test
    public void emptyQuestionSetStartsNoQuiz() {
        JsonArray questions = backend.collection("mockEnglish");
        while (questions.size() > 0) {
            // Empties the array in place, so the server serves an empty English set.
            questions.remove(0);
        }
        final MockTests mock = Robolectric.buildActivity(MockTests.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.englishButton).performClick();
        TestSupport.waitFor(() -> "No questions found".equals(ShadowToast.getTextOfLatestToast()));
        // With no questions, the screen toasts and the question card stays hidden.
        assertEquals(View.GONE, visibility(mock, R.id.cardViewMockText));
    }

    @Test
    public void recreatedTestLeavesNoTimerOfTheOldScreen() {
        final ActivityController<MockTests> controller = Robolectric.buildActivity(MockTests.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.englishButton).performClick();
        TestSupport.waitFor(() -> visibility(controller.get(), R.id.cardViewMockText) == View.VISIBLE);
        controller.recreate();
        // Advances the main looper's clock by eleven minutes after recreation. No started activity
        // may be queued afterwards, so no timer left by either instance has launched a screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
