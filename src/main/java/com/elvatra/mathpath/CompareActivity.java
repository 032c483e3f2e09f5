/*
 * Runs a timed comparison quiz in which the player sees two numbers, or in complex mode two small
 * expressions, and taps the button whose sign relates them. The "settings" preferences choose the
 * mode and whether a per-question countdown runs. Every run begins with the three-second countdown
 * in setStartTimer, whose finish calls startGame to show a question and arm the round timer.
 * checkButtonEquality either adds to the score and schedules the next startGame, or ends the run
 * through openEndingActivity, as the round timer's expiry also does; that path stores a new high
 * score and shows the ending dialog, whose restart button leads back to setStartTimer.
 */
package com.elvatra.mathpath;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvatra.mathpath.models.CompareFormula;
import com.elvatra.mathpath.models.FormulaViewModel;
import com.elvatra.mathpath.utils.AnimUtils;
import com.elvatra.mathpath.utils.RandomCalculatorUtils;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.concurrent.TimeUnit;

public class CompareActivity extends AppCompatActivity
        implements CustomDialogFragment.OnDialogClickListener, DescribeGameFragment.OkListener {

    public static final String COMPARE_FORMULA = "compare_formula";
    @BindView(R.id.first_number)
    TextView firstNumberTv;
    @BindView(R.id.first_operation)
    TextView firstOperationTv;
    @BindView(R.id.second_number)
    TextView secondNumberTv;
    @BindView(R.id.text_operation)
    TextView primaryOperationTv;
    @BindView(R.id.third_number)
    TextView thirdNumberTv;
    @BindView(R.id.third_operation)
    TextView thirdOperationTv;
    @BindView(R.id.fourth_number)
    TextView fourthNumberTv;
    @BindView(R.id.btn_1)
    Button button1;
    @BindView(R.id.btn_2)
    Button button2;
    @BindView(R.id.btn_3)
    Button button3;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.timer_text)
    TextView timerText;
    @BindView(R.id.points)
    TextView mScoreTv;
    /**
     * Question the button listeners check answers against. In simple mode setFormula replaces it;
     * in complex mode the observer registered in onCreate replaces it whenever the view model's
     * value changes.
     */
    private CompareFormula mFormula;
    private int mFirstNumber;
    private int mSecondNumber;
    private int mThirdNumber;
    private int mFourthNumber;
    private String mPrimaryEquality;
    private String mFirstOperation;
    private String mSecondOperation;
    /**
     * Points in the current run: 1 per correct answer in simple mode, 2 in complex mode.
     * showEndingDialog sets it back to 0 after the dialog has been built with it.
     */
    private int mScore = 0;
    /**
     * Per-question countdown. It stays null while the timer setting is off, and every answer tap
     * cancels it.
     */
    private CountDownTimer mTimer;
    @BindView(R.id.counterTv)
    TextView mStartCounterTv;
    private FormulaViewModel mViewModel;
    @BindView(R.id.formula_layout)
    LinearLayout formulaLayout;
    @BindView(R.id.score_label)
    TextView mScoreLabel;
    //Start timer
    private CountDownTimer mStartTimer;
    /**
     * Delays the next question after a correct answer; onDestroy drops anything still queued on
     * it.
     */
    private final Handler mHandler = new Handler();
    /**
     * Read once in onCreate from the "compare_mode" preference; true means the two-number game.
     */
    private boolean mSimpleGameActive;
    /**
     * Read once in onCreate from the "compare_timer" preference; when false, no round timer is
     * created and the progress bar stays hidden.
     */
    private boolean mCompareTimerIsActive;
    @BindView(R.id.principal_layout)
    ConstraintLayout layout;

    //Ads
    private InterstitialAd mInterstitialAd;
    @BindView(R.id.adView)
    AdView mAdview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare);
        ButterKnife.bind(this);

        mViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(this.getApplication()).create(FormulaViewModel.class);

        // The cast requires the root layout's background to be an AnimationDrawable; any other
        // drawable makes this throw.
        AnimationDrawable animationDrawable = (AnimationDrawable) layout.getBackground();
        animationDrawable.setEnterFadeDuration(2000);
        animationDrawable.setExitFadeDuration(2000);
        animationDrawable.start();

        SharedPreferences preferences = getSharedPreferences(
                "settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // Both keys default to true, so without stored settings the game is simple and timed.
        mSimpleGameActive = preferences.getBoolean("compare_mode", true);
        mCompareTimerIsActive = preferences.getBoolean("compare_timer", true);

        if (!mSimpleGameActive) {
            mViewModel.setCompareFormulaValue();
            // Keeps mFormula equal to the view model's latest complex formula, so the buttons
            // always check the current question.
            mViewModel.getCompareFormula().observe(this, formula -> mFormula = formula);
        } else {
            mFormula = setFormula();
        }

        // Everything stays hidden until the start countdown finishes and slides the views in.
        formulaLayout.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        button1.setVisibility(View.INVISIBLE);
        button2.setVisibility(View.INVISIBLE);
        button3.setVisibility(View.INVISIBLE);
        mScoreTv.setVisibility(View.INVISIBLE);
        mScoreLabel.setVisibility(View.INVISIBLE);
        timerText.setVisibility(View.INVISIBLE);

        // On first launch the explanation dialog replaces the countdown, and its OK button starts
        // the countdown through onOkClick. The flag is saved immediately, so later launches go
        // straight to setStartTimer.
        if (!preferences.contains("compare first start")) {
            DialogFragment dialog = new DescribeGameFragment();
            Bundle bundle = new Bundle();
            bundle.putString("compare", getString(R.string.compare_explanation));
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), "explanation");
            editor.putBoolean("compare first start", true).apply();
        } else {
            setStartTimer();
        }
        button1.setOnClickListener(view -> {
            // Cancelled before checking so the timeout cannot also end the run after an answer; it
            // is null while the timer setting is off.
            if (mTimer != null) {
                mTimer.cancel();
            }
            checkButtonEquality(mFormula, button1);
        });

        button2.setOnClickListener(view -> {
            if (mTimer != null) {
                mTimer.cancel();
            }
            checkButtonEquality(mFormula, button2);
        });

        button3.setOnClickListener(view -> {
            if (mTimer != null) {
                mTimer.cancel();
            }
            checkButtonEquality(mFormula, button3);
        });
    }

    /**
     * The parameter shadows the field of the same name; callers pass the field.
     */
    private void startGame(boolean mSimpleGameActive) {
        if (mSimpleGameActive) {
            setFormulaText(setFormula());
        } else {
            // Registers a text observer for the current formula, then asks the view model for a
            // new one, which the observers display and store in mFormula.
            getComplexFormula();
            mViewModel.setCompareFormulaValue();
        }
        // Stops the start countdown in case startGame is reached while it is still counting.
        if (mStartTimer != null) {
            mStartTimer.cancel();
        }
        button1.setVisibility(View.VISIBLE);
        button2.setVisibility(View.VISIBLE);
        button3.setVisibility(View.VISIBLE);

        if (mCompareTimerIsActive) {
            progressBar.setVisibility(View.VISIBLE);
            setTimer(mSimpleGameActive);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    private void setStartTimer() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        mStartCounterTv.setVisibility(View.VISIBLE);
        formulaLayout.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        button1.setVisibility(View.INVISIBLE);
        button2.setVisibility(View.INVISIBLE);
        button3.setVisibility(View.INVISIBLE);
        mScoreTv.setVisibility(View.INVISIBLE);
        mScoreLabel.setVisibility(View.INVISIBLE);
        timerText.setVisibility(View.INVISIBLE);

        // Three ticks 1 s apart show the seconds left rounded up: about 2999 ms remaining
        // truncates to 2 and displays 3, then 2, then 1.
        mStartTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {
                int secons = (int) TimeUnit.MILLISECONDS.toSeconds(l);
                mStartCounterTv.setText(String.valueOf(secons + 1));
                mStartCounterTv.startAnimation(animation);
            }

            @Override
            public void onFinish() {
                mStartCounterTv.setText("");
                mStartCounterTv.setVisibility(View.GONE);
                formulaLayout.setVisibility(View.VISIBLE);
                if (mCompareTimerIsActive) {
                    AnimUtils.slideRightSideAnimation(progressBar);
                }
                AnimUtils.slideUpAnimation(button2);
                AnimUtils.slideRightSideAnimation(button1);
                AnimUtils.slideUpAnimation(button3);
                AnimUtils.slideRightSideAnimation(mScoreTv);
                AnimUtils.slideRightSideAnimation(mScoreLabel);
                AnimUtils.slideRightSideAnimation(timerText);

                // Reads the field, so a mode chosen in onCreate holds for every restart.
                startGame(mSimpleGameActive);
            }
        }.start();
    }

    /**
     * Simple-mode display, using only the middle two number views; the other number and operation
     * views are never made visible on this path.
     */
    private void setFormulaText(CompareFormula mFormula) {
        mSecondNumber = mFormula.getSecondNumber();
        mThirdNumber = mFormula.getThirdNumber();
        mPrimaryEquality = mFormula.getPrimaryOperation();

        secondNumberTv.setText(String.valueOf(mSecondNumber));
        thirdNumberTv.setText(String.valueOf(mThirdNumber));
        // checkButtonEquality accepts a tap only while the sign shows "?", so resetting it here
        // re-enables the buttons.
        primaryOperationTv.setText("?");

        mScoreTv.setText(String.valueOf(mScore));

    }

    private void setComplexText(CompareFormula mFormula) {
        mFirstNumber = mFormula.getFirstNumber();
        mSecondNumber = mFormula.getSecondNumber();
        mThirdNumber = mFormula.getThirdNumber();
        mFourthNumber = mFormula.getFourthNumber();
        mPrimaryEquality = mFormula.getPrimaryOperation();
        mFirstOperation = mFormula.getFirstOperation();
        mSecondOperation = mFormula.getSecondOperation();

        // Complex questions use four numbers and two inner operations, so the outer views are
        // shown here.
        firstNumberTv.setVisibility(View.VISIBLE);
        thirdOperationTv.setVisibility(View.VISIBLE);
        fourthNumberTv.setVisibility(View.VISIBLE);
        firstOperationTv.setVisibility(View.VISIBLE);

        firstNumberTv.setText(String.valueOf(mFirstNumber));
        secondNumberTv.setText(String.valueOf(mSecondNumber));
        thirdNumberTv.setText(String.valueOf(mThirdNumber));
        fourthNumberTv.setText(String.valueOf(mFourthNumber));
        firstOperationTv.setText(mFirstOperation);
        thirdOperationTv.setText(mSecondOperation);
        primaryOperationTv.setText("?");

        mScoreTv.setText(String.valueOf(mScore));
    }

    private void getComplexFormula() {
        // Each call adds another observer tied to this activity's lifecycle, and each one redraws
        // the text whenever the formula changes.
        mViewModel.getCompareFormula().observe(this, this::setComplexText);
    }

    /**
     * Compares the tapped button's label with the formula's sign, so the button texts must be
     * exactly ">", "<" and "=". A correct answer scores 1 in simple mode and 2 in complex mode,
     * and the next question follows after 500 ms so the revealed sign stays visible; taps while
     * it is shown do nothing.
     */
    private void checkButtonEquality(CompareFormula mFormula, Button button) {
        if (!primaryOperationTv.getText().toString().equals("?")) {
            return;
        }
        // Reads the sign from the formula argument rather than from the field, which may still
        // hold the previous value.
        mPrimaryEquality = mFormula.getPrimaryOperation();
        String equality = button.getText().toString();

        if (equality.equals(mPrimaryEquality)) {
            primaryOperationTv.setText(equality);
            if (mSimpleGameActive) {
                mScore++;
            } else {
                mScore = mScore + 2;
            }
            // The revealed sign disables further taps until startGame shows the next question and
            // resets it to "?".
            mHandler.postDelayed(() -> startGame(mSimpleGameActive), 500);
        } else {
            // A wrong answer ends the run exactly as the round timer's expiry does.
            button1.setVisibility(View.GONE);
            button2.setVisibility(View.GONE);
            button3.setVisibility(View.GONE);
            progressBar.setVisibility(View.INVISIBLE);
            timerText.setVisibility(View.INVISIBLE);
            vibrate();
            openEndingActivity(mFormula);
        }
    }

    private void setTimer(boolean simpleGameActive) {
        long milliseconds;

        if (simpleGameActive) {
            milliseconds = 3000;
        } else {
            milliseconds = 15000;
        }
        // The bar counts down in milliseconds at 10 ms ticks; in complex mode 14999 ms left fills
        // the bar almost completely and shows "14".
        progressBar.setMax((int) milliseconds);
        mTimer = new CountDownTimer(milliseconds, 10) {
            @Override
            public void onTick(long l) {
                progressBar.setProgress((int) l);
                int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(l);
                timerText.setText(String.valueOf(seconds));
            }

            @Override
            public void onFinish() {
                timerText.setVisibility(View.INVISIBLE);
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                button3.setVisibility(View.GONE);
                progressBar.setVisibility(View.INVISIBLE);
                timerText.setVisibility(View.INVISIBLE);
                vibrate();
                openEndingActivity(mFormula);
            }
        }.start();
    }

    private void vibrate() {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Pulses the vibrator for 100 ms.
        v.vibrate(100);
    }

    /**
     * Stops the round timer, the start countdown and a pending next question, so none of them
     * starts a round or opens the ending dialog after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mStartTimer != null) {
            mStartTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Draws two starting numbers and derives the sign, for example 7 and 4 give ">" and 5 and 5
     * give "=". It also stores the result in mFormula as a side effect.
     */
    private CompareFormula setFormula() {
        mSecondNumber = RandomCalculatorUtils.createStartingNumber();
        mThirdNumber = RandomCalculatorUtils.createStartingNumber();
        if (mSecondNumber > mThirdNumber) {
            mPrimaryEquality = ">";
        } else if (mSecondNumber < mThirdNumber) {
            mPrimaryEquality = "<";
        } else {
            mPrimaryEquality = "=";
        }
        return mFormula = new CompareFormula(mSecondNumber, mThirdNumber, mPrimaryEquality);
    }

    private void openEndingActivity(CompareFormula formula) {
        // Stops the slide animations before the ending dialog appears.
        progressBar.clearAnimation();
        button1.clearAnimation();
        button2.clearAnimation();
        button3.clearAnimation();
        mScoreLabel.clearAnimation();
        mScoreTv.clearAnimation();
        timerText.clearAnimation();

        SharedPreferences preferences = getSharedPreferences(
                "settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // A missing stored score counts as 1, so a first run must score at least 2 to be saved.
        int highScore = preferences.getInt("compare_score", 1);
        if (highScore < mScore) {
            editor.putInt("compare_score", mScore).apply();
        }
        showEndingDialog(mScore, formula);
    }

    private void showEndingDialog(int score, CompareFormula mFormula) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Removes any earlier ending dialog so at most one is shown.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        DialogFragment dialogFragment =
                CustomDialogFragment.newCompareInstance(score, mFormula);

        // Showing a dialog after the activity has saved its state throws IllegalStateException, so
        // that case is caught and a toast is shown.
        if (!isFinishing() && !isDestroyed()) {
            try {
                dialogFragment.show(ft, "dialog");
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
                Toast.makeText(this, "Ooops, something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }
        // Reset after the dialog has already received the score.
        mScore = 0;
    }

    /**
     * A restart from the ending dialog begins with the start countdown again.
     */
    @Override//After user clicks on restart button
    public void dialogButtonClick() {
        setStartTimer();
    }

    /**
     * Closing the first-launch explanation starts the first countdown.
     */
    @Override
    public void onOkClick() {
        setStartTimer();
    }

    /**
     * Returns true only when lastScore is above 10: 10 gives false and 11 gives true.
     */
    public boolean checkTestingWorks(int lastScore) {
        final int higherScore = 10;
        boolean testWorksFine;

        if (lastScore > higherScore) {
            testWorksFine = true;
        } else {
            testWorksFine = false;
        }
        return testWorksFine;
    }
}
