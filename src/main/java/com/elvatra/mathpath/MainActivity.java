/*
 * Serves as the home screen: it seeds the shared "settings" preferences on first launch, animates
 * the background and sends each menu button to the game screen it opens. onCreate binds the views
 * first, then writes defaults, attaches the click listeners and sets up the toolbar and share
 * action. The four arithmetic buttons all open one screen and differ only in the operation code
 * they pass, while every other button opens its own screen. A toolbar menu item opens the settings
 * screen.
 */
package com.elvatra.mathpath;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvatra.mathpath.utils.RandomCalculatorUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashSet;
import java.util.Set;

public class MainActivity extends AppCompatActivity {

    @BindView(R.id.addition_button)
    Button mSumButton;
    @BindView(R.id.simple_difference_btn)
    Button mDifferenceBtn;
    @BindView(R.id.divide_simple_btn)
    Button mDivideBtn;
    @BindView(R.id.multiply_simple_btn)
    Button mMultiplyBtn;
    @BindView(R.id.startButton)
    Button mPathButton;
    @BindView(R.id.sign_button)
    Button mSignButton;
    @BindView(R.id.compare_btn)
    Button mCompareButton;
    @BindView(R.id.simpleMath_btn)
    Button mSimpleMath;
    @BindView(R.id.principal_layout)
    ConstraintLayout layout;
    @BindView(R.id.share_button)
    ImageButton mShareButton;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private boolean firstStarted;
    /**
     * The stored best scores start from these values on first launch; nothing in this class
     * changes them, so every score starts at 0.
     */
    private int mPathScore = 0;
    private int mMixedScore = 0;
    private int mSignScore = 0;
    private int mCompareScore = 0;
    private int mPlusSCore = 0;
    private int mMinusScore = 0;
    private int mTimesScore = 0;
    private int mDivideScore = 0;
    private static final String TAG =
            MainActivity.class.getSimpleName();
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Fills every @BindView field from the inflated layout, so it must run after
        // setContentView and before layout, mToolbar or any button is used.
        ButterKnife.bind(this);
        mFirebaseAnalytics =
                FirebaseAnalytics.getInstance(this);
        // The cast requires the root layout's background to be an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable)
                layout.getBackground();

