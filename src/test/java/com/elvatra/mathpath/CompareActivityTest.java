/*
 * Plays the compare game, in which two sides are shown with "?" between them and the player taps
 * one of three sign buttons. rightSign reads the numbers off the screen. A simple question hides
 * firstNumberTv and compares two numbers, and a complex one compares two sums. The tests check the
 * score per right answer, that a repeated tap does not count twice, and how a round ends by timer
 * or by a wrong tap.
 */
package com.elvatra.mathpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CompareActivityTest {

    private PausedExecutorService background;
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        background = Games.background();
        preferences = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    private static int number(TextView view) {
        return Integer.parseInt(view.getText().toString());
    }

    private static String sign(int left, int right) {
        // For example sign(3, 7) gives "<" and sign(4, 4) gives "=".
        return left > right ? ">" : left < right ? "<" : "=";
    }

    /** The right sign between the two sides on screen; complex questions here only add. */
    private static String rightSign(CompareActivity game) {
        assertEquals("?", game.primaryOperationTv.getText().toString());
        // A hidden first number marks a simple question with one number per side.
        if (game.firstNumberTv.getVisibility() != View.VISIBLE) {
            return sign(number(game.secondNumberTv), number(game.thirdNumberTv));
        }
        // Only addition is expected because the complex test stores "1" alone as the allowed
        // operation; any other operator fails these asserts.
        assertEquals("+", game.firstOperationTv.getText().toString());
        assertEquals("+", game.thirdOperationTv.getText().toString());
        return sign(number(game.firstNumberTv) + number(game.secondNumberTv),
                number(game.thirdNumberTv) + number(game.fourthNumberTv));
    }

    private static Button[] signs(CompareActivity game) {
        return new Button[]{game.button1, game.button2, game.button3};
    }

    @Test
    public void firstStartExplainsTheRulesThenSimpleQuestionsScoreOneAndTheTimerEnds() {
        CompareActivity game = Robolectric.buildActivity(CompareActivity.class).setup().get();
        Games.acceptRules(background, game, R.string.compare_explanation, R.string.compare_formula_string);
        Games.countDown(background, game.mStartCounterTv);

        assertEquals(View.GONE, game.firstNumberTv.getVisibility());
        String right = rightSign(game);
        Button rightButton = Games.onlyOneShowing(right, signs(game));
        rightButton.performClick();
        // The second tap lands before the next question; the score of 1 below shows it counted
        // nothing.
        rightButton.performClick();
        assertEquals(right, game.primaryOperationTv.getText().toString());
        Games.pass(background, 500);
        assertEquals("1", game.mScoreTv.getText().toString());

        // Together with the 500 ms above, the round is still running at 3.3 s after the countdown
        // and must end by 3.7 s.
        Games.pass(background, 2800);
        assertNull(Games.endDialog(game));
        Games.pass(background, 400);
        assertNotNull(Games.endDialog(game));
    }

    @Test
    public void complexQuestionsScoreTwoWithoutATimerWhenItIsOff() {
        // "compare first start" set to true skips the rules dialog, and compare_mode false selects
        // complex questions, as GameSettingsTest shows the complex button storing false.
        preferences.edit()
                .putBoolean("compare first start", true)
                .putBoolean("compare_mode", false)
                .putBoolean("compare_timer", false)
                .putStringSet("mixed_operations_array", Collections.singleton("1"))
                .commit();
        CompareActivity game = Robolectric.buildActivity(CompareActivity.class).setup().get();
        Games.countDown(background, game.mStartCounterTv);

        assertEquals(View.VISIBLE, game.fourthNumberTv.getVisibility());
        Games.onlyOneShowing(rightSign(game), signs(game)).performClick();
        Games.pass(background, 500);
        assertEquals("2", game.mScoreTv.getText().toString());

        // With compare_timer off, 30 s pass without an end, so only the wrong tap below ends the
        // round.
        Games.pass(background, 30000);
        assertNull(Games.endDialog(game));
        Games.tapWrong(background, rightSign(game), signs(game));
        assertNotNull(Games.endDialog(game));
        assertEquals(2, preferences.getInt("compare_score", -1));
    }
}
