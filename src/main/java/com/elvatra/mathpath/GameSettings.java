/*
 * Shows the game settings screen and keeps the "settings" SharedPreferences file in step with it.
 * onCreate reads the stored values into the widgets, and each listener then writes its change at
 * once through the one shared editor, so there is no separate save step. The mistakes and timer
 * toggles move a stored score multiplier by 0.5 and redraw its label. The four operation buttons
 * mark an operation as enabled by the presence of its own key and also keep a string set of
 * enabled operation numbers. An operation is switched off only while that set holds at least two
 * entries. Pressing back opens MainActivity.
 */
package com.elvatra.mathpath;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvatra.mathpath.utils.RandomCalculatorUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class GameSettings extends AppCompatActivity {

    @BindView(R.id.branches_seekBar)            SeekBar mBranchesSeekbar;
    @BindView(R.id.math_seekBar)                SeekBar mMathSeekbar;
    @BindView(R.id.plus_operation1)             Button mPlusOperation1;
    @BindView(R.id.minus_operation1)            Button mMinusOperation1;
    @BindView(R.id.multiply_operation1)         Button mMultiplyOperation1;
    @BindView(R.id.divide_operation1)           Button mDivideOperation1;
    @BindView(R.id.mistakes_checkbox)           CheckBox mMistakesChecbox;
    @BindView(R.id.timer_checkbox)              CheckBox mTimerCheckbox;
    @BindView(R.id.simple_mode_radio)           RadioButton mSimpleGameButton;
    @BindView(R.id.complex_mode_radio)          RadioButton mComplexGameButton;
    @BindView(R.id.choose_number_label)         TextView mMaximumMathNumber;
    @BindView(R.id.branch_number_value)         TextView mBranchesTv;
    @BindView(R.id.path_score_label)            TextView scoreMultiplierTa;
    @BindView(R.id.time_unit_text)              TextView mSecondsValueTv;
    @BindView(R.id.simple_math_seekbar)         SeekBar mSimpleMaxNumberSeekbar;
    @BindView(R.id.time_seekBar)                SeekBar mTimeSeekbar;
    @BindView(R.id.choose_number_simple_label)  TextView mSimpleNumberValueTv;
    @BindView(R.id.general_timer_checkbox)      Switch mTimerSwitch;
    @BindView(R.id.toolbar)                     Toolbar mToolbar;
    @BindView(R.id.compare_timer_checkbox)      Switch compareTimerSwitch;

    public static final ArrayList<Integer> operationList = new ArrayList<>();
    /**
     * Running multiplier shown in the label. It is loaded from score_multiplier (1.0 when absent)
     * and moved in 0.5 steps by the mistakes and timer handlers, which store it again after every
     * step.
     */
    private float mScoreMultiplier;

    private boolean timerIsChecked, compareSimpleGame, simpleMathTimerChecked, mistakesChecked, mCompareTimerChecked;
    /**
     * A single editor is shared by all listeners, and each handler calls apply() right after its
     * puts, so every change is written without waiting for the activity to close.
     */
    SharedPreferences.Editor mEditor;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_layout);
        // Must follow setContentView, because the bound fields are looked up in the inflated
        // layout and everything below uses them.
        ButterKnife.bind(this);
        SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
        //If the Shared preference does not exist, then the default value is 1.0f

        mEditor = preferences.edit();
        mScoreMultiplier = preferences.getFloat("score_multiplier", 1.0f);
        scoreMultiplierTa.setText(getResources()
                .getString(R.string.score_multiplier_text) + mScoreMultiplier);
        // The defaults of true mean that with no stored values the screen starts in simple compare
        // mode with both timers on.
        compareSimpleGame = preferences.getBoolean("compare_mode", true);
        simpleMathTimerChecked = preferences.getBoolean("simple_math_timer_on", true);
        mCompareTimerChecked = preferences.getBoolean("compare_timer", true);
        // The time seekbar can only be used while the simple-math timer is on, and the switch
        // listener below keeps this in step.
        mTimeSeekbar.setEnabled(simpleMathTimerChecked);

        mToolbar.setTitle(getResources().getString(R.string.settings_title));
        setSupportActionBar(mToolbar);
        if (getSupportActionBar()!= null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        if (compareSimpleGame) mSimpleGameButton.setChecked(true);
        else mComplexGameButton.setChecked(true);


        // The checked state is restored before the listener is attached, so restoring it writes
        // nothing back.
        mTimerSwitch.setChecked(simpleMathTimerChecked);
        mTimerSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                simpleMathTimerChecked = false;
                mTimeSeekbar.setEnabled(false);
            } else {
                simpleMathTimerChecked = true;
                mTimeSeekbar.setEnabled(true);
            }
            mEditor.putBoolean("simple_math_timer_on", simpleMathTimerChecked).apply();
        });

        compareTimerSwitch.setChecked(mCompareTimerChecked);
        compareTimerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCompareTimerChecked = isChecked;
                mEditor.putBoolean("compare_timer", mCompareTimerChecked).apply();
            }
        });

        // The radio buttons store compare_mode on click, and setChecked keeps the pair showing the
        // chosen mode.
        mSimpleGameButton.setOnClickListener(view -> {
            mEditor.putBoolean("compare_mode", true).apply();
            mSimpleGameButton.setChecked(true);
        });

        mComplexGameButton.setOnClickListener(view -> {
            mEditor.putBoolean("compare_mode", false).apply();
            mComplexGameButton.setChecked(true);
        });

        // When the user deselects the checkbox, mistakes stop being counted and the scoreMultiplier
        //increments. And if it is selected again, mistakes are counted and the scoreMultiplier is decremented
        mMistakesChecbox.setOnClickListener(view -> {
            //The opposite of mistakesChecked is whats going to be put on the pref document.
            if (mistakesChecked = preferences.getBoolean("count_mistakes", true)) {
                // The branch is picked from the stored count_mistakes flag (true when absent), not
                // from the checkbox state, so each click flips the stored value. Turning counting
                // off adds 0.5: 1.0 becomes 1.5, and the label reads the score text followed by
                // 1.5.
                mScoreMultiplier += 0.5f;
                mEditor.putBoolean("count_mistakes", false).apply();
                mEditor.putFloat("score_multiplier", mScoreMultiplier).apply();
                String textToSet = getResources()
                        .getString(R.string.score_multiplier_text) + mScoreMultiplier;
                scoreMultiplierTa.setText(textToSet);
            } else {
                // Counting was off, so switching it back on takes the 0.5 away again, for example
                // 1.5 back to 1.0.
                mScoreMultiplier -= 0.5f;
                mEditor.putBoolean("count_mistakes", true).apply();
                mEditor.putFloat("score_multiplier", mScoreMultiplier).apply();
                String textToSet = getResources()
                        .getString(R.string.score_multiplier_text) + mScoreMultiplier;
                scoreMultiplierTa.setText(textToSet);
            }
        });

        //If the timer gets turned off, then the scoremultiplier decreases, else, it increases
        mTimerCheckbox.setOnClickListener(view -> {
            // Assigns the stored timer_on flag (true when absent) and branches on it, so the click
            // flips that stored value. Turning the timer off costs 0.5, so 1.0 becomes 0.5, and
            // turning it back on adds the 0.5 again.
            if (timerIsChecked = preferences.getBoolean("timer_on", true)) {
                mScoreMultiplier -= 0.5f;
                mEditor.putBoolean("timer_on", false).apply();
                mEditor.putFloat("score_multiplier", mScoreMultiplier).apply();
                String textToSet = getResources()
                        .getString(R.string.score_multiplier_text) + mScoreMultiplier;
                scoreMultiplierTa.setText(textToSet);

            } else {
                mScoreMultiplier += 0.5f;
                mEditor.putBoolean("timer_on", true).apply();
                mEditor.putFloat("score_multiplier", mScoreMultiplier).apply();
                String textToSet = getResources()
                        .getString(R.string.score_multiplier_text) + mScoreMultiplier;
                scoreMultiplierTa.setText(textToSet);
            }
        });

        // The label shows the raw progress while the stored value is raised to at least 5:
        // progress 3 shows 3 but saves branches=5. This also runs for setProgress calls from code,
        // not only for drags.
        mBranchesSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean finalProgress) {
                mBranchesTv.setText(String.valueOf(i));
                if (i < 5) {
                    i = 5;
                }
                mEditor.putInt("branches", i).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Same floor of 5 as the branches bar, stored under sign_maximum_number.
        mMathSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean finalProgress) {
                mMaximumMathNumber.setText(String.valueOf(i));
                if (i < 5) {
                    i = 5;
                }
                mEditor.putInt("sign_maximum_number", i).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The max is set before the stored progress is restored below, so the restore is bounded
        // by 50 rather than by the layout's own max.
        mSimpleMaxNumberSeekbar.setMax(50); //Minimun is min = 5
        mSimpleMaxNumberSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean finalProgress) {
                mSimpleNumberValueTv.setText(String.valueOf(i));
                if (i < 5) {
                    i = 5;
                }
                mEditor.putInt("simple_math_max_number", i).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Bounded to 15 before the restore. The listener saves at least 3 seconds: progress 1
        // shows "1 sec" but stores 3.
        mTimeSeekbar.setMax(15); //Minimun is min = 3
        mTimeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean finalProgress) {
                String stringToSet = i + " sec";
                mSecondsValueTv.setText(stringToSet);
                if (i < 3) {
                    i = 3;
                }
                mEditor.putInt("max_time_simple", i).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The operation buttons get their click listeners here, and their backgrounds are drawn
        // from the stored keys at the end of onCreate.
        setOperationListeners();



        // Restored only after all listeners exist. The checkboxes use click listeners, so
        // setChecked here leaves the multiplier alone. The setProgress calls fire
        // onProgressChanged when the value differs from the current progress, which fills in the
        // labels and writes the floored value back.
        mMistakesChecbox.setChecked(preferences.getBoolean("count_mistakes", true));
        mTimerCheckbox.setChecked(preferences.getBoolean("timer_on", true));
        mBranchesSeekbar.setProgress(preferences.getInt("branches", 10));
        mMathSeekbar.setProgress(preferences.getInt("sign_maximum_number", 10));
        mSimpleMaxNumberSeekbar.setProgress(preferences.getInt("simple_math_max_number", 10));
        mTimeSeekbar.setProgress(preferences.getInt("max_time_simple", 5));

        setButtonBackgrounds(preferences);



    }


    /**
     * A present mixed_op_* key means the operation is enabled and gets operation_button. An absent
     * key gets operation_button_pressed, matching what changeOperationPref writes.
     */
    private void setButtonBackgrounds(SharedPreferences preferences) {
        if (preferences.contains("mixed_op_plus")) {
            //The variable exists so the button has to be enabled.
            mPlusOperation1.setBackground(getResources().getDrawable(R.drawable.operation_button));
        } else {
            mPlusOperation1.setBackground(getResources().getDrawable(R.drawable.operation_button_pressed));
        }
        if (preferences.contains("mixed_op_minus")) {
            //The variable exists so the button has to be enabled.
            mMinusOperation1.setBackground(getResources().getDrawable(R.drawable.operation_button));
        } else {
            mMinusOperation1.setBackground(getResources().getDrawable(R.drawable.operation_button_pressed));
        }
        if (preferences.contains("mixed_op_times")) {
            //The variable exists so the button has to be enabled.
            mMultiplyOperation1.setBackground(getResources().getDrawable(R.drawable.operation_button));
        } else {
            mMultiplyOperation1.setBackground(getResources().getDrawable(R.drawable.operation_button_pressed));
        }
        if (preferences.contains("mixed_op_divide")) {
            //The variable exists so the button has to be enabled.
            mDivideOperation1.setBackground(getResources().getDrawable(R.drawable.operation_button));
        } else {
            mDivideOperation1.setBackground(getResources().getDrawable(R.drawable.operation_button_pressed));
        }
    }

    /**
     * Returns false when the set is absent or has fewer than two entries.
     */
    private boolean checkOperationNumbers(SharedPreferences preferences) {
        // Used as the guard that allows an operation to be removed only while two or more are in
        // the set, so at least one stays.
        Set<String> checkSet = preferences.getStringSet("mixed_operations_array", null);
        return checkSet != null && checkSet.size() >= 2;
    }

    /**
     * Each button sends its own key and its RandomCalculatorUtils operation number to
     * changeOperationPref, together with this handle to the same settings file.
     */
    private void setOperationListeners() {
        SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);

        mPlusOperation1.setOnClickListener((View view) -> {
            changeOperationPref(preferences, "mixed_op_plus", mPlusOperation1, RandomCalculatorUtils.SUM_OPERATION);
        });

        mMinusOperation1.setOnClickListener(view -> {
            changeOperationPref(preferences, "mixed_op_minus", mMinusOperation1, RandomCalculatorUtils.DIFF_OPERATION);
        });

        mMultiplyOperation1.setOnClickListener(view -> {
            changeOperationPref(preferences, "mixed_op_times", mMultiplyOperation1, RandomCalculatorUtils.TIMES_OPERATION);

        });

        mDivideOperation1.setOnClickListener(view -> {
            changeOperationPref(preferences, "mixed_op_divide", mDivideOperation1, RandomCalculatorUtils.DIV_OPERATION);
        });
    }

    /**
     * Toggles one operation. Switching it off needs its key to be present and at least two entries
     * in the stored set. Otherwise the click switches it on, or keeps it on, by putting the key
     * again and adding the number, which the set ignores if it is already there. Example: with two
     * operations enabled, turning one off leaves one. A click on that last one then fails the size
     * check and it stays enabled.
     */
    private void changeOperationPref(SharedPreferences preferences, String operationName, Button operationButton, int operationNumber) {
        Set<String> storedSet = preferences.getStringSet("mixed_operations_array", null);
        // The set returned by the preferences must not be modified, so work on a copy
        Set<String> mixedOperationsSet = storedSet == null ? null : new HashSet<>(storedSet);

        if (preferences.contains(operationName) && checkOperationNumbers(preferences)) {
            //remove the key from the preferences.
            mEditor.remove(operationName).apply();
            // The set is only rewritten when it exists and holds this number, but the key removal
            // above is applied in every case.
            if (mixedOperationsSet != null){
                if (mixedOperationsSet.contains(String.valueOf(operationNumber))) {
                    mixedOperationsSet.remove(String.valueOf(operationNumber));
                    mEditor.putStringSet("mixed_operations_array", mixedOperationsSet).apply();
                    operationButton.setBackground(getResources().getDrawable(R.drawable.operation_button_pressed));
                }
            }
        } else {
            // The key's value is the operation number, and the set, when stored, gets the number
            // as a string. When no set is stored yet, nothing here creates one.
            mEditor.putInt(operationName, operationNumber).apply();
            operationButton.setBackground(getResources().getDrawable(R.drawable.operation_button));
            if (mixedOperationsSet != null){
                mixedOperationsSet.add(String.valueOf(operationNumber));
                mEditor.putStringSet("mixed_operations_array", mixedOperationsSet).apply();
            }

        }
    }


    /**
     * After the default back handling finishes this activity, MainActivity is started explicitly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
    }
}
