/*
 * Drives the path game through Robolectric. The shared Games helpers hold the background formula
 * tasks and the clock, so rows, hearts and timers change only when a test moves time on. setUp
 * fixes the branch count at 5, so each path shows six rows. rowNumber works out each row's answer
 * from what is on screen. Tests then tap the one button showing that answer, or, through tapWrong,
 * a button that does not.
 */
package com.elvatra.mathpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;

@RunWith(RobolectricTestRunner.class)
public class CalculatorPathTest {

    private PausedExecutorService background;
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        // Must run before any activity is built: it swaps the AsyncTask executor and pauses the
        // choreographer, and an activity built earlier would not be held by them.
        background = Games.background();
        preferences = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // commit writes synchronously, so the value is stored before the activity reads its
        // settings.
        preferences.edit().putInt("branches", 5).commit();
    }

    private CalculatorPath startAfterTheRules() {
        // With path_first_start stored as true the game starts without the rules dialog that the
        // first test has to accept, so this helper goes straight to the countdown.
        preferences.edit().putBoolean("path_first_start", true).commit();
        CalculatorPath path = Robolectric.buildActivity(CalculatorPath.class).setup().get();
        Games.countDown(background, path.startCounterTv);
        Games.pass(background, 1000);
        return path;
    }

    private static View row(CalculatorPath path, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // position must already be on screen.
        return path.mRecyclerview.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String box(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Finds the row's number from the one before it, as the rules tell the player. */
    private static int rowNumber(CalculatorPath path, int position) {
        View previous = row(path, position - 1);
        // The starting row keeps its number in first_box. An odd row is solved into first_box and
        // an even row into second_box, so the previous row's number sits in first_box when the
        // current position is even. For example, position 3 reads row 2's second_box.
        int previousNumber = Integer.parseInt(box(previous,
                position - 1 == 0 || position % 2 == 0 ? R.id.first_box : R.id.second_box));
        View current = row(path, position);
        String value = box(current, position % 2 == 1 ? R.id.second_box : R.id.first_box);
        // Also checks the row is still unsolved, which is how a repeated wrong tap on row 1 is
        // seen to leave it open.
        assertEquals("?", box(current, position % 2 == 1 ? R.id.first_box : R.id.second_box));
        int step = Integer.parseInt(value);
        // The shown value is a distance from the previous number: previous 12 and shown 5 give 7,
        // previous 4 and shown 9 give 5.
        return step < previousNumber ? previousNumber - step : step - previousNumber;
    }

    private static Button[] buttons(CalculatorPath path) {
        return new Button[]{path.mButton, path.mButton2, path.mButton3};
    }

    private void tapWrong(CalculatorPath path, int position) {
        Games.tapWrong(background, String.valueOf(rowNumber(path, position)), buttons(path));
    }

    @Test
    public void firstStartExplainsTheRulesThenAFinishedPathScoresTimesTheMultiplier() {
        preferences.edit().putFloat("score_multiplier", 1.5f).commit();
        CalculatorPath path = Robolectric.buildActivity(CalculatorPath.class).setup().get();
        Games.acceptRules(background, path, R.string.path_explanation, R.string.path_formula_string);
        Games.countDown(background, path.startCounterTv);

        RecyclerView.Adapter<?> adapter = path.mRecyclerview.getAdapter();
        // Six rows: the starting number plus the five branches stored in setUp.
        assertEquals(6, adapter.getItemCount());
        assertEquals(View.VISIBLE, path.mThirdLife.getVisibility());
        for (int position = 1; position <= 5; position++) {
            String number = String.valueOf(rowNumber(path, position));
            Games.onlyOneShowing(number, buttons(path)).performClick();
            Games.settle(background);
            // A right tap fills the row's "?" box with the number: first_box for odd rows,
            // second_box for even ones.
            assertEquals(number, box(row(path, position), position % 2 == 1 ? R.id.first_box : R.id.second_box));
        }

        CustomDialogFragment dialog = Games.endDialog(path);
        assertEquals(path.getString(R.string.path_ending_finished), dialog.mFormulaTv.getText().toString());
        // 75 is 50 times the 1.5 multiplier stored above.
        assertEquals("Your score: 75", dialog.mScoreTv.getText().toString());
        assertEquals(75, preferences.getInt("path_score", -1));
    }

    @Test
    public void eachMistakeCostsAHeartAndTheThirdEndsThePath() {
        CalculatorPath path = startAfterTheRules();
        // The hearts are listed in the order the mistakes are expected to hide them.
        ImageView[] hearts = {path.mThirdLife, path.mSecondLife, path.mFirstLife};
        for (ImageView heart : hearts) {
            assertEquals(View.VISIBLE, heart.getVisibility());
            // No end dialog may appear before the third mistake.
            assertNull(Games.endDialog(path));
            tapWrong(path, 1);
            assertEquals(View.INVISIBLE, heart.getVisibility());
        }
        assertEquals(path.getString(R.string.path_ending_mistakes),
                Games.endDialog(path).mFormulaTv.getText().toString());
    }

    @Test
    public void withoutLivesTheFirstMistakeEndsAndTheTimerEndsARestartedPath() {
        // With mistakes not counted no hearts show and the first mistake ends the path.
        preferences.edit().putBoolean("count_mistakes", false).commit();
        CalculatorPath path = startAfterTheRules();
        assertEquals(View.INVISIBLE, path.mFirstLife.getVisibility());
        tapWrong(path, 1);
        assertNotNull(Games.endDialog(path));

        Games.endDialog(path).mRestartButton.performClick();
        Games.countDown(background, path.startCounterTv);
        // The restarted path must still be running 14.7 s after its countdown and over by 15.1 s.
        Games.pass(background, 14700);
        assertNull(Games.endDialog(path));
        Games.pass(background, 400);
        assertEquals(path.getString(R.string.path_ending_time_finished),
                Games.endDialog(path).mFormulaTv.getText().toString());
    }
}
