/*
 * Runs one round of a timed arithmetic quiz for a single operation picked by the fragment
 * arguments. onCreateView binds the views, reads settings and starts a three-second lead-in; when
 * that ends, startGame asks FormulaViewModel for a formula, and an observer writes its numbers and
 * four answer choices on screen. A tap on the button holding the right result adds a point and
 * queues the next formula after half a second, while a wrong tap or the optional per-question
 * timer running out calls startEndingActivity. That method saves a new best score for the
 * operation in the "settings" preferences and shows the game-over dialog. resultTv reading "?"
 * marks a formula as still open to answers.
 */
package com.elvatra.mathpath;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.elvatra.mathpath.utils.RandomCalculatorUtils;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class OperationsFragment extends Fragment{

    public static final String MATH_FORMULA = "math_formula";

    @BindView(R.id.text_first_number)
    TextView firstNumberTv;
    @BindView(R.id.text_secondNumber)
    TextView secondNumberTv;
    @BindView(R.id.text_operation)
    TextView operationTv;
    @BindView(R.id.text_resultNumber)
    TextView resultTv;
    @BindView(R.id.text_equalSign)
    TextView equalSignTv;
    @BindView(R.id.btn_1)
    Button button_1;
    @BindView(R.id.btn_2)
    Button button_2;
    @BindView(R.id.btn_3)
    Button button_3;
    @BindView(R.id.btn_4)
    Button button_4;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.timer_text)
    TextView timerText;
    @BindView(R.id.points)
    TextView mPointsTv;
    @BindView(R.id.counterTv)
    TextView mStartTimerTv;
    @BindView(R.id.score_label)
    TextView mScoreLabelTv;
    @BindView(R.id.principal_layout)
    ConstraintLayout layout;
    @BindView(R.id.adView)
    AdView mAdview;

    /**
     * Operation code from the arguments; it selects the formula kind and the best-score key, and
     * stays at the int default 0 when the fragment has no arguments.
     */
    private int mIncomingOperation;
    /**
     * Correct result of the formula on screen; checkAnswerIfCorect compares the tapped button's
     * number with it.
     */
    private int mResultNumber;
    private int mFirstNumber;
    private int mSecondNumber;
    /**
     * Correct answers in this round; shown in mPointsTv and reset to 0 once the dialog has been
     * handed the value.
     */
    private int mScore;
    private String mOperation;
    /**
     * Per-question countdown, created only when the timer setting is on, so it may be null.
     */
    private CountDownTimer mTimer;
    /**
     * Three-second lead-in countdown started from setStartTimer.
     */
    private CountDownTimer mStartTimer;
    private SharedPreferences mPreferences;
    /**
     * Read once per view from the "simple_math_timer_on" setting, default true.
     */
    private boolean mIsTimerOn;
    private InterstitialAd mInterstitialAd;
    private FormulaViewModel mViewModel;
    /**
     * Last formula seen by startEndingActivity, passed to the game-over dialog.
     */
    private Formula mFormula;
    /**
     * The no-argument Handler uses the looper of the thread that creates the fragment; it carries
     * only the delayed startGame, which game over and onDestroyView remove.
     */
    private final Handler mHandler = new Handler();


    public OperationsFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_simplemath, container, false);

        // Binding must come before any field access below, since every view field starts out null.
        ButterKnife.bind(this, rootView);

        // Scoped to this fragment, so the ViewModel lives as long as the fragment and not only as
        // long as its view.
        mViewModel = ViewModelProviders.of(this).get(FormulaViewModel.class);

        // Same "settings" file that startEndingActivity writes best scores to.
        mPreferences = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);

        mIsTimerOn = mPreferences.getBoolean("simple_math_timer_on", true);

        mScore = 0;

       //Set an animation for the background
        AnimationDrawable drawable = (AnimationDrawable) layout.getBackground();
        drawable.setEnterFadeDuration(2000);
        drawable.setExitFadeDuration(2000);
        drawable.start();

        mPointsTv.setText(String.valueOf(mScore));

        // The lead-in hides the answer buttons, and invisible views take no clicks, so the
        // listeners set next cannot fire before the first formula is shown.
        setStartTimer();

        setListener();

        return rootView;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle incomingBundle = getArguments();

        if (incomingBundle != null) {
            // A bundle without the "operation" key falls back to the sum operation.
            mIncomingOperation = incomingBundle.getInt("operation", RandomCalculatorUtils.SUM_OPERATION);
        }
    }


    /**
     * Puts the answer and three distractors, answer + 1, answer - 2 and answer + 3, on the
     * buttons; the four values differ, so only one button matches. Example: answer 7 with random
     * value 2 gives button_1 10, button_2 5, button_3 7, button_4 8. An answer below 2 yields a
     * negative distractor, which Integer.parseInt still reads back.
     */
    private void chooseButtonAnswers(int answer) {

        //setting the other 3 different numbers as alternative answers;
        Random random = new Random();
        int mButFirstAnswer = answer + 1;
        int mButSecondAnswer = answer - 2;
        int mButThirdAnswer = answer + 3;

        int randomAlgorithmValue = random.nextInt(4);

        switch (randomAlgorithmValue) {
            case 0:
                button_1.setText(String.valueOf(answer));
                button_2.setText(String.valueOf(mButFirstAnswer));
                button_3.setText(String.valueOf(mButThirdAnswer));
                button_4.setText(String.valueOf(mButSecondAnswer));
                break;
            case 1:
                button_2.setText(String.valueOf(answer));
                button_1.setText(String.valueOf(mButFirstAnswer));
                button_3.setText(String.valueOf(mButThirdAnswer));
                button_4.setText(String.valueOf(mButSecondAnswer));
                break;
            case 2:
                button_3.setText(String.valueOf(answer));
                button_2.setText(String.valueOf(mButSecondAnswer));
                button_1.setText(String.valueOf(mButThirdAnswer));
                button_4.setText(String.valueOf(mButFirstAnswer));
                break;
            case 3:
                button_4.setText(String.valueOf(answer));
                button_1.setText(String.valueOf(mButSecondAnswer));
                button_2.setText(String.valueOf(mButThirdAnswer));
                button_3.setText(String.valueOf(mButFirstAnswer));
                break;
        }
    }


    /**
     * Starts the next question: a running question timer is cancelled before a new one starts, so
     * at most one counts down, and the lead-in timer is cancelled in case it is still running.
     * Both branches register the formula observer and request a new formula; the else branch first
     * resets the result to "?" so checkButton accepts taps again.
     */
    private void startGame() {

        if(mTimer != null){
            mTimer.cancel();
        }
        if(mIsTimerOn) {
            setTimer();
        }
        if(mStartTimer != null){
            mStartTimer.cancel();
        }
        if(resultTv.getText().toString().equals("?")){

            getFormula();

            mViewModel.generateSimpleFormula(mIncomingOperation);
        }
        else {
            resultTv.setText("?");
            getFormula();
            mViewModel.generateSimpleFormula(mIncomingOperation);
        }
    }

    // compare the result number with the correct answer
    private boolean checkAnswerIfCorect(Button b) {
        // retrieve button's number and convert to int ,then check if is correct;
        int buttonNumber = Integer.parseInt(b.getText().toString());

        // Button text comes from String.valueOf of an int in chooseButtonAnswers, so once a
        // formula is shown the parse gets a plain integer.
        return buttonNumber == mResultNumber;
    }

    private void checkButton(Button btn) {
        // The result shows the answer until the next formula, so taps in that half second do
        // nothing.
        if (!resultTv.getText().toString().equals("?")) {
            return;
        }
        if (checkAnswerIfCorect(btn)) {
            // correct answer then display it and go next problem
            String btnNumber = btn.getText().toString();
            resultTv.setText(btnNumber);
            ++mScore;
            mPointsTv.setText(String.valueOf(mScore));

            // Posting through mHandler lets startEndingActivity and onDestroyView cancel this
            // pending restart; the 500 ms keeps the right answer on screen.
            mHandler.postDelayed(() -> startGame(), 500);

        } else {
            //wrong answer then game over
            if (mTimer != null) //if timer is on;
                mTimer.cancel();

            // Hiding the buttons stops further taps from reaching checkButton after game over.
            button_1.setVisibility(View.GONE);
            button_2.setVisibility(View.GONE);
            button_3.setVisibility(View.GONE);
            button_4.setVisibility(View.GONE);
            startEndingActivity();
        }
    }


    /**
     * Stores the formula's numbers and shows the two operands and the operator; getThirdNumber is
     * the result, which stays hidden behind "?" until answered.
     */
    private void setTextFormula(Formula formula) {
        mFirstNumber = formula.getFirstNumber();
        mSecondNumber = formula.getSecondNumber();
        mResultNumber = formula.getThirdNumber();
        mOperation = formula.getOperation();

        firstNumberTv.setText(String.valueOf(mFirstNumber));
        secondNumberTv.setText(String.valueOf(mSecondNumber));
        operationTv.setText(mOperation);
    }

    private void setTimer() {
        // The "max_time_simple" setting is in seconds, default 5, so the bar's max and the
        // countdown are both 5,000 ms; with a 100 ms tick the bar shrinks from full to empty.
        // Seconds are truncated, so 4,900 ms left shows 4.
        int progressBarMaxValue = (int)TimeUnit.SECONDS.toMillis(mPreferences.getInt("max_time_simple", 5));
        progressBar.setMax(progressBarMaxValue);
        mTimer = new CountDownTimer(progressBarMaxValue, 100) {
            @Override
            public void onTick(long millisUntimFinished) {
                int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millisUntimFinished);

                progressBar.setProgress((int) millisUntimFinished);

                timerText.setText(String.valueOf(seconds));

            }

            @Override
            public void onFinish() {
                // Running out of time ends the round the same way a wrong answer does.
                timerText.setVisibility(View.INVISIBLE);
                button_1.setVisibility(View.INVISIBLE);
                button_2.setVisibility(View.INVISIBLE);
                button_3.setVisibility(View.INVISIBLE);
                button_4.setVisibility(View.INVISIBLE);

                startEndingActivity();
            }
        }.start();
    }

    private void getFormula() {
            // Observing with the view lifecycle owner stops delivery once the view is destroyed;
            // each delivered formula refreshes both the text and the buttons.
            mViewModel.getSimpleFormula().observe(getViewLifecycleOwner(), (formula -> {
                setTextFormula(formula);
                chooseButtonAnswers(formula.getThirdNumber());
            }));

    }


    @Override
    public void onDestroyView() {
        // Both timers and a pending next formula are cancelled here so their callbacks cannot
        // touch views after they are released.
        if (mTimer != null)
            mTimer.cancel();
        if (mStartTimer != null)
            mStartTimer.cancel();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void setListener() {
        // Each lambda captures its own btn from the loop, so a tap checks the button that was
        // tapped.
        Button[] buttonsArray = {button_1, button_2, button_3, button_4};

        for (Button btn : buttonsArray) {
            btn.setOnClickListener(view -> checkButton(btn));
        }
    }

    /**
     * Ends the round. When the view lifecycle is at least started, LiveData gives its current
     * value to a new observer as it is registered, which is how mFormula gets set before the
     * dialog is built; mScore is read for saving and for the dialog before it is reset at the end.
     */
    private void startEndingActivity() {
        // A next formula still pending from a right answer would restart the game behind the
        // dialog.
        mHandler.removeCallbacksAndMessages(null);
        //register the last displayed formula so the player cand see it
        mViewModel.getSimpleFormula().observe(getViewLifecycleOwner(), formula -> mFormula = formula);

        progressBar.clearAnimation();
        progressBar.setVisibility(View.INVISIBLE);
        timerText.setVisibility(View.INVISIBLE);
        firstNumberTv.setVisibility(View.INVISIBLE);
        secondNumberTv.setVisibility(View.INVISIBLE);
        operationTv.setVisibility(View.INVISIBLE);
        equalSignTv.setVisibility(View.INVISIBLE);
        resultTv.setVisibility(View.INVISIBLE);
        mScoreLabelTv.setVisibility(View.INVISIBLE);
        mPointsTv.clearAnimation();
        mScoreLabelTv.clearAnimation();
        button_1.clearAnimation();
        button_2.clearAnimation();
        button_3.clearAnimation();
        button_4.clearAnimation();

        //update score based on operation
        SharedPreferences preferences = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        if (mIncomingOperation == RandomCalculatorUtils.SUM_OPERATION) {
            // A best score is written only when this round beats it. The default of 1 means a
            // first round scoring 1 writes nothing; with 4 stored, a score of 6 writes 6 and a
            // score of 3 leaves 4. An operation matching none of the four constants saves nothing.
            int result = preferences.getInt("plus_score", 1);
            if (result < mScore)
                editor.putInt("plus_score", mScore).apply();
        }
        else if (mIncomingOperation == RandomCalculatorUtils.DIFF_OPERATION) {
            int result = preferences.getInt("minus_score", 1);
            if (result < mScore)
                editor.putInt("minus_score", mScore).apply();
        }
        else if (mIncomingOperation == RandomCalculatorUtils.TIMES_OPERATION) {
            int result = preferences.getInt("times_score", 1);
            if (result < mScore)
                editor.putInt("times_score", mScore).apply();
        }
        else if(mIncomingOperation == RandomCalculatorUtils.DIV_OPERATION) {
            int result = preferences.getInt("divide_score", 1);
            if (result < mScore)
                editor.putInt("divide_score", mScore).apply();
        }

        // show the game over dialog
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

        // Removing an earlier "dialog" fragment in the same transaction keeps one game-over dialog
        // on screen; the back stack entry lets Back dismiss it.
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }

        DialogFragment mDialogFragment = CustomDialogFragment.newOperationsInstance(mScore, mIncomingOperation, mFormula);
        ft.addToBackStack(null);

                // Showing is skipped while the activity is finishing or destroyed, and an
                // IllegalStateException from show, as after state has been saved, is only printed.
                if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    try {
                        mDialogFragment.show(ft, "dialog");
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
        }

        // Reset after the score has been passed to the dialog, so a new round starts from 0.
        mScore = 0;
    }

    /**
     * Shows a 3, 2, 1 countdown over the hidden game views, then reveals them and starts the first
     * question.
     */
    private void setStartTimer() {
        final Animation fade_out = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        firstNumberTv.setVisibility(View.INVISIBLE);
        secondNumberTv.setVisibility(View.INVISIBLE);
        resultTv.setVisibility(View.INVISIBLE);
        operationTv.setVisibility(View.INVISIBLE);
        equalSignTv.setVisibility(View.INVISIBLE);
        button_1.setVisibility(View.INVISIBLE);
        button_2.setVisibility(View.INVISIBLE);
        button_3.setVisibility(View.INVISIBLE);
        button_4.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        mPointsTv.setVisibility(View.INVISIBLE);
        mScoreLabelTv.setVisibility(View.INVISIBLE);
        mStartTimerTv.setVisibility(View.VISIBLE);
        mStartTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntimFinished) {
                int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millisUntimFinished);
                // millisUntilFinished falls just below each whole second, e.g. 2,998 ms truncates
                // to 2, so adding 1 shows 3, 2 and 1.
                mStartTimerTv.setText(String.valueOf(seconds + 1));
                mStartTimerTv.startAnimation(fade_out);
            }

            @Override
            public void onFinish() {
                mStartTimerTv.setVisibility(View.GONE);
                mStartTimerTv.setText("");
                firstNumberTv.setVisibility(View.VISIBLE);
                secondNumberTv.setVisibility(View.VISIBLE);
                resultTv.setVisibility(View.VISIBLE);
                operationTv.setVisibility(View.VISIBLE);
                equalSignTv.setVisibility(View.VISIBLE);

                // With the timer off the progress bar is never revealed and stays invisible.
                if (mIsTimerOn) {
                    AnimUtils.slideRightSideAnimation(progressBar);
                }
                AnimUtils.slideUpAnimation(button_1);
                AnimUtils.slideUpAnimation(button_2);
                AnimUtils.slideUpAnimation(button_3);
                AnimUtils.slideUpAnimation(button_4);
                AnimUtils.slideRightSideAnimation(mScoreLabelTv);
                AnimUtils.slideRightSideAnimation(mPointsTv);

                // The views are visible before startGame fills them with the first formula.
                startGame();
            }
        }.start();
    }

}
