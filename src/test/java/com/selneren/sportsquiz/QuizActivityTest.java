/*
 * Robolectric tests of QuizActivity opened for "Cricket". They cover the opening state, right and
 * wrong answers, the five-heart life count, the extra-life offer, the hand-off to GameOverActivity
 * and the top buttons. Helpers find a still-clickable option by comparing its text with the
 * current question's answer. After a right answer they idle the main looper past the delay before
 * the next question. The tests read the activity's quizQuestion and lifeLine fields directly.
 */
package com.selneren.sportsquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    private static final int[] OPTIONS = {R.id.optionA, R.id.optionB, R.id.optionC, R.id.optionD};
    /**
     * Hearts are listed in the order they are lost, Life1 first.
     */
    private static final int[] HEARTS = {R.id.imageViewLife1, R.id.imageViewLife2, R.id.imageViewLife3,
            R.id.imageViewLife4, R.id.imageViewLife5};
    private QuizActivity quiz;

    @Before
    public void openCricketQuiz() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class);
        quiz = Robolectric.buildActivity(QuizActivity.class, intent.putExtra("subject", "Cricket")).setup().get();
    }

    private String text(int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    private int heartsShown() {
        int shown = 0;
        for (int id : HEARTS) {
            shown += quiz.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }

    private Button option(boolean right) {
        for (int id : OPTIONS) {
            Button button = quiz.findViewById(id);
            // Options that were picked wrongly become unclickable, so the clickable check skips
            // them. For right == false, the first remaining wrong option in A to D order is
            // returned.
            if (button.isClickable() && button.getText().toString().equals(quiz.quizQuestion.getAnswer()) == right) {
                return button;
            }
        }
        // Reached when every wrong option has been used, or when the right one is wanted and no
        // clickable option matches it.
        throw new AssertionError("no such option left");
    }

    private void answerRight() {
        option(true).performClick();
        // 500 ms covers the pause before the next question; without it the next lookup would still
        // see the old question.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void answerWrong(int times) {
        for (int i = 0; i < times; i++) {
            option(false).performClick();
        }
    }

    private void tap(View view) {
        // Sends a raw down and up pair at (1,1) through dispatchTouchEvent instead of calling
        // performClick, so both touch handling and the resulting click run. The idle then drains
        // anything they posted.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int backgroundOf(Button button) {
        // getCreatedFromResId gives the drawable resource the background was loaded from, so
        // backgrounds are compared by resource id.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    private Intent gameOver() {
        Intent started = shadowOf(quiz).getNextStartedActivity();
        assertEquals(GameOverActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Cricket", started.getStringExtra("subject"));
        // The quiz finishes itself when it hands over to GameOverActivity.
        assertTrue(quiz.isFinishing());
        return started;
    }

    @Test
    public void opensWithTitleFiveHeartsAndAQuestionOfTheSubject() throws Exception {
        assertEquals("Cricket Quiz", text(R.id.textViewTitle));
        assertEquals(5, heartsShown());
        assertEquals("1/5", text(R.id.textViewQuestionCount));
        // The path is relative to the working directory of the test run, so the test must run from
        // the module root.
        List<String> data = Files.readAllLines(Paths.get("src/main/res/raw/questions.txt"));
        String question = text(R.id.textViewQuestion);
        // Rebuilds the shown question as a data line with the lowercase subject used in the file.
        // A match proves the question, all four options in order and the answer come from one
        // cricket line.
        String line = String.join("|", "cricket", question, text(R.id.optionA), text(R.id.optionB),
                text(R.id.optionC), text(R.id.optionD), quiz.quizQuestion.getAnswer());
        assertTrue(line, data.contains(line));
    }

    @Test
    public void rightAnswerTurnsGreenMovesOnAndTheLastOnePasses() {
        Button right = option(true);
        Button wrong = option(false);
        String first = text(R.id.textViewQuestion);
        tap(right);
        assertEquals(R.drawable.drawable_correct_answer_button_background, backgroundOf(right));
        // After the first tap, more taps on either option change nothing until the next question
        // appears, so all five hearts remain.
        tap(right);
        tap(wrong);
        assertEquals(5, heartsShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The counter moves from 1/5 to 2/5, so a round has five questions.
        assertEquals("2/5", text(R.id.textViewQuestionCount));
        assertFalse(first.equals(text(R.id.textViewQuestion)));
        assertEquals(R.drawable.drawable_options_button_backgroud, backgroundOf(right));
        // Questions 2 to 5 are answered right; the fifth right answer ends the round as "passed".
        for (int i = 2; i <= 5; i++) {
            answerRight();
        }
        assertEquals("passed", gameOver().getStringExtra("status"));
    }

    @Test
    public void wrongAnswersCostLivesAndFailWithNoneLeft() {
        Button wrong = option(false);
        wrong.performClick();
        assertEquals(R.drawable.drawable_wrong_answer_button_backgroud, backgroundOf(wrong));
        // A wrong pick disables that option, and the first heart is hidden at once with no
        // animation left on it.
        assertFalse(wrong.isClickable());
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.imageViewLife1).getVisibility());
        assertNull(quiz.findViewById(R.id.imageViewLife1).getAnimation());
        assertEquals(4, heartsShown());
        // More wrong picks on the same question each cost a heart: after three wrong answers 5
        // becomes 2. The right answer then moves on and makes every option clickable again.
        answerWrong(2);
        assertEquals(2, heartsShown());
        answerRight();
        for (int id : OPTIONS) {
            assertTrue(quiz.findViewById(id).isClickable());
        }
        answerWrong(1);
        // The next wrong answer drops the count to one heart and opens the extra-life offer;
        // Cancel closes it and keeps the count at one.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.buttonAdCancel).performClick();
        assertFalse(offer.isShowing());
        assertEquals(1, heartsShown());
        answerWrong(1);
        assertEquals(0, heartsShown());
        // Zero hearts does not end the game yet: nothing has started, a right answer still moves
        // on, and only the next wrong answer fails the round.
        assertNull(shadowOf(quiz).getNextStartedActivity());
        answerRight();
        answerWrong(1);
        assertEquals("failed", gameOver().getStringExtra("status"));
    }

    @Test
    public void extraLifeOfferOkGivesTheLifeBack() {
        // Reaches the offer the same way: three wrong answers on the first question, one right,
        // then one more wrong leaves a single heart.
        answerWrong(3);
        answerRight();
        answerWrong(1);
        Dialog offer = ShadowDialog.getLatestDialog();
        // OK restores a life at once: lifeLine goes from 1 to 2. Hearts are lost from Life1
        // upward, so the one shown again, with an animation, is Life4.
        offer.findViewById(R.id.buttonAdOk).performClick();
        assertFalse(offer.isShowing());
        assertEquals(2, quiz.lifeLine);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.imageViewLife4).getVisibility());
        assertNotNull(quiz.findViewById(R.id.imageViewLife4).getAnimation());
        assertEquals(2, heartsShown());
    }

    @Test
    public void backGoesToTheGridAndMenuOpensSettingsKeepingTheQuiz() {
        // Menu starts Settings without finishing the quiz, so the quiz is still there afterwards;
        // Back starts MainActivity and finishes it.
        quiz.findViewById(R.id.imageViewMenu).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        assertFalse(quiz.isFinishing());
        quiz.findViewById(R.id.imageViewBack).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        assertTrue(quiz.isFinishing());
    }
}