        // Each frame fades in and out over two seconds, so frames cross-fade instead of switching
        // abruptly.
        animationDrawable.setEnterFadeDuration(2000);
        animationDrawable.setExitFadeDuration(2000);
        animationDrawable.start();
        setMathOperationsPref();
        setListeners();
        mToolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareLink();
            }
        });


    }

    /**
     * Starts SimpleMathActivity with the operation code nested inside a Bundle, so the receiver
     * has to read the "operation_bundle" extra first and then the "operation" int from it.
     */
    private void openOperationsFragment(int operation) {
        Intent intent = new Intent(this, SimpleMathActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("operation", operation);
        intent.putExtra("operation_bundle", bundle);
        startActivity(intent);
    }

    /**
     * Each button gets its own lambda, which captures that button and compares it by reference
     * against the fields. Example: tapping mDivideBtn sends DIV_OPERATION to the shared arithmetic
     * screen.
     */
    private void setListeners() {
        Button buttons[] = {
                mSumButton, mDifferenceBtn, mDivideBtn, mMultiplyBtn,
                mPathButton, mSignButton, mCompareButton, mSimpleMath};
        for (Button currentButton : buttons) {
            currentButton.setOnClickListener(view -> {
                if (currentButton == mSumButton) {
                    openOperationsFragment(RandomCalculatorUtils.SUM_OPERATION);
                } else if (currentButton == mDifferenceBtn) {
                    openOperationsFragment(RandomCalculatorUtils.DIFF_OPERATION);
                } else if (currentButton == mDivideBtn) {
                    openOperationsFragment(RandomCalculatorUtils.DIV_OPERATION);
                } else if (currentButton == mMultiplyBtn) {
                    openOperationsFragment(RandomCalculatorUtils.TIMES_OPERATION);
                } else if (currentButton == mSignButton) {
                    Intent signGuessingIntent = new Intent(this, SignGuessingActivity.class);
                    startActivity(signGuessingIntent);
                } else if (currentButton == mPathButton) {
                    Intent pathIntent = new Intent(this, CalculatorPath.class);
                    startActivity(pathIntent);
                } else if (currentButton == mCompareButton) {
                    Intent compareIntent = new Intent(this, CompareActivity.class);
                    startActivity(compareIntent);
                } else if (currentButton == mSimpleMath) {
                    Intent mixedMathIntent = new Intent(
                            this, MixedMathActivity.class);
                    startActivity(mixedMathIntent);
                }
            });

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuItem = item.getItemId();
        // Only the settings item is handled here; any other item goes to the superclass.
        if (menuItem == R.id.game_settings) {
            startActivity(new Intent(this, GameSettings.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes to the private "settings" file that the game screens also use; MixedMathActivity
     * reads its maximum number and stores its best score there.
     */
    private void setMathOperationsPref() {
        SharedPreferences preferences = this.getSharedPreferences(
                "settings", Context.MODE_PRIVATE);
        // One editor serves every write; each apply() updates the in-memory preferences at once
        // and saves to disk in the background.
        SharedPreferences.Editor editor = preferences.edit();

        // Default settings and scores are written only once, before "first_started" exists
        if (!preferences.contains("first_started")) {
            editor.putInt("mixed_op_plus", RandomCalculatorUtils.SUM_OPERATION).apply();
            editor.putInt("mixed_op_minus", RandomCalculatorUtils.DIFF_OPERATION).apply();
            editor.putInt("mixed_op_times", RandomCalculatorUtils.TIMES_OPERATION).apply();
            editor.putInt("mixed_op_divide", RandomCalculatorUtils.DIV_OPERATION).apply();
            // The mixed-operation choice is also stored as a string set of the same four operation
            // codes.
            Set<String> mixedOperationsSet = new HashSet<>();
            mixedOperationsSet.add(String.valueOf(RandomCalculatorUtils.SUM_OPERATION));
            mixedOperationsSet.add(String.valueOf(RandomCalculatorUtils.DIFF_OPERATION));
            mixedOperationsSet.add(String.valueOf(RandomCalculatorUtils.TIMES_OPERATION));
            mixedOperationsSet.add(String.valueOf(RandomCalculatorUtils.DIV_OPERATION));
            editor.putStringSet("mixed_operations_array",
                    mixedOperationsSet).apply();
            editor.putInt("path_score", mPathScore).apply();
            editor.putInt("mixed_math_score", mMixedScore).apply();
            editor.putInt("sign_score", mSignScore).apply();
            editor.putInt("compare_score", mCompareScore).apply();
            editor.putInt("plus_score", mPlusSCore).apply();
            editor.putInt("minus_score", mMinusScore).apply();
            editor.putInt("times_score", mTimesScore).apply();
            editor.putInt("divide_score", mDivideScore).apply();
            editor.putInt("simple_math_max_number", 10).apply();
            editor.putInt("max_time_simple", 10).apply();
            editor.putBoolean("settings", true).apply();
            editor.putFloat("score_multiplier", 1.5f).apply();
            editor.putBoolean("simple_math_timer_on", true).apply();
            editor.putBoolean("volume preference", true).apply();

        }
        // Runs on every launch, so after the first one the key exists and the block above is
        // skipped; only the key's presence matters, not its stored value.
        editor.putBoolean("first_started", firstStarted).apply();
    }


    /**
     * Shares a text recommendation through the system chooser; the body is the recommendation
     * string followed by the store link and a blank line.
     */
    private void shareLink() {

        // Any exception while building or launching the intent is dropped, so a failed share
        // leaves the user on this screen with no message.
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            String shareBody =
                    getResources().getString(R.string.recomend_app)
                            + "https://play.google.com/store/apps/details?id=com.elvatra.mathpath"
                            + "\n\n";
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Math Path");
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sendIntent, "choose one"));
        } catch (Exception ignored) {

        }



    }

}
