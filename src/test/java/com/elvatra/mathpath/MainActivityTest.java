/*
 * Builds the home screen with Robolectric and checks it by what it starts. After each click, the
 * next started Intent is taken from the activity's shadow. The tests cover the startup state and
 * the four drill buttons, which carry their operation index in "operation_bundle". They also cover
 * the game buttons, sharing and the settings menu item.
 */
package com.elvatra.mathpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithItsViewsAndSeedsTheDefaultSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The layout background must be an AnimationDrawable already running once setup has
        // finished.
        assertTrue(((AnimationDrawable) activity.layout.getBackground()).isRunning());
        assertEquals("Math Path", activity.mToolbar.getTitle().toString());
        assertEquals("Addition", activity.mSumButton.getText().toString());
        // A fresh start stores all four operations, "0" to "3", in the settings preferences.
        assertEquals(new HashSet<>(Arrays.asList("0", "1", "2", "3")),
                activity.getSharedPreferences("settings", Context.MODE_PRIVATE)
                        .getStringSet("mixed_operations_array", null));
    }

    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button[] drills = {activity.mMultiplyBtn, activity.mSumButton, activity.mDifferenceBtn, activity.mDivideBtn};
        // The array order is the expected index: multiply 0, sum 1, difference 2, divide 3.
        for (int operation = 0; operation < drills.length; operation++) {
            drills[operation].performClick();
            // getNextStartedActivity removes the Intent it returns, so each pass of the loop sees
            // only its own click's Intent.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(SimpleMathActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(operation, intent.getBundleExtra("operation_bundle").getInt("operation"));
        }
        // Each entry pairs a button with the activity class it must start.
        Object[][] games = {
                {activity.mPathButton, CalculatorPath.class},
                {activity.mSignButton, SignGuessingActivity.class},
                {activity.mCompareButton, CompareActivity.class},
                {activity.mSimpleMath, MixedMathActivity.class}};
        for (Object[] game : games) {
            ((Button) game[0]).performClick();
            assertEquals(((Class<?>) game[1]).getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void shareSendsTheStoreLinkThroughAChooser() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.mShareButton.performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send Intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the store id part of the shared text is checked.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.elvatra.mathpath"));
    }

    @Test
    public void settingsMenuItemOpensGameSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu is not inflated here, so the handler is called directly with an item carrying
        // only the id.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.game_settings));
        assertEquals(GameSettings.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
