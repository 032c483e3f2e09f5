/*
 * Robolectric tests that play the sign-guessing screen through the Games helpers, sharing a paused
 * background executor and the "settings" preferences that setUp prepares. Each test builds the
 * activity and reads the answer with hiddenSign, which first checks that the screen matches the
 * formula the view model published. The first test goes through the rules dialog, scores two
 * correct taps and ends on a wrong one. The second test marks the first start as done, so the
 * countdown begins at once, and checks the ten-second time limit.
 */
package com.elvatra.mathpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;

import androidx.lifecycle.ViewModelProviders;

import com.elvatra.mathpath.models.Formula;
import com.elvatra.mathpath.models.FormulaViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;

@RunWith(RobolectricTestRunner.class)
public class SignGuessingActivityTest {

    /**
     * Comes from Games.background() and is handed to every Games helper call that has to drive the
     * game's queued work.
     */
    private PausedExecutorService background;
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        background = Games.background();
        // This is the preferences file the tests read and write: the saved "sign_score" and the
        // "sign first start" flag.
        preferences = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Collects the three answer buttons so that Games.onlyOneShowing and Games.tapWrong can choose
     * among them.
     */
    private static Button[] signs(SignGuessingActivity game) {
        return new Button[]{game.button1, game.button2, game.button3};
    }

    /** The hidden sign of the formula on screen, from the formula the view model published. */
    private static String hiddenSign(SignGuessingActivity game) {
        Formula formula = ViewModelProviders.of(game).get(FormulaViewModel.class).getSignFormula().getValue();
        // The screen must read "a b c = d", so thirdOperationTv has to show "=" between the third
        // and fourth numbers.
        assertEquals(formula.getFirstNumber() + " " + formula.getSecondNumber() + " "
                        + formula.getThirdNumber() + " = " + formula.getFourthNumber(),
                game.firstNumberTv.getText() + " " + game.secondNumberTv.getText() + " "
                        + game.thirdNumberTv.getText() + " " + game.thirdOperationTv.getText()
                        + " " + game.fourthNumberTv.getText());
        // Exactly one operation slot shows "?". If it is the first slot, primaryOperationTv must
        // show the second operation and the first one is hidden; otherwise the second one is
        // hidden.
        if (game.firstOperationTv.getText().toString().equals("?")) {
            assertEquals(formula.getSecondOperation(), game.primaryOperationTv.getText().toString());
            return formula.getFirstOperation();
        }
        assertEquals("?", game.primaryOperationTv.getText().toString());
        assertEquals(formula.getFirstOperation(), game.firstOperationTv.getText().toString());
        return formula.getSecondOperation();
    }

    @Test
    public void firstStartExplainsTheRulesThenRightSignsScoreAndAWrongOneEnds() {
        SignGuessingActivity game = Robolectric.buildActivity(SignGuessingActivity.class).setup().get();
        Games.acceptRules(background, game, R.string.sign_explanation, R.string.sign_formula_string);
        Games.countDown(background, game.mCounterTv);

        // Two correct rounds. After each tap both slots must show their signs, and once 500 ms
        // have passed the score reads 1 and then 2.
        for (int score = 1; score <= 2; score++) {
            String sign = hiddenSign(game);
            Games.onlyOneShowing(sign, signs(game)).performClick();
            assertNotEquals("?", game.firstOperationTv.getText().toString());
            assertNotEquals("?", game.primaryOperationTv.getText().toString());
            Games.pass(background, 500);
            assertEquals(String.valueOf(score), game.mScoreTv.getText().toString());
        }

        // The wrong tap must open the end dialog and save the score of 2. The default of -1 makes
        // a score that was never saved fail the check.
        Games.tapWrong(background, hiddenSign(game), signs(game));
        assertNotNull(Games.endDialog(game));
        assertEquals(2, preferences.getInt("sign_score", -1));
    }

    @Test
    public void laterStartsCountDownAtOnceAndTenSecondsEndTheGame() {
        // With the flag set, no fragment tagged "explanation" may appear.
        preferences.edit().putBoolean("sign first start", true).commit();
        SignGuessingActivity game = Robolectric.buildActivity(SignGuessingActivity.class).setup().get();
        Games.countDown(background, game.mCounterTv);
        assertNull(game.getSupportFragmentManager().findFragmentByTag("explanation"));
        // Called only for its checks that a formula is already on screen.
        hiddenSign(game);

        // The two waits total 10100 ms, on either side of ten seconds: there is no end dialog at
        // 9.7 s and there is one by 10.1 s.
        Games.pass(background, 9700);
        assertNull(Games.endDialog(game));
        Games.pass(background, 400);
        assertNotNull(Games.endDialog(game));
    }
}
