/*
 * Checks GameSettings by moving each control, through setProgress or performClick, and reading
 * back the "settings" preferences, labels and button backgrounds. MainActivity is built first so
 * the defaults it seeds are in place. The operations test depends on that, because it starts from
 * all four operations enabled. The tests cover the seek bars, the operation buttons, the
 * checkboxes that set the score multiplier, the compare switches, and the back key.
 */
package com.elvatra.mathpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class GameSettingsTest {

    private SharedPreferences preferences;
    private GameSettings settings;

    @Before
    public void openSettingsFromTheHomeScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        preferences = main.getSharedPreferences("settings", Context.MODE_PRIVATE);
        settings = Robolectric.buildActivity(GameSettings.class).setup().get();
    }

    @Test
    public void seekBarsStoreTheirClampedValues() {
        // The label follows the bar, but the stored branch count is 5 for a progress of 3 and 12
        // for a progress of 12, so small values are raised before storing.
        settings.mBranchesSeekbar.setProgress(3);
        assertEquals("3", settings.mBranchesTv.getText().toString());
        assertEquals(5, preferences.getInt("branches", 0));
        settings.mBranchesSeekbar.setProgress(12);
        assertEquals(12, preferences.getInt("branches", 0));

        // Likewise the label reads "1 sec" while the stored time is 3.
        settings.mTimeSeekbar.setProgress(1);
        assertEquals("1 sec", settings.mSecondsValueTv.getText().toString());
        assertEquals(3, preferences.getInt("max_time_simple", 0));
    }

    @Test
    public void operationsAreRemovedUntilOnlyOneIsLeft() {
        // An enabled operation has the operation_button background; tapping it switches to
        // operation_button_pressed and drops it from the stored set.
        assertEquals(R.drawable.operation_button,
                shadowOf(settings.mPlusOperation1.getBackground()).getCreatedFromResId());
        // Removing these three leaves only "3", which is divide, the one button not tapped.
        Button[] operations = {settings.mPlusOperation1, settings.mMinusOperation1, settings.mMultiplyOperation1};
        for (Button operation : operations) {
            operation.performClick();
            assertEquals(R.drawable.operation_button_pressed,
                    shadowOf(operation.getBackground()).getCreatedFromResId());
        }
        // Removing plus also deletes its mixed_op_plus key.
        assertFalse(preferences.contains("mixed_op_plus"));
        assertEquals(new HashSet<>(Arrays.asList("3")), preferences.getStringSet("mixed_operations_array", null));

        // With one operation left, tapping it changes neither the set nor its background.
        settings.mDivideOperation1.performClick();
        assertEquals(new HashSet<>(Arrays.asList("3")), preferences.getStringSet("mixed_operations_array", null));
        assertEquals(R.drawable.operation_button,
                shadowOf(settings.mDivideOperation1.getBackground()).getCreatedFromResId());

        // Tapping a removed operation again adds it back: plus returns as "1" and mixed_op_plus is
        // stored as 1.
        settings.mPlusOperation1.performClick();
        assertEquals(new HashSet<>(Arrays.asList("1", "3")), preferences.getStringSet("mixed_operations_array", null));
        assertEquals(1, preferences.getInt("mixed_op_plus", -1));
    }

    @Test
    public void mistakesAndTimerCheckboxesChangeTheScoreMultiplier() {
        // Traced values: mistakes off with the timer on gives 2.0, both off gives 1.5, and the
        // timer off with mistakes on gives 1.0.
        settings.mMistakesChecbox.performClick();
        assertFalse(preferences.getBoolean("count_mistakes", true));
        assertEquals(2.0f, preferences.getFloat("score_multiplier", 0), 0);
        assertEquals("Score multiplier: 2.0", settings.scoreMultiplierTa.getText().toString());

        settings.mTimerCheckbox.performClick();
        assertFalse(preferences.getBoolean("timer_on", true));
        assertEquals(1.5f, preferences.getFloat("score_multiplier", 0), 0);

        settings.mMistakesChecbox.performClick();
        assertTrue(preferences.getBoolean("count_mistakes", false));
        assertEquals("Score multiplier: 1.0", settings.scoreMultiplierTa.getText().toString());
    }

    @Test
    public void compareModeAndTimerSwitchesAreStored() {
        // Simple mode is checked by default, and the two mode buttons uncheck each other.
        assertTrue(settings.mSimpleGameButton.isChecked());
        settings.mComplexGameButton.performClick();
        assertFalse(preferences.getBoolean("compare_mode", true));
        assertFalse(settings.mSimpleGameButton.isChecked());
        settings.mSimpleGameButton.performClick();
        assertTrue(preferences.getBoolean("compare_mode", false));

        settings.mTimerSwitch.performClick();
        assertFalse(preferences.getBoolean("simple_math_timer_on", true));
        // Turning the drill timer off also disables its time seek bar.
        assertFalse(settings.mTimeSeekbar.isEnabled());
        settings.compareTimerSwitch.performClick();
        assertFalse(preferences.getBoolean("compare_timer", true));
    }

    @Test
    public void backOpensTheHomeScreen() {
        // Back both finishes the screen and starts MainActivity.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
