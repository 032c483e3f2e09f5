/*
 * Runs one round of a timed arithmetic path game: a three-second countdown, then the player fills
 * each row's missing number by tapping one of three answer buttons. startGame builds the number
 * rows through RandomCalculatorUtils and resets score, mistakes and position. chooseButton places
 * the correct value and two wrong ones for the current row, and getAnswersOnClick checks the tap
 * against the shared result list, advances or charges a mistake. Every way a round ends (last row
 * answered, third mistake or first mistake without lives, timer expiry) sets mEndingMessage and
 * goes through createEndingDialog, which saves a better score before showing the dialog. The
 * dialog's callback starts the next countdown.
 */
package com.elvatra.mathpath;

import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvatra.mathpath.adapters.TestingAdapter;
import com.elvatra.mathpath.models.NumberRowPair;
import com.elvatra.mathpath.utils.AnimUtils;
import com.elvatra.mathpath.utils.CustomLayoutManager;
import com.elvatra.mathpath.utils.RandomCalculatorUtils;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class CalculatorPath extends AppCompatActivity implements CustomDialogFragment.OnDialogClickListener,
        DescribeGameFragment.OkListener {

    @BindView(R.id.recyclerview) RecyclerView mRecyclerview;
    @BindView(R.id.button) Button     mButton;
    @BindView(R.id.button2) Button    mButton2;
    @BindView(R.id.button3) Button    mButton3;
    @BindView(R.id.buttons_layout) LinearLayout  mButtonsLayout;
    @BindView(R.id.first_heart) ImageView mFirstLife;
    @BindView(R.id.second_heart) ImageView mSecondLife;
    @BindView(R.id.third_heart) ImageView mThirdLife;
    @BindView(R.id.progressBar3) ProgressBar horizontalProgress;
    @BindView(R.id.start_counter_tv) TextView startCounterTv;
    @BindView(R.id.principal_layout) ConstraintLayout layout;

    /**
     * Rows handed to the adapter; rebuilt on every startGame.
     */
    private List<NumberRowPair> mList;
    /**
     * Expected answers by row index; set in startGame to the same list object chooseButton reads
     * from RandomCalculatorUtils, so the buttons and the check agree.
     */
    private List<Integer> mResultList;
    private TextView mFirstNumberText;
    private TextView mSecondNumberText;
    private InterstitialAd mInterstitialAd;
    private int mFirstNumber;
    private int mSecondNumber;
    /**
     * Neighbouring row values that chooseButton keeps the wrong answers from matching.
     */
    private int mPreviousNumber;
    /**
     * Index of the row being answered; starts at 1 because chooseButton also reads the row before
     * it.
     */
    private int mPosition;
    private int mScore;
    private int mMistakes;
    private boolean mGameModeLifes;
    private boolean mIsTimerOn;
    private boolean mIsSoundOn;
    private TestingAdapter mAdapter;
    private CustomLayoutManager mLayoutManager;
    private CountDownTimer mTimer;
    /**
     * Read by showEndingDialog, so each ending path must set it before calling createEndingDialog.
     */
    private String mEndingMessage = "";
    private int mStartingNumber;
    /**
     * Final scores are multiplied by this when saved and shown; defaults to 1.
     */
    private float mScoreMultiplier;
    /**
     * Number of rows requested from RandomCalculatorUtils; it also sets the time limit in
     * setTimer.
     */
    private int mBranches;
    private CountDownTimer mStartTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator_path);
        ButterKnife.bind(this);

        AnimationDrawable background = (AnimationDrawable) layout.getBackground();
        background.setEnterFadeDuration(2000);
        background.setExitFadeDuration(2000);
        background.start();

        //set invisible views to make them transition later
        mButtonsLayout.setVisibility(View.INVISIBLE);
        mFirstLife.setVisibility(View.INVISIBLE);
        mSecondLife.setVisibility(View.INVISIBLE);
        mThirdLife.setVisibility(View.INVISIBLE);

        // In lives mode a wrong answer costs a heart, and three hearts are available; otherwise
        // the first wrong answer ends the round. If "branches" is not set, 10 rows are used.
        if (mTimer != null) {
            mTimer.cancel();
        }
        SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        mIsTimerOn = preferences.getBoolean("timer_on", true);
        mGameModeLifes = preferences.getBoolean("count_mistakes", true);
        mBranches = preferences.getInt("branches", 10);
        mScoreMultiplier = preferences.getFloat("score_multiplier", 1);
        mIsSoundOn = preferences.getBoolean("volume preference", true);

        //Check if user opened game first time
        if (preferences.contains("path_first_start")) {
            setStartTimer();
        } else {
            DialogFragment fragment = new DescribeGameFragment();
            Bundle args = new Bundle();
            args.putString("path", getString(R.string.path_explanation));
            fragment.setArguments(args);
            fragment.show(getSupportFragmentManager(), "explanation");
            editor.putBoolean("path_first_start", true).apply();
        }

        //set listeners to buttons
        mButton.setOnClickListener(view -> getAnswersOnClick(view, mButton));
        mButton2.setOnClickListener(view -> getAnswersOnClick(view, mButton2));
        mButton3.setOnClickListener(view -> getAnswersOnClick(view, mButton3));


    }


    @Override
    protected void onDestroy() {
        // Cancelling both timers stops their callbacks from touching views or opening a dialog
        // after the activity is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mStartTimer != null){
            mStartTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Used for the first round and for every replay. Rows, buttons and hearts are hidden while a
     * 3, 2, 1 count runs, then the round starts.
     */
    private void setStartTimer(){
        Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);

        // Set visibility of some objects
        startCounterTv.setVisibility(View.VISIBLE);
        mRecyclerview.setVisibility(View.INVISIBLE);
        mButtonsLayout.setVisibility(View.INVISIBLE);
        mFirstLife.setVisibility(View.INVISIBLE);
        mSecondLife.setVisibility(View.INVISIBLE);
        mThirdLife.setVisibility(View.INVISIBLE);

        // Set new countdown timer
        mStartTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks report slightly under whole seconds, so truncating and adding 1 shows the
                // intended digit: a tick at 2999 ms gives 2 and shows 3, and 999 ms gives 0 and
                // shows 1.
                int st = (int)(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished));
                startCounterTv.setText(String.valueOf(st + 1));
                startCounterTv.startAnimation(fadeOut);

            }

            @Override
            public void onFinish() {
                startCounterTv.setText("");
                // Hearts animate in only in lives mode, and the progress bar only when the timer
                // is on, so each screen shows just the parts its mode uses.
                if (mGameModeLifes){
                    AnimUtils.setEntryAnimation(mFirstLife);
                    AnimUtils.setEntryAnimation(mSecondLife);
                    AnimUtils.setEntryAnimation(mThirdLife);}
                AnimUtils.slideUpAnimation(mButtonsLayout);
                startCounterTv.setVisibility(View.GONE);
                if (mIsTimerOn) {AnimUtils.slideRightSideAnimation(horizontalProgress);}

                // Start game
                startGame(mIsTimerOn, mGameModeLifes);
                mRecyclerview.startAnimation(fadeIn);
            }
        }.start();
    }

    /**
     * Choose which button will be correct answer
     * @param position position which allows to get from the list previous and current
     *                 numbers needed to check how to create incorrect numbers
     */
    private void chooseButton(int position) {
        // position must be at least 1 because the row at position - 1 is read. Both wrong answers
        // are always larger than the correct one and differ from each other: for a correct answer
        // of 7, the first wrong answer falls in 8 to 12 and the second lies 1 to 5 above it.
        Random random = new Random();
        int i = random.nextInt(3);
        int correctNumber = RandomCalculatorUtils.mResultArray.get(position);
        mPreviousNumber = RandomCalculatorUtils.numberRowPairList.get(position - 1).getFirstNumber();
        mSecondNumber = RandomCalculatorUtils.numberRowPairList.get(position).getSecondNumber();

        //create incorrect numbers
        int incorrectNumber1 = correctNumber + new Random().nextInt(5) + 1;
        int incorrectNumber2 = incorrectNumber1 + new Random().nextInt(5) + 1;
        // A wrong answer equal to the sum or either difference of the previous row's first number
        // and this row's second number could look valid, so it is redrawn once.
        if ((incorrectNumber1 == mPreviousNumber - mSecondNumber) ||
                (incorrectNumber1 == mPreviousNumber + mSecondNumber) ||
                (incorrectNumber1 == mSecondNumber - mPreviousNumber)) {
            incorrectNumber1 = correctNumber + new Random().nextInt(5) + 1;
            incorrectNumber2 = incorrectNumber1 + new Random().nextInt(5) + 1;
        }
        if ((incorrectNumber2 == mPreviousNumber - mSecondNumber) ||
                (incorrectNumber2 == mPreviousNumber + mSecondNumber) ||
                (incorrectNumber2 == mSecondNumber - mPreviousNumber)) {
            // This redraw swaps the order so that the first wrong answer is built on top of the
            // second and the two stay different.
            incorrectNumber2 = correctNumber + new Random().nextInt(5) + 1;
            incorrectNumber1 = incorrectNumber2 + new Random().nextInt(5) + 1;
        }

        // i picks which button holds the correct value; the two wrong values fill the other
        // buttons in a fixed order.
        switch (i) {
            case 0:
                mButton.setText(String.valueOf(correctNumber));
                mButton2.setText(String.valueOf(incorrectNumber1));
                mButton3.setText(String.valueOf(incorrectNumber2));
                break;
            case 1:
                mButton2.setText(String.valueOf(correctNumber));
                mButton.setText(String.valueOf(incorrectNumber1));
                mButton3.setText(String.valueOf(incorrectNumber2));
                break;
            case 2:
                mButton3.setText(String.valueOf(correctNumber));
                mButton2.setText(String.valueOf(incorrectNumber1));
                mButton.setText(String.valueOf(incorrectNumber2));
                break;
        }
    }

    private String getTextFromButton(Button button) {
        return button.getText().toString();
    }

    /**
     * Method for getting user's answers and processing them by calling other methods.
     * @param view clicked view
     * @param button1 pressed button
     */
    private void getAnswersOnClick(View view, Button button1) {
        // If the current row has no bound view holder, for example before layout, the tap is
        // ignored.
        RecyclerView.ViewHolder viewHolder = mRecyclerview.findViewHolderForAdapterPosition(mPosition);

        if (viewHolder != null) {
            //get access to every view holder
            View firstView = viewHolder.itemView;
            mFirstNumberText = firstView.findViewById(R.id.first_box);
            mSecondNumberText = firstView.findViewById(R.id.second_box);
            // The row's layout type decides which box is blank: left rows take the answer in the
            // second box and right rows take it in the first. Apart from that, the two branches
            // are the same.
            switch (viewHolder.getItemViewType()) {
                //If user pressed buttons and correct answer is processed
                // score is received, and animation is played
                case TestingAdapter.LAYOUT_LEFT_ITEM:
                    String answer = getTextFromButton(button1);
                    // A correct answer adds 10 points. Since mPosition starts at 1, a result list
                    // of size 4 asks rows 1, 2 and 3, and a correct answer on row 3 ends the
                    // round.
                    if (checkAnswerIfCorect(Integer.parseInt(answer), mPosition)) {
                        mSecondNumberText.setText(answer);
                        mScore += 10;
                        Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.fade_in);
                        mSecondNumberText.startAnimation(animation2);
                        //check for the end of the game
                        if (mPosition < (mResultList.size() - 1)) {
                            mPosition++;
                            chooseButton(mPosition);
                        } else {
                            vibrate();
                            mEndingMessage = getResources().getString(R.string.path_ending_finished);
                            createEndingDialog(mScore);
                            if (mTimer != null) {
                                mTimer.cancel();
                            }
                        }
                        //perform auto scroll
                        mLayoutManager.scrollToPosition(mPosition + 1);
                    } else {
                        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
                        mSecondNumberText.startAnimation(animation);
                        vibrate();
                        // In lives mode, a mistake costs one heart. Otherwise, the first mistake
                        // ends the game immediately with the mistakes message.
                        if (mGameModeLifes) {
                            mMistakes++;
                            countMistakes();
                        } else {
                            vibrate();
                            mEndingMessage = getResources().getString(R.string.path_ending_mistakes);
                            createEndingDialog(mScore);
                        }
                    }
                    break;
                    //User can answer also on the first number
                case TestingAdapter.LAYOUT_RIGHT_ITEM:
                    String answer2 = getTextFromButton(button1);
                    if (checkAnswerIfCorect(Integer.parseInt(answer2), mPosition)) {
                        mFirstNumberText.setText(answer2);
                        mScore += 10;
                        Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.fade_in);
                        mFirstNumberText.startAnimation(animation2);
                        //check for the end of the game
                        if (mPosition < (mResultList.size() - 1)) {
                            mPosition++;
                            chooseButton(mPosition);
                        } else {
                            vibrate();
                            mEndingMessage = getResources().getString(R.string.path_ending_finished);
                            createEndingDialog(mScore);
                            if (mTimer != null) {
                                mTimer.cancel();
                            }
                        }
                        //perform auto scroll
                        mLayoutManager.scrollToPosition(mPosition + 1);
                    } else {
                        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
                        mFirstNumberText.startAnimation(animation);
                        vibrate();
                        if (mGameModeLifes) {
                            mMistakes++;
                            countMistakes();
                        } else {
                            vibrate();
                            mEndingMessage = getResources().getString(R.string.path_ending_mistakes);
                            createEndingDialog(mScore);
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Vibrates for 100 ms on correct completion, on mistakes and on timeout.
     */
    private void vibrate() {
        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        v.vibrate(100);
    }

    /**
     * Check answer, whether it is correct
     * @param answer given answer
     * @param position to get correct result from list
     * @return true if correct, false if incorrect
     */
    private boolean checkAnswerIfCorect(int answer, int position) {
        // Compares the tapped value with the expected result for the row at position.
        return answer == mResultList.get(position);
    }

    /**
     * Set up a timer and timer bar, when time is finished ending dialog is created
     */
    private void setTimer(int branches) {
        // Each row gets 3 seconds, so 10 rows give 30000 ms. The int product is widened to long.
        final long countDownTime = branches * 3000;
        mTimer = new CountDownTimer(countDownTime, 10) {
            @Override
            public void onTick(long l) {
                // The bar is filled with the remaining milliseconds against the full time, so it
                // drains from full to empty over the round.
                horizontalProgress.setMax((int) countDownTime);
                horizontalProgress.setProgress((int) l);
            }

            @Override
            public void onFinish() {
                vibrate();
                mEndingMessage = getResources().getString(R.string.path_ending_time_finished);
                createEndingDialog(mScore);
            }
        }.start();
    }

    private void createEndingDialog(int score) {
        // The multiplier is applied and truncated: a score of 70 with a multiplier of 1.5 gives
        // 105.
        int finalScore = (int) (score * mScoreMultiplier);
        SharedPreferences sharedPref = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Only a score higher than the stored best is saved. With nothing stored yet the
        // comparison is against 1, so a first score of 0 or 1 is not written.
        int scoreFromSharedPrefs = sharedPref.getInt("path_score", 1);
        if (scoreFromSharedPrefs < finalScore) {
            editor.putInt("path_score", finalScore).apply();
        }
        // The timer is cancelled here, so every ending path stops it, even where the caller
        // cancels it too.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mButtonsLayout.clearAnimation();
        mButtonsLayout.setVisibility(View.INVISIBLE);
        horizontalProgress.clearAnimation();
        mRecyclerview.clearAnimation();
        horizontalProgress.setVisibility(View.INVISIBLE);
        showEndingDialog(finalScore);
    }

    /**
     * Show the dialog with received parameters when the game is finished
     * @param score final score to show
     */
    private void showEndingDialog(int score) {
        // Any earlier dialog tagged "dialog" is removed in the same transaction, so only one
        // ending dialog is shown at a time.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        DialogFragment dialogFragment = CustomDialogFragment.newPathInstance(score, mEndingMessage);
        // Showing a fragment on a finishing or destroyed activity, or after its state is saved,
        // can fail. The first case is skipped, and an IllegalStateException is caught and turned
        // into a toast.
        if (!isFinishing() && !isDestroyed()) {
            try {
                dialogFragment.show(ft, "dialog");
            } catch (IllegalStateException e) {
                e.printStackTrace();
                Toast.makeText(this, "Ooops, something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Main method of the game.
     * Sets up starting point of the game.
     * Set ups timer if needed. Sets up
     * initial position. Call showing life hearts if it is needed.
     */
    private void startGame(boolean isTimerOn, boolean gameModeLifes) {
        // Also runs on every replay, so all per-round state is reset here and the previous timer
        // is cancelled before a new one may start.
        mButtonsLayout.setVisibility(View.VISIBLE);
        mPosition = 1;
        mScore = 0;
        mMistakes = 0;
        if (mTimer != null) {
            mTimer.cancel();
        }
        // The starting number and rows must exist before chooseButton, which reads rows 0 and 1 of
        // the RandomCalculatorUtils lists.
        mStartingNumber = RandomCalculatorUtils.createStartingNumber();
        mList = RandomCalculatorUtils.createListOfNumbers(mStartingNumber, mBranches);
        mResultList = RandomCalculatorUtils.mResultArray;
        chooseButton(mPosition);
        if (isTimerOn) {
            setTimer(mBranches);
        }
        //set three images to mistakes layout as visible (hearts)
        lifeVisible(gameModeLifes);
        //initialize adapter
        mAdapter = new TestingAdapter(mList, mStartingNumber);
        //set adapter to recyclerview
        mRecyclerview.setAdapter(mAdapter);
        //initialize custom layout manager to prevent manual scroll
        mLayoutManager = new CustomLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                // Disabled
                return false;
            }
        };
        //set custom layout manager to recyclerview
        mRecyclerview.setLayoutManager(mLayoutManager);
        mRecyclerview.setVisibility(View.VISIBLE);

    }

    /**
     * Count how many mistakes were made, hide the matching hearts
     * and stop the game after the third mistake
     */
    private void countMistakes() {
        // Hearts are hidden from the right as mistakes grow. The third mistake hides them all and
        // ends the round with the mistakes message.
        switch (mMistakes) {
            case 1: mThirdLife.setVisibility(View.INVISIBLE);
                break;
            case 2:
                mSecondLife.setVisibility(View.INVISIBLE);
                mThirdLife.setVisibility(View.INVISIBLE);
                break;
            case 3:
                mFirstLife.setVisibility(View.INVISIBLE);
                mSecondLife.setVisibility(View.INVISIBLE);
                mThirdLife.setVisibility(View.INVISIBLE);
                mEndingMessage = getResources().getString(R.string.path_ending_mistakes);
                stopGame();
                break;
        }
    }

    /**
     * Show or hide the three life images
     */
    private void lifeVisible(boolean visible) {
        if (visible) {
            mFirstLife.setVisibility(View.VISIBLE);
            mSecondLife.setVisibility(View.VISIBLE);
            mThirdLife.setVisibility(View.VISIBLE);
        } else {
            mFirstLife.setVisibility(View.INVISIBLE);
            mSecondLife.setVisibility(View.INVISIBLE);
            mThirdLife.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Cancel every animation, stop timer and create ending dialog
     */
    private void stopGame() {
        // createEndingDialog already saves the score, cancels the timer and shows the dialog. The
        // steps after it also stop the heart animations and hide the rows.
        createEndingDialog(mScore);
        if (mTimer != null) {
            mTimer.cancel();
        }
        mButtonsLayout.clearAnimation();
        mRecyclerview.clearAnimation();
        horizontalProgress.clearAnimation();
        mFirstLife.clearAnimation();
        mSecondLife.clearAnimation();
        mThirdLife.clearAnimation();
        mButtonsLayout.setVisibility(View.INVISIBLE);
        mRecyclerview.setVisibility(View.INVISIBLE);
        horizontalProgress.setVisibility(View.INVISIBLE);
    }

    /**
     * Called from the ending dialog; starts a new countdown and then a fresh round.
     */
    @Override
    public void dialogButtonClick() {
        setStartTimer();
    }

    /**
     * Called when the first-launch explanation is dismissed; starts the first countdown.
     */
    @Override
    public void onOkClick() {
        setStartTimer();
    }
}
