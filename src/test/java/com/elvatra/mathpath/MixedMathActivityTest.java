/*
 * Plays MixedMathActivity with division as the only operation and a maximum number of 50. These
 * are stored after MainActivity has seeded its defaults. hiddenNumber finds which of the three
 * numbers shows "?" and works it out from the other two. The test checks the points for one right
 * answer, the score stored after a wrong answer, and that a restarted round ends on its timer.
 */
package com.elvatra.mathpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MixedMathActivityTest {

    /** The hidden number of a division a ÷ b = c. */
    private static int hiddenNumber(MixedMathActivity game) {
        TextView[] numbers = {game.firstNumberTv, game.secondNumberTv, game.resultTv};
        List<Integer> shown = new ArrayList<>();
        // -1 means no "?" seen yet; the assert in the loop fails if two numbers show "?".
        int hidden = -1;
        for (int i = 0; i < numbers.length; i++) {
            String text = numbers[i].getText().toString();
            if (text.equals("?")) {
                assertEquals(-1, hidden);
                hidden = i;
                // A 0 keeps the shown numbers at the same indexes as the boxes.
                shown.add(0);
            } else {
                shown.add(Integer.parseInt(text));
            }
        }
        switch (hidden) {
            // For example ? ÷ 4 = 6 gives 24, 24 ÷ ? = 6 gives 4, and 24 ÷ 4 = ? gives 6.
            case 0: return shown.get(1) * shown.get(2);
            case 1: return shown.get(0) / shown.get(2);
            default:
                assertEquals(2, hidden);
                return shown.get(0) / shown.get(1);
        }
    }

    /** A maximum of 50 gives 3 points and 3 x 6 s a formula. */
    @Test
    public void playsTheSetOperationsForTheSetPointsAndTime() {
        PausedExecutorService background = Games.background();
        // MainActivity seeds the default settings first, so the values stored below replace them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences preferences = main.getSharedPreferences("settings", Context.MODE_PRIVATE);
        preferences.edit()
                .putStringSet("mixed_operations_array", Collections.singleton("3"))
                .putInt("sign_maximum_number", 50)
                .commit();
        MixedMathActivity game = Robolectric.buildActivity(MixedMathActivity.class).setup().get();
        Button[] answers = {game.button_1, game.button_2, game.button_3, game.button_4};

        Games.countDown(background, game.mStartTimerTv);
        assertEquals("\u00f7", game.operationTv.getText().toString());
        Games.onlyOneShowing(String.valueOf(hiddenNumber(game)), answers).performClick();
        assertEquals("3", game.mPointsTv.getText().toString());

        Games.pass(background, 500);
        Games.tapWrong(background, String.valueOf(hiddenNumber(game)), answers);
        // The wrong answer ends the round and stores the 3 points as the score.
        assertEquals(3, preferences.getInt("mixed_math_score", -1));

        Games.endDialog(game).mRestartButton.performClick();
        Games.countDown(background, game.mStartTimerTv);
        // Three formulas of 6 s give 18 s: the round is still running at 17.7 s and must be over
        // by 18.1 s.
        Games.pass(background, 17700);
        assertNull(Games.endDialog(game));
        Games.pass(background, 400);
        assertNotNull(Games.endDialog(game));
    }
}
