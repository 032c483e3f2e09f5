/*
 * Opens each arithmetic drill as the home screen does: a click on MainActivity, then
 * SimpleMathActivity built from the Intent that click started. SimpleMathActivity holds the drill
 * fragment in fragment_container. open keeps the activity controller in screen, so tests can
 * pause, stop, save and destroy the drill. result computes the right answer from the shown numbers
 * and operator. The tests cover each operation's score key, the drill timer setting, the end
 * dialog's texts and buttons, taps during the half second after a right answer, and recreation.
 */
package com.elvatra.mathpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;

@RunWith(RobolectricTestRunner.class)
public class OperationsDrillTest {

    private PausedExecutorService background;
    private MainActivity main;
    private SharedPreferences preferences;
    /**
     * Both screen and activity are replaced by every call to open, so after a reopen the tests act
     * on the newest drill.
     */
    private ActivityController<SimpleMathActivity> screen;
    private SimpleMathActivity activity;

    @Before
    public void openTheHomeScreen() {
        background = Games.background();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        preferences = main.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** Opens the drill as the home screen button does and waits out its countdown. */
    private OperationsFragment open(Button homeButton) {
        homeButton.performClick();
        // Building from the started Intent gives the drill exactly the extras the home button
        // sent.
        screen = Robolectric.buildActivity(SimpleMathActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        activity = screen.get();
        OperationsFragment drill = (OperationsFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Games.countDown(background, drill.mStartTimerTv);
        return drill;
    }

    private static int result(OperationsFragment drill) {
        int first = Integer.parseInt(drill.firstNumberTv.getText().toString());
        int second = Integer.parseInt(drill.secondNumberTv.getText().toString());
        switch (drill.operationTv.getText().toString()) {
            case "+": return first + second;
            case "-": return first - second;
            case "x": return first * second;
            default:
                // Division must come out exact; for example 12 ÷ 4 gives 3 with no remainder.
                assertEquals(0, first % second);
                return first / second;
        }
    }

    private static Button[] answers(OperationsFragment drill) {
        return new Button[]{drill.button_1, drill.button_2, drill.button_3, drill.button_4};
    }

    private void answerWrong(OperationsFragment drill) {
        Games.tapWrong(background, String.valueOf(result(drill)), answers(drill));
    }

    @Test
    public void eachDrillAsksItsOperationAndKeepsItsBestScore() {
        Object[][] drills = {
                {main.mSumButton, "+", "plus_score"},
                {main.mDifferenceBtn, "-", "minus_score"},
                {main.mMultiplyBtn, "x", "times_score"},
                {main.mDivideBtn, "\u00f7", "divide_score"}};
        for (Object[] drillCase : drills) {
            // Each pass reuses the same home screen and opens a fresh drill from it.
            OperationsFragment drill = open((Button) drillCase[0]);
            assertEquals(drillCase[1], drill.operationTv.getText().toString());
            assertEquals("?", drill.resultTv.getText().toString());

            String right = String.valueOf(result(drill));
            Games.onlyOneShowing(right, answers(drill)).performClick();
            // A right answer fills the result box and scores a point; 500 ms later a new question
            // of the same operation shows "?" again.
            assertEquals(right, drill.resultTv.getText().toString());
            assertEquals("1", drill.mPointsTv.getText().toString());
            Games.pass(background, 500);
            assertEquals("?", drill.resultTv.getText().toString());
            assertEquals(drillCase[1], drill.operationTv.getText().toString());

            answerWrong(drill);
            assertNotNull(Games.endDialog(activity));
            // The single point is stored under this drill's own key.
            assertEquals(1, preferences.getInt((String) drillCase[2], -1));
        }
    }

    @Test
    public void theSetTimeEndsTheDrillOnlyWithTheTimerOn() {
        // With a 4 s limit the drill is still running 3.7 s after its countdown and must be over
        // by 4.1 s.
        preferences.edit().putInt("max_time_simple", 4).commit();
        open(main.mSumButton);
        Games.pass(background, 3700);
        assertNull(Games.endDialog(activity));
        Games.pass(background, 400);
        assertNotNull(Games.endDialog(activity));

        // With the timer off the reopened drill runs 30 s without ending.
        preferences.edit().putBoolean("simple_math_timer_on", false).commit();
        open(main.mSumButton);
        Games.pass(background, 30000);
        assertNull(Games.endDialog(activity));
    }

    @Test
    public void endDialogShowsBothScoresAndTheLastFormulaAndMenuGoesHome() {
        // A stored best of 7 stays in place, since this round scores only 1.
        preferences.edit().putInt("plus_score", 7).commit();
        OperationsFragment drill = open(main.mSumButton);
        Games.onlyOneShowing(String.valueOf(result(drill)), answers(drill)).performClick();
        Games.pass(background, 500);
        // Built from the second question before the wrong tap, so the dialog must show that
        // question completed with its right result.
        String formula = drill.firstNumberTv.getText() + " + " + drill.secondNumberTv.getText()
                + " = " + result(drill);
        answerWrong(drill);

        CustomDialogFragment dialog = Games.endDialog(activity);
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("Your score: 1", dialog.mScoreTv.getText().toString());
        assertEquals("Best score: 7", dialog.bestScoreTv.getText().toString());
        assertEquals(7, preferences.getInt("plus_score", -1));
        assertEquals(formula, dialog.mFormulaTv.getText().toString());

        // The menu button finishes the drill screen and starts MainActivity.
        dialog.mMenuButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void endDialogRestartsTheDrillAndOpensTheSettings() {
        OperationsFragment drill = open(main.mDivideBtn);
        answerWrong(drill);
        Games.endDialog(activity).mRestartButton.performClick();
        // Settling lets the restart replace the fragment and close the dialog before they are
        // checked.
        Games.settle(background);
        assertNull(Games.endDialog(activity));

        OperationsFragment again = (OperationsFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The restart puts a new drill fragment in place instead of reusing the old one.
        assertNotSame(drill, again);
        Games.countDown(background, again.mStartTimerTv);
        assertEquals("\u00f7", again.operationTv.getText().toString());
        assertEquals("?", again.resultTv.getText().toString());

        answerWrong(again);
        // The settings text opens GameSettings.
        Games.endDialog(activity).settingsTv.performClick();
        assertEquals(GameSettings.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapsAndLeavingInTheHalfSecondAfterARightAnswerChangeNothing() {
        OperationsFragment drill = open(main.mSumButton);
        String right = String.valueOf(result(drill));
        Button rightButton = Games.onlyOneShowing(right, answers(drill));
        rightButton.performClick();
        // A second right tap and a wrong tap both fall within the half second, and neither adds a
        // point nor ends the drill.
        rightButton.performClick();
        answerWrong(drill);
        assertEquals("1", drill.mPointsTv.getText().toString());
        assertNull(Games.endDialog(activity));
        Games.pass(background, 500);
        assertEquals("?", drill.resultTv.getText().toString());

        Games.onlyOneShowing(String.valueOf(result(drill)), answers(drill)).performClick();
        // The screen is destroyed inside the half second after a right answer; passing the
        // remaining time only has to finish without an exception.
        screen.pause().stop().destroy();
        Games.pass(background, 500);
    }

    @Test
    public void aRecreatedScreenHoldsOneDrill() {
        open(main.mSumButton);
        Bundle saved = new Bundle();
        // Saves the state and rebuilds from it, so the check is that restoring the saved fragment
        // does not add a second drill.
        screen.pause().stop().saveInstanceState(saved).destroy();
        SimpleMathActivity again = Robolectric.buildActivity(SimpleMathActivity.class,
                activity.getIntent()).setup(saved).get();
        assertEquals(1, again.getSupportFragmentManager().getFragments().size());
    }
}
