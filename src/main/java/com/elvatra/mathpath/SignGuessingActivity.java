/*
 * Runs a timed game in which the player picks the hidden operation sign of a formula supplied by
 * FormulaViewModel. Each new formula reaches setFormulaText through a LiveData observer, which
 * shows the numbers and signs and then turns one sign into "?". A three-second countdown leads
 * into startGame, which requests a formula and starts a ten-second round timer. A correct pick
 * adds a point and starts the next round after a short pause. A wrong pick or an expired timer
 * opens the result dialog, which also saves a new best score. The dialog button and the
 * explanation dialog's OK button both go back to the countdown.
 */
package com.elvatra.mathpath;

import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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

public class SignGuessingActivity extends AppCompatActivity implements
        CustomDialogFragment.OnDialogClickListener, DescribeGameFragment.OkListener {

    /**
     * Number of correct picks in the current run, shown in mScoreTv. It is set back to 0 in
     * onCreate and when the result dialog's button is pressed.
     */
    private int mScore = 0;
    private int mFirstNumber;
    private int mSecondNumber;
    private int mThirdNumber;
    private int mFourthNumber;
    /**
     * The stored signs are the answers that buttonClick checks against. The on-screen label of the
     * hidden one reads "?".
     */
    private String mFirstOperation;
    /**
     * Set only by the observer that startEndingActivity registers, and passed to the result
     * dialog.
     */
    private Formula mFormula;
    private FormulaViewModel mViewModel;
    private CountDownTimer mStartTimer;
    private CountDownTimer mTimer;
    /**
     * Posts the delayed start of the next round after a correct pick. onDestroy clears it.
     */
    private final Handler mHandler = new Handler();
    private InterstitialAd mInterstitialAd;
    public static final String SIGN_FORMULA = "sign_formula";
    private static String mSecondOperation;

    @BindView(R.id.adView)
    AdView mAdview;
    @BindView(R.id.counterTv)
    TextView mCounterTv;
    @BindView(R.id.principal_layout)
    ConstraintLayout layout;
    @BindView(R.id.score_label)
    TextView scoreLabelTv;
    @BindView(R.id.points)
    TextView mScoreTv;
    @BindView(R.id.timer_text)
    TextView timerText;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.btn_1)
    Button button1;
    @BindView(R.id.btn_2)
    Button button2;
    @BindView(R.id.btn_3)
    Button button3;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_guessing);
        ButterKnife.bind(this);

        // Scoped to this activity, so the same view model instance is kept across configuration
        // changes.
        mViewModel = ViewModelProviders.of(this).get(FormulaViewModel.class);
        mScore = 0;

        // Every game view stays hidden until the start countdown finishes and reveals them.
        firstNumberTv.setVisibility(View.INVISIBLE);
        secondNumberTv.setVisibility(View.INVISIBLE);
        thirdNumberTv.setVisibility(View.INVISIBLE);
        fourthNumberTv.setVisibility(View.INVISIBLE);
        firstOperationTv.setVisibility(View.INVISIBLE);
        primaryOperationTv.setVisibility(View.INVISIBLE);
        thirdOperationTv.setVisibility(View.INVISIBLE);

        progressBar.setVisibility(View.INVISIBLE);
        mScoreTv.setVisibility(View.INVISIBLE);
        scoreLabelTv.setVisibility(View.INVISIBLE);

        button1.setVisibility(View.INVISIBLE);
        button2.setVisibility(View.INVISIBLE);
        button3.setVisibility(View.INVISIBLE);
        timerText.setVisibility(View.INVISIBLE);


        // The cast requires the layout background to be an AnimationDrawable, or it throws
        // ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) layout.getBackground();
        animationDrawable.setEnterFadeDuration(2000);
        animationDrawable.setExitFadeDuration(2000);
        animationDrawable.start();

        mScoreTv.setText(String.valueOf(mScore));

        // The formula is requested before getFormula subscribes, and the observer receives the
        // value that the LiveData holds once the activity is active.
        generateFormula();

        SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // On the first launch the explanation dialog is shown instead of the countdown, and its OK
        // button calls onOkClick to start the countdown. Saving the flag makes later launches go
        // straight to setStartTimer.
        if (!preferences.contains("sign first start")) {
            DialogFragment explanationFragment = new DescribeGameFragment();
            Bundle explanationBundle = new Bundle();
            explanationBundle.putString("sign", getString(R.string.sign_explanation));
            explanationFragment.setArguments(explanationBundle);
            explanationFragment.show(getSupportFragmentManager(), "explanation");
            editor.putBoolean("sign first start", true).apply();
        } else {
            setStartTimer();
        }

        setListener();
        getFormula();
    }

    private void generateFormula() {
        mViewModel.setSignFormulaValue();
    }

    /**
     * Copies every value out of the formula before it touches the views, because the stored signs
     * are still needed after one label is replaced by "?".
     */
    private void setFormulaText(Formula formula) {
        mFirstNumber = formula.getFirstNumber();
        mSecondNumber = formula.getSecondNumber();
        mThirdNumber = formula.getThirdNumber();
        mFourthNumber = formula.getFourthNumber();
        mFirstOperation = formula.getFirstOperation();
        mSecondOperation = formula.getSecondOperation();
        firstNumberTv.setText(String.valueOf(mFirstNumber));
        secondNumberTv.setText(String.valueOf(mSecondNumber));
        thirdNumberTv.setText(String.valueOf(mThirdNumber));
        fourthNumberTv.setText(String.valueOf(mFourthNumber));
        firstOperationTv.setText(mFirstOperation);
        primaryOperationTv.setText(mSecondOperation);
        mScoreTv.setText(String.valueOf(mScore));

        // This must run after the sign labels are filled in, since it overwrites one of them.
        hideRandomOperationSign();
    }

    /**
     * Every formula the view model emits, including the one requested in startGame, comes through
     * here to the screen.
     */
    private void getFormula() {
        mViewModel.getSignFormula().observe(this, formula ->
                setFormulaText(formula));
    }

    /**
     * The hidden slot is found by reading which label currently shows "?". The button's text is
     * then compared with the stored sign for that slot.
     */
    private void buttonClick(Button button) {
        String buttonSign = button.getText().toString();
        String firstOperation = firstOperationTv.getText().toString();
        String secondOperation = primaryOperationTv.getText().toString();

        if (firstOperation.equals("?")) {
            if (buttonSign.equals(mFirstOperation)) {
                firstOperationTv.setText(mFirstOperation);
                firstOperationTv.setTextColor(getResources().getColor(R.color.colorAccent));
                // The score rises right away, but the next formula and timer start only after the
                // 500 ms highlight delay; the round timer stops so it cannot end the game meanwhile.
                mScore++;
                if (mTimer != null)
                    mTimer.cancel();
                mHandler.postDelayed(() -> {
                    startGame();
                    firstOperationTv.setTextColor(getResources().getColor(R.color.textBlack));
                }, 500);
            } else {
                // On a wrong pick the round timer is stopped first, so its onFinish cannot open
                // the result a second time.
                if (mTimer != null)
                    mTimer.cancel();
                startEndingActivity(mFormula);
            }
        } else if (secondOperation.equals("?")) {
            if (buttonSign.equals(mSecondOperation)) {
                primaryOperationTv.setText(mSecondOperation);
                primaryOperationTv.setTextColor(getResources().getColor(R.color.colorAccent));
                mScore++;
                if (mTimer != null)
                    mTimer.cancel();
                mHandler.postDelayed(() -> {
                    startGame();
                    primaryOperationTv.setTextColor(getResources().getColor(R.color.textBlack));
                }, 500);
            } else {
                if (mTimer != null)
                    mTimer.cancel();
                startEndingActivity(mFormula);
            }
        }
    }

    /**
     * Starts a round. It is called when the countdown ends and again after each correct pick. Both
     * timers are cancelled so that only the new ten-second timer is running.
     */
    private void startGame() {
        if (mTimer != null)
            mTimer.cancel();

        generateFormula();
        if (mStartTimer != null) {
            mStartTimer.cancel();
        }
        mCounterTv.setVisibility(View.GONE);
        setTimer();
    }

    private void setListener() {
        // Each lambda captures its own button, so buttonClick receives the button that was
        // actually pressed.
        for (Button button : new Button[]{button1, button2, button3}) {
            button.setOnClickListener(view -> {
                buttonClick(button);
            });
        }
    }

    private void hideRandomOperationSign() {
        // nextInt(2) returns 0 or 1, so each of the two sign labels is hidden in about half of the
        // rounds.
        int randomHiddenSign = new Random().nextInt(2);
        if (randomHiddenSign == 0) {
            primaryOperationTv.setText("?");
        } else if (randomHiddenSign == 1) {
            firstOperationTv.setText("?");
        }
    }

    private void setTimer() {
        // The bar's maximum equals the timer length in milliseconds, so millisUntilFinished can be
        // used as the progress directly.
        progressBar.setMax(10000);
        mTimer = new CountDownTimer(10000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // toSeconds truncates, so 9950 ms left shows as 9.
                int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                progressBar.setProgress((int) millisUntilFinished);
                timerText.setText(String.valueOf(seconds));
            }

            @Override
            public void onFinish() {
                timerText.setText(String.valueOf(0));
                // When time runs out the run ends the same way as after a wrong pick.
                startEndingActivity(mFormula);
            }
        }.start();
    }

    /**
     * Hides the game views again, because after a result dialog they are still showing from the
     * previous run.
     */
    private void setStartTimer() {
        firstNumberTv.setVisibility(View.INVISIBLE);
        secondNumberTv.setVisibility(View.INVISIBLE);
        thirdNumberTv.setVisibility(View.INVISIBLE);
        fourthNumberTv.setVisibility(View.INVISIBLE);
        firstOperationTv.setVisibility(View.INVISIBLE);
        primaryOperationTv.setVisibility(View.INVISIBLE);
        thirdOperationTv.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        mScoreTv.setVisibility(View.INVISIBLE);
        scoreLabelTv.setVisibility(View.INVISIBLE);
        button1.setVisibility(View.INVISIBLE);
        button2.setVisibility(View.INVISIBLE);
        button3.setVisibility(View.INVISIBLE);
        timerText.setVisibility(View.INVISIBLE);

        mCounterTv.setVisibility(View.VISIBLE);

        Animation fadeOutAnimation = AnimationUtils.loadAnimation(SignGuessingActivity.this,
                R.anim.fade_out);

        // Ticks once per second over three seconds, and each tick fades out the number shown.
        mStartTimer = new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                // Adding 1 makes the truncated value count down from 3. For example, 2.9 s left
                // gives 2, which is shown as 3.
                mCounterTv.setText(String.valueOf(seconds + 1));
                mCounterTv.startAnimation(fadeOutAnimation);
            }

            @Override
            public void onFinish() {
                mCounterTv.setVisibility(View.GONE);
                mCounterTv.setText("");

                // startGame hides the counter as well. The slide animations and reveals below run
                // after the first formula has been requested.
                startGame();

                AnimUtils.slideRightSideAnimation(progressBar);
                AnimUtils.slideUpAnimation(button1);
                AnimUtils.slideUpAnimation(button2);
                AnimUtils.slideUpAnimation(button3);
                AnimUtils.slideRightSideAnimation(scoreLabelTv);
                AnimUtils.slideRightSideAnimation(mScoreTv);

                firstNumberTv.setVisibility(View.VISIBLE);
                secondNumberTv.setVisibility(View.VISIBLE);
                thirdNumberTv.setVisibility(View.VISIBLE);
                fourthNumberTv.setVisibility(View.VISIBLE);
                firstOperationTv.setVisibility(View.VISIBLE);
                primaryOperationTv.setVisibility(View.VISIBLE);
                thirdOperationTv.setVisibility(View.VISIBLE);
                timerText.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The round timer, the start countdown and a pending next formula are all stopped, so
        // none of them starts a round after destruction.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mStartTimer != null) {
            mStartTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The parameter is not read. The dialog receives the mFormula field, which the observer below
     * sets.
     */
    private void startEndingActivity(Formula formula) {

        // The observer stores the view model's current sign formula in mFormula, which
        // newSignInstance then receives.
        mViewModel.getSignFormula().observe(this, mFormula -> {
            this.mFormula = mFormula;
        });

        button1.clearAnimation();
        button2.clearAnimation();
        button3.clearAnimation();
        progressBar.clearAnimation();
        mScoreTv.clearAnimation();
        scoreLabelTv.clearAnimation();
        progressBar.setVisibility(View.INVISIBLE);
        timerText.setVisibility(View.INVISIBLE);
        button3.setVisibility(View.INVISIBLE);
        button2.setVisibility(View.INVISIBLE);
        button1.setVisibility(View.INVISIBLE);

        SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // The stored best is replaced only when this run beats it. With nothing stored the run is
        // compared against 1, so a score of 2 or more is needed to save it.
        int bestScore = preferences.getInt("sign_score", 1);
        if (bestScore < mScore)
            editor.putInt("sign_score", mScore).apply();

        FragmentTransaction tr = getSupportFragmentManager().beginTransaction();

        // Any earlier result dialog is removed in the same transaction, so only one dialog tagged
        // "dialog" is shown.
        Fragment oldFragment = getSupportFragmentManager().findFragmentByTag("dialog");
        if (oldFragment != null) {
            tr.remove(oldFragment);
        }

        DialogFragment dialogFragment = CustomDialogFragment.newSignInstance(mScore, mFormula);
        tr.addToBackStack(null);
        // show is skipped while the activity is finishing or destroyed. If the commit still fails
        // with IllegalStateException, a toast is shown instead of crashing.
        if (!isFinishing() && !isDestroyed()) {
            try {
                dialogFragment.show(tr, "dialog");
            } catch (IllegalStateException e) {
                Toast.makeText(this, "Ooops, something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void dialogButtonClick() {
        // Resets the score for the new run. setStartTimer then hides the views and counts down
        // into startGame.
        mScore = 0;

        setStartTimer();
    }

    @Override
    public void onOkClick() {
        // Starts the first countdown after the first-launch explanation dialog has been dismissed.
        setStartTimer();
    }
}
