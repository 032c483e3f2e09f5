/*
 * Runs a timed game on mixed arithmetic formulas: one of the three numbers is hidden and the
 * player picks it from four buttons. A three-second countdown reveals the board and calls
 * startGame, which restarts the round timer, observes the view model's formula and asks for a new
 * one; the observer hides a number and labels the buttons. A right answer adds points and starts
 * the next round half a second later, while a wrong answer or an expired timer ends the game
 * through startEndingActivity, which saves the best score and shows the result dialog. The
 * dialog's button restarts the countdown. The maximum number from the settings scales both points
 * and round time.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvatra.mathpath.models.Formula;
import com.elvatra.mathpath.models.FormulaViewModel;
import com.elvatra.mathpath.utils.AnimUtils;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class MixedMathActivity extends AppCompatActivity
        implements CustomDialogFragment.OnDialogClickListener {
    @BindView(R.id.text_first_number)
    TextView firstNumberTv;
    @BindView(R.id.text_secondNumber)
    TextView secondNumberTv;
    @BindView(R.id.adView)
    AdView mAdview;
    @BindView(R.id.text_resultNumber)
    TextView resultTv;
    @BindView(R.id.text_operation)
    TextView operationTv;
    @BindView(R.id.points)
    TextView mPointsTv;
    @BindView(R.id.score_label)
    TextView mScoreLabelTv;
    @BindView(R.id.counterTv)
    TextView mStartTimerTv;
    @BindView(R.id.text_equalSign)
    TextView mEqualSgnTv;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.btn_1)
    Button button_1;
    @BindView(R.id.btn_2)
    Button button_2;
    @BindView(R.id.btn_3)
    Button button_3;
    @BindView(R.id.btn_4)
    Button button_4;
    @BindView(R.id.timer_text)
    TextView timerText;
    @BindView(R.id.principal_layout)
    ConstraintLayout layout;
    private Formula mFormula;
    private int mFirstNumber;
    private int mSecondNumber;
    private int mResultNumber;
    private int mScore;
    /**
     * The hidden value that the tapped button's label is compared against; mSecretView is the
     * TextView showing "?" in its place.
     */
    private int mSecretNumber;
    private int mMaximumNumber;
    private TextView mSecretView;
    private String mOperation;
    private CountDownTimer mTimer;
    private CountDownTimer mStartTimer;
    /**
     * Posts the delayed next round on the main thread.
     */
    private final Handler mHandler = new Handler();
    private InterstitialAd mInterstitialAd;
    private DialogFragment dialogFragment;
    public static final String MIXED_MATH_FORMULA = "mixed_math_formula";
    private FormulaViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simplemath);
        ButterKnife.bind(this);
        mViewModel = ViewModelProviders.of(
                this).get(FormulaViewModel.class);

        SharedPreferences preferences = this.getSharedPreferences(
                "settings", Context.MODE_PRIVATE);
        // This value sets both points per right answer and round time; with the default of 11,
        // each answer scores 1 and a round lasts 6,000 ms.
        mMaximumNumber = preferences.getInt("sign_maximum_number", 11);

        mScore = 0;
        AnimationDrawable animationDrawable = (AnimationDrawable)
                layout.getBackground();

        animationDrawable.setEnterFadeDuration(2000);
        animationDrawable.setExitFadeDuration(2000);
        animationDrawable.start();
        mPointsTv.setText(String.valueOf(mScore));
        setStartTimer();
        // Each lambda reads mSecretView when tapped, not when attached, so it checks against the
        // number hidden in the current formula.
        button_1.setOnClickListener(view -> checkButton(button_1, mSecretView));
        button_2.setOnClickListener(view -> checkButton(button_2, mSecretView));
        button_3.setOnClickListener(view -> checkButton(button_3, mSecretView));
        button_4.setOnClickListener(view -> checkButton(button_4, mSecretView));


    }

    /**
     * Puts the right value on a random one of the four buttons and the three wrong values on the
     * others. The offsets +1, -2 and +3 are distinct and nonzero, so the four labels never repeat.
     * Example: secret 7 with answer 2 gives button_1 10, button_2 5, button_3 7 and button_4 8.
     */
    private void chooseButtonAnswers(int secretNumber) {
        Random random = new Random();
        int answer = random.nextInt(4);
        int firstIncorrectAnswer = secretNumber + 1;
        int secondIncorrectAnswer = secretNumber - 2;
        int thirdIncorrectAnswer = secretNumber + 3;
        switch (answer) {
            case 0:
                button_1.setText(String.valueOf(secretNumber));
                button_2.setText(String.valueOf(firstIncorrectAnswer));
                button_3.setText(String.valueOf(thirdIncorrectAnswer));
                button_4.setText(String.valueOf(secondIncorrectAnswer));
                break;
            case 1:
                button_2.setText(String.valueOf(secretNumber));
                button_1.setText(String.valueOf(firstIncorrectAnswer));
                button_3.setText(String.valueOf(thirdIncorrectAnswer));
                button_4.setText(String.valueOf(secondIncorrectAnswer));
                break;
            case 2:
                button_3.setText(String.valueOf(secretNumber));
                button_2.setText(String.valueOf(secondIncorrectAnswer));
                button_1.setText(String.valueOf(thirdIncorrectAnswer));
                button_4.setText(String.valueOf(firstIncorrectAnswer));
                break;
            case 3:
                button_4.setText(String.valueOf(secretNumber));
                button_1.setText(String.valueOf(secondIncorrectAnswer));
                button_2.setText(String.valueOf(thirdIncorrectAnswer));
                button_3.setText(String.valueOf(firstIncorrectAnswer));
                break;
        }
    }

    /**
     * Hides the board, counts down three seconds, then reveals the formula, slides in the score,
     * progress bar and buttons, and starts the first round.
     */
    private void setStartTimer() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        firstNumberTv.setVisibility(View.INVISIBLE);
        secondNumberTv.setVisibility(View.INVISIBLE);
        resultTv.setVisibility(View.INVISIBLE);
        operationTv.setVisibility(View.INVISIBLE);
        mEqualSgnTv.setVisibility(View.INVISIBLE);
        mStartTimerTv.setVisibility(View.VISIBLE);
        button_1.setVisibility(View.INVISIBLE);
        button_2.setVisibility(View.INVISIBLE);
        button_3.setVisibility(View.INVISIBLE);
        button_4.setVisibility(View.INVISIBLE);
        mPointsTv.setVisibility(View.INVISIBLE);
        mScoreLabelTv.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        timerText.setVisibility(View.INVISIBLE);

        mStartTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // toSeconds truncates, so adding 1 shows the second being counted: 2,400 ms left
                // shows 3 and 400 ms shows 1.
                int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                mStartTimerTv.setText(String.valueOf(seconds + 1));
                mStartTimerTv.startAnimation(animation);
            }

            @Override
            public void onFinish() {
                mStartTimerTv.setVisibility(View.GONE);
                mStartTimerTv.setText("");
                firstNumberTv.setVisibility(View.VISIBLE);
                secondNumberTv.setVisibility(View.VISIBLE);
                resultTv.setVisibility(View.VISIBLE);
                operationTv.setVisibility(View.VISIBLE);
                mEqualSgnTv.setVisibility(View.VISIBLE);
                AnimUtils.slideRightSideAnimation(progressBar);
                AnimUtils.slideRightSideAnimation(mPointsTv);
                AnimUtils.slideRightSideAnimation(mScoreLabelTv);
                AnimUtils.slideUpAnimation(button_1);
                AnimUtils.slideUpAnimation(button_2);
                AnimUtils.slideUpAnimation(button_3);
                AnimUtils.slideUpAnimation(button_4);
                timerText.setVisibility(View.VISIBLE);
                startGame();
            }
        }.start();
    }

    /**
     * Cancelling the old round timer keeps two timers from both ending the game.
     */
    private void startGame() {
        if (mTimer != null) {
            mTimer.cancel();
        }

        button_1.setVisibility(View.VISIBLE);
        button_2.setVisibility(View.VISIBLE);
        button_3.setVisibility(View.VISIBLE);
        button_4.setVisibility(View.VISIBLE);

        if (mStartTimer != null) {
            mStartTimer.cancel();
        }
        setTimer();
        getFormula();
        // The observer is registered before the request, so the generated formula reaches
        // setTextFormula and chooseButtonAnswers.
        mViewModel.generateMixedFormula();
    }

    private boolean checkAnswerIfCorect(Button button) {
        int result = Integer.parseInt(button.getText().toString());
        return result == mSecretNumber;
    }

    private void checkButton(Button button, TextView textToNumberAnswer) {
        // The answer stays revealed until the next formula, so taps in that half second do
        // nothing.
        if (!textToNumberAnswer.getText().toString().equals("?")) {
            return;
        }
        // Example: with maximum 11 a right answer adds 1 point; with 60 it adds 3.
        if (checkAnswerIfCorect(button)) {
            textToNumberAnswer.setText(button.getText().toString());
            mScore += setScoreMultiplier(mMaximumNumber);
            mPointsTv.setText(String.valueOf(mScore));
            // The 500 ms delay keeps the revealed answer on screen before the next formula
            // replaces it.
            mHandler.postDelayed(this::startGame, 500);
        } else {
            // The round timer is stopped so its onFinish cannot end the game a second time.
            if (mTimer != null) {
                mTimer.cancel();
            }
            vibrate();
            button_1.setVisibility(View.GONE);
            button_2.setVisibility(View.GONE);
            button_3.setVisibility(View.GONE);
            button_4.setVisibility(View.GONE);
            startEndingActivity();
        }
    }

    /**
     * The three number fields must be set before randomHideNumber reads them.
     */
    private void setTextFormula(
            Formula formula) {
        mFirstNumber = formula.getFirstNumber();
        mSecondNumber = formula.getSecondNumber();
        mResultNumber = formula.getThirdNumber();
        mOperation = formula.getOperation();
        mSecretNumber = randomHideNumber(formula);
        operationTv.setText(mOperation);
    }

    /**
     * Hides one of the three positions at random, shows the other two, records the hidden view in
     * mSecretView and returns the hidden value; nextInt(3) gives 0 to 2, one per position.
     */
    private int randomHideNumber(Formula formula) {

        Random random = new Random();
        int randomHideNumber = random.nextInt(3);
        int secretNumber;
        switch (randomHideNumber) {
            case 0:
                firstNumberTv.setText("?");
                secondNumberTv.setText(String.valueOf(formula.getSecondNumber()));
                resultTv.setText(String.valueOf(formula.getThirdNumber()));
                secretNumber = mFirstNumber;
                mSecretView = firstNumberTv;
                break;
            case 1:
                secondNumberTv.setText("?");
                firstNumberTv.setText(String.valueOf(formula.getFirstNumber()));
                resultTv.setText(String.valueOf(formula.getThirdNumber()));
                secretNumber = mSecondNumber;
                mSecretView = secondNumberTv;
                break;
            case 2:
                resultTv.setText("?");
                firstNumberTv.setText(String.valueOf(formula.getFirstNumber()));
                secondNumberTv.setText(String.valueOf(formula.getSecondNumber()));
                secretNumber = mResultNumber;
                mSecretView = resultTv;
                break;
            default:
                secretNumber = 5;
                break;
        }

        return secretNumber;
    }

    private void setTimer() {
        // A round lasts 6,000 ms times the time multiplier: maximum 25 gives 2.0 and 12,000 ms.
        // The bar's maximum equals that length, so it starts full and drains.
        int milisSeconds = (int) (setTimeMultiplier(mMaximumNumber) * 6000);
        progressBar.setMax(milisSeconds);
        // Ticks every 100 ms so the bar moves smoothly, while the text shows whole seconds left,
        // truncated.
        mTimer = new CountDownTimer(milisSeconds, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                progressBar.setProgress((int) millisUntilFinished);
                timerText.setText(String.valueOf(seconds));
            }

            @Override
            public void onFinish() {
                timerText.setText("");
                vibrate();
                startEndingActivity();
            }
        }.start();
    }

    private void getFormula() {
        mViewModel.getMixedFormula().observe(this, formula -> {
            setTextFormula(formula);
            chooseButtonAnswers(mSecretNumber);
        });
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both timers and a pending next formula so their callbacks do not touch views
        // after the activity is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }

        if (mStartTimer != null) {
            mStartTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Ends the game: captures the current formula, stops running animations, stores the score if
     * it beats the best, shows the result dialog and resets the score.
     */
    private void startEndingActivity() {
        // A next formula still pending from a right answer would start a round behind the dialog.
        mHandler.removeCallbacksAndMessages(null);
        // With the activity started, LiveData hands its latest value to a new observer right away,
        // so mFormula holds the formula just lost before the dialog is built.
        mViewModel.getMixedFormula().observe(this, formula -> mFormula = formula);

        // Stops any slide-in still running on these views before the result dialog appears.
        button_4.clearAnimation();
        button_3.clearAnimation();
        button_2.clearAnimation();
        button_1.clearAnimation();
        progressBar.clearAnimation();
        mPointsTv.clearAnimation();
        mScoreLabelTv.clearAnimation();

        progressBar.setVisibility(View.INVISIBLE);
        timerText.setVisibility(View.INVISIBLE);

        SharedPreferences preferences = this.getSharedPreferences(
                "settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // With no saved best, the default of 1 means a score must be at least 2 to be stored.
        // Example: saved best 5 and score 6 writes 6; score 5 writes nothing.
        int bestScore = preferences.getInt("mixed_math_score", 1);
        if (bestScore < mScore) {
            editor.putInt("mixed_math_score", mScore).apply();
        }

        // Removing an earlier "dialog" fragment in the same transaction keeps one result dialog on
        // screen; the back stack entry lets Back pop it.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }

        ft.addToBackStack(null);

        DialogFragment dialogFragment =
                CustomDialogFragment.newMixedInstance(mScore, mFormula);
        // Showing a dialog after the activity state is saved throws IllegalStateException; the
        // check and the catch keep that from crashing the game, and the toast tells the player.
        if (!isFinishing() && !isDestroyed()) {
            try {
                dialogFragment.show(ft, "dialog");
            } catch (IllegalStateException e) {
                e.printStackTrace();
                Toast.makeText(this, "Ooops, something went wrong!",
                        Toast.LENGTH_SHORT).show();
            }
        }

        // Reset only after the dialog has been built with the final score.
        mScore = 0;
    }

    @Override
    public void dialogButtonClick() {
        // Starts a new game from the countdown; the score was already reset when the last game
        // ended.
        setStartTimer();
    }

    /**
     * Points per right answer: 1 up to 20, 2 for 21 to 49, 3 for 50 to 69 and 4 from 70. The lower
     * bound is exclusive here, so 20 scores 1.
     */
    private int setScoreMultiplier(int maximumNumber) {
        int scoreMultiplier = 1;

        if (maximumNumber > 20 && maximumNumber < 50) {
            scoreMultiplier = 2;
        } else if (maximumNumber >= 50 && maximumNumber < 70) {
            scoreMultiplier = 3;
        } else if (maximumNumber >= 70) {
            scoreMultiplier = 4;
        }

        return scoreMultiplier;
    }

    /**
     * Round-time multiplier: 1.0 below 20, 2.0 for 20 to 29, 2.5 for 30 to 49, 3.0 for 50 to 69
     * and 4.0 from 70. The branches cover every int, so the initial 0 is never returned.
     */
    private float setTimeMultiplier(int maximumNumber) {
        float timeMultiplier = 0;
        if (maximumNumber < 20) {
            timeMultiplier = 1.0f;
        } else if (maximumNumber >= 20 && maximumNumber < 30) {
            timeMultiplier = 2.0f;
        } else if (maximumNumber >= 30 && maximumNumber < 50) {
            timeMultiplier = 2.5f;
        } else if (maximumNumber >= 50 && maximumNumber < 70) {
            timeMultiplier = 3.0f;
        } else if (maximumNumber >= 70) {
            timeMultiplier = 4.0f;
        }
        return timeMultiplier;
    }
}
