package com.elvatra.mathpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the games' formula tasks and timers run in a test as they would on a device.
 */
final class Games {

    private Games() {
    }

    /**
     * Holds FormulaViewModel's AsyncTasks until {@link #settle} runs them, and lets animations
     * take their time only as the clock is moved on, as on a device. The view model factory
     * keeps the first test's Application in a static field, so it is dropped to give this
     * test's its own.
     */
    static PausedExecutorService background() {
        ReflectionHelpers.setStaticField(
                ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ShadowChoreographer.setPaused(true);
        return background;
    }

    /** Runs the queued formula tasks and then what they post to the main thread, a frame on. */
    static void settle(PausedExecutorService background) {
        do {
            // Main-thread work can queue new tasks, and tasks post back to the main thread, so
            // this repeats until a pass runs no task.
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        } while (background.runAll() > 0);
        // One more frame delivers what the last tasks posted.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }

    /** Lets the given time pass, then settles. */
    static void pass(PausedExecutorService background, long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle(background);
    }

    /**
     * Waits out the 3 s countdown shown in the counter, in steps of 100 ms, so that the game
     * has started only a moment ago.
     */
    static void countDown(PausedExecutorService background, TextView counter) {
        // Settling first lets the counter get its first text before it is checked.
        settle(background);
        assertEquals(View.VISIBLE, counter.getVisibility());
        assertFalse(counter.getText().toString().isEmpty());
        long started = SystemClock.uptimeMillis();
        while (counter.getVisibility() != View.GONE) {
            pass(background, 100);
        }
        long took = SystemClock.uptimeMillis() - started;
        // Each 100 ms step plus the frame delays of its settle can overshoot, so the bound is a
        // window around 3000 ms.
        assertTrue("countdown took " + took + " ms", took > 2800 && took < 3300);
    }

    static CustomDialogFragment endDialog(FragmentActivity activity) {
        // findFragmentByTag gives null when no end dialog has been shown, and the tests check for
        // that.
        return (CustomDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /** The only button showing the given text. */
    static Button onlyOneShowing(String text, Button... buttons) {
        List<Button> found = new ArrayList<>();
        for (Button button : buttons) {
            if (button.getText().toString().equals(text)) {
                found.add(button);
            }
        }
        // Exactly one button may show the answer. A duplicate would make the right tap ambiguous.
        assertEquals("buttons showing " + text, 1, found.size());
        return found.get(0);
    }

    /** Taps a button that does not show the right answer, then settles. */
    static void tapWrong(PausedExecutorService background, String right, Button... buttons) {
        // Only the first button not showing the answer is tapped. If every button shows it,
        // nothing is tapped but the queue still settles.
        for (Button button : buttons) {
            if (!button.getText().toString().equals(right)) {
                button.performClick();
                break;
            }
        }
        settle(background);
    }

    /** Checks the rules dialog of a first start and taps its OK. */
    static void acceptRules(PausedExecutorService background, FragmentActivity game,
                            int explanation, int example) {
        // Settling lets the rules dialog be added before it is looked up by its "explanation" tag.
        settle(background);
        DescribeGameFragment rules = (DescribeGameFragment)
                game.getSupportFragmentManager().findFragmentByTag("explanation");
        assertEquals(game.getString(explanation), rules.describeText.getText().toString());
        assertEquals(game.getString(example), rules.mFormulaExampleTv.getText().toString());
        rules.okText.performClick();
    }
}
