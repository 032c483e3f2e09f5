package com.elvatra.mathpath;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvatra.mathpath.models.CompareFormula;
import com.elvatra.mathpath.models.Formula;

/**
 * End-of-game dialog that shows the player's score, the best score and the last formula, and
 * offers restart, menu and settings. Which game it describes is chosen by which argument key is
 * present, checked in a fixed order in onCreateView.
 */
public class CustomDialogFragment extends DialogFragment {
    // This field is used to store the score passed to the dialog
    private int mScore;
    // This variable stores the value of best score to show
    private int mBestScore;
    // This one stores the operation int value
    private int mOperation;
    private Formula mFormula;
    private CompareFormula mCompareFormula;
    private Formula mMixedFormula;
    private Formula mSignFormula;
    private String mEndingMessage;
    private String mFormulaText;

    /**
     * The host activity must implement this, because onAttach casts the activity to it and restart
     * calls it without a null check.
     */
    public interface OnDialogClickListener{
        void dialogButtonClick();
    }

    /**
     * Set in onAttach from the host activity. If the activity does not implement the interface,
     * the cast throws ClassCastException.
     */
    public OnDialogClickListener mListener;


    // This field stores score TextView
    @BindView(R.id.score) TextView mScoreTv;
    // This field stores best score TextView
    @BindView(R.id.best_score_tv) TextView bestScoreTv;
    // This field stores formula TextView
    @BindView(R.id.formula_text) TextView mFormulaTv;
    // This field stores the restart button
    @BindView(R.id.restart_button) Button mRestartButton;
    // This field stores the menu button
    @BindView(R.id.menu_button) Button mMenuButton;
    // This field stores settings textView
    @BindView(R.id.settings_tv) TextView settingsTv;

    /**
     * Empty constructor is required for DialogFragment
     * Make sure not to add arguments to the constructor
     */
    public CustomDialogFragment() {

    }

    /**
     *
     * @param score the value of score to show
     * @param compareFormula is a CompareFormula object which will be send to the fragment
     * @return CustomDialogFragment instance.
     */
    static CustomDialogFragment newCompareInstance(int score, CompareFormula compareFormula){
        // Each factory stores only its own keys. That way the absent keys read back as null, or 0
        // for "operation", and onCreateView can tell the game types apart.
        CustomDialogFragment dialogFragment = new CustomDialogFragment();
        Bundle args = new Bundle();
        args.putInt("score", score);
        args.putParcelable("compare_formula", compareFormula);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    /**
     *
     * @param score the value of score to show
     * @param endingMessage is a message string which will be send to the fragment
     * @return CustomDialogFragment instance.
     */
    static CustomDialogFragment newPathInstance(int score, String endingMessage){
        CustomDialogFragment dialogFragment = new CustomDialogFragment();
        Bundle args = new Bundle();
        args.putInt("score", score);
        // The key contains a space. onCreate must read exactly "end message", or the path text is
        // lost.
        args.putString("end message", endingMessage);
        dialogFragment.setArguments(args);
        return dialogFragment;

    }

    /**
     *
     * @param score the value of score to show
     * @param mixedFormula is a Formula object which will be send to the fragment
     * @return CustomDialogFragment instance.
     */
    static CustomDialogFragment newMixedInstance(int score, Formula mixedFormula){
        CustomDialogFragment dialogFragment = new CustomDialogFragment();
        Bundle args = new Bundle();
        args.putInt("score", score);
        args.putParcelable("mixed_math_formula",mixedFormula);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    /**
     *
     * @param score the value of score to show
     * @param signFormula is a Formula object which will be send to the fragment
     * @return CustomDialogFragment instance.
     */
    static CustomDialogFragment newSignInstance(int score, Formula signFormula){
        CustomDialogFragment dialogFragment = new CustomDialogFragment();
        Bundle args = new Bundle();
        args.putInt("score", score);
        args.putParcelable("sign_formula", signFormula);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    /**
     *
     * @param score the value of score to show
     * @param operation int symbol of operation
     * @param formula is a Formula object which will be send to the fragment
     * @return CustomDialogFragment instance.
     */
    static CustomDialogFragment newOperationsInstance(int score, int operation, Formula formula) {
        CustomDialogFragment dialogFragment = new CustomDialogFragment();
        Bundle args = new Bundle();
        args.putInt("score", score);
        args.putInt("operation", operation);
        // Only this factory sets "math_formula". Its presence is what selects the per-operation
        // best score below.
        args.putParcelable("math_formula", formula);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getArguments() is dereferenced without a check, so building the fragment through the
        // empty constructor alone makes this throw NullPointerException.
        super.onCreate(savedInstanceState);
        // Getting the values passed by the newInstance methods
        mScore = getArguments().getInt("score");
        mCompareFormula = getArguments().getParcelable("compare_formula");
        mMixedFormula = getArguments().getParcelable("mixed_math_formula");
        mFormula = getArguments().getParcelable("math_formula");
        mSignFormula = getArguments().getParcelable("sign_formula");
        // Defaults to 0 when absent, and 0 means multiply in getBestScoreByOperation. The value is
        // used only when mFormula is non-null, which is set by newOperationsInstance alongside it.
        mOperation = getArguments().getInt("operation");
        mEndingMessage = getArguments().getString("end message");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.custom_dialog, container, false);
        // Making a binding
        ButterKnife.bind(this, rootView);

        // Getting the settings preferences
        SharedPreferences preferences = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // This boolean variable determines whether set complex formula text or simple
        boolean compareMode = preferences.getBoolean("compare_mode", true);


        // If getArguments() != null the fragment was created by one of the newInstance methods
        if (getArguments() != null) {
            // Check if formula end message is not null
            if(mEndingMessage != null){
                // if it is show it
                mFormulaTv.setText(mEndingMessage);
            }
            // The order matters. A path instance leaves every formula null and falls through to
            // the final else, so its ending message stays as the text. Any formula branch
            // overwrites that text.
            if(mFormula != null){
                // If it is a pure operation instance set the simple math formula text
                // Set text with formula variables
                mFormulaTv.setText(setSimpleFormulaText(mFormula));
                // Set best score
                mBestScore = getBestScoreByOperation(mOperation);
            }
            else if(mCompareFormula != null){
                // If we have a CompareFormula inside, it means that it is a compare type of game
                // Set best score value for compare
                mBestScore = preferences.getInt("compare_score", 1);
                // Checking which type of formula has to be shown
                if(!compareMode){
                    // this is a complex mode so set complex compare formula text
                    mFormulaTv.setText(setCompareComplexFText(mCompareFormula));
                }
                else{
                    // Note the inversion: compare_mode true, which is also the default when unset,
                    // gives the short "second op third" text, and false gives the complex one.
                    mFormulaTv.setText(setCompareFormulaText(mCompareFormula));
                }
            }
            else if(mSignFormula != null){
                // That means that generated formula is of the sign type.
                // So set the score to Sign Score key field
                mBestScore = preferences.getInt("sign_score", 1);
                // Set formula text to sign formula text
                mFormulaTv.setText(setSignFormulaText(mSignFormula));
            }
            else if(mMixedFormula != null){
                // Mixed games reuse the simple three-number layout, but they keep a separate best
                // score key.
                mBestScore = preferences.getInt("mixed_math_score", 1);
                mFormulaTv.setText(setSimpleFormulaText(mMixedFormula));
            }
            else{
                // Reached only by path instances, or by any instance whose formula arguments are
                // all null.
                mBestScore = preferences.getInt("path_score", 1);
            }

            // Creating message for Your score
            String bestScoreText = getResources().getString(R.string.your_score) + mScore;
            // Setting the text to textView
            mScoreTv.setText(bestScoreText);
            // Checking if the best score value needs to be changed
            if(mBestScore < mScore){
                // The best score shown is max(stored, current). For example, stored 7 and score 9
                // displays 9. This changes only the display; nothing is written back to
                // preferences.
                mBestScore = mScore;
            }
            // Creating a message to best score tv
            bestScoreText = getResources().getString(R.string.best_score) + mBestScore;
            // Setting best score to TextView
            bestScoreTv.setText(bestScoreText);
        }


        // The listener is called before dismissing, so the activity can restart the game while the
        // dialog is still attached.
        mRestartButton.setOnClickListener(view -> {
            // Using implemented interface method here
            mListener.dialogButtonClick();
            // Calling for a fragment dismiss method
            if(getDialog() != null)
                getDialog().dismiss();
        });


        // Setup the menu button click listener to return to the main menu
        mMenuButton.setOnClickListener(view -> {
            // destroy the dialog
            if(getDialog() != null)
                getDialog().dismiss();
            // The activity is finished first, then MainActivity is started with getActivity(). If
            // getActivity() is null here, startActivity on a detached fragment would throw.
            if(getActivity() != null)
                getActivity().finish();
            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
        });

        settingsTv.setOnClickListener(view -> {
            // The settings screen is started before dismissing, because the fragment must still be
            // attached to call startActivity.
            startActivity(new Intent(getActivity(), GameSettings.class));
            // Destroy the dialog
            if(getDialog() != null)
                getDialog().dismiss();
        });
        return rootView;
    }

    /**
     *
     * @param context            Context from the external activity to attach to.
     * <p>
     * This method is a part of the custom OnDialogClickListener interface
     * And it gets the Activity as param.
     * So when button restart was clicked we use this method to return
     * the clicking button method to the activity.
     */
    @Override
    public void onAttach(Context context) {
        // getActivity() is used instead of context, so the listener is always the hosting
        // activity.
        super.onAttach(context);
        // Creating the listener from the attached activity
        mListener = (OnDialogClickListener) getActivity();

    }

    /**
     * This method takes the type of math operation as param and returns
     * the proper type of score to show in dialog fragment
     * @param operationsInt operation int: 0 - *, 1 - +, 2 - -, 3 - :
     * @return returns proper type of score to show in dialog fragment
     */
    private int getBestScoreByOperation(int operationsInt){
        // Codes 0 to 3 map to operations. Any other value leaves bestScore at 0, so the displayed
        // best becomes just the current score.
        final int MULTIPLY_OPERATION = 0;
        final int ADD_OPERATION = 1;
        final int SUBTRACT_OPERATION = 2;
        final int DIVIDE_OPERATION = 3;
        // Create a best score value holder
        int bestScore = 0;
        // Getting the settings preferences
        SharedPreferences preferences = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Determine which score should be used
        if(operationsInt == ADD_OPERATION)
            bestScore = preferences.getInt("plus_score", 1);
        else if(operationsInt == SUBTRACT_OPERATION)
            bestScore = preferences.getInt("minus_score", 1);
        else if(operationsInt == MULTIPLY_OPERATION)
            bestScore = preferences.getInt("times_score", 1);
        else if(operationsInt == DIVIDE_OPERATION)
            bestScore = preferences.getInt("divide_score", 1);
        // Return the result
        return bestScore;

    }

    /**
     *
     * @param formula is a Formula object
     * @return simple formulaText as String
     */
    private String setSimpleFormulaText(Formula formula){
        String formulaText = "";
        String firstNumberText = String.valueOf(formula.getFirstNumber());
        String secondNumberText = String.valueOf(formula.getSecondNumber());
        String thirdNumberText = String.valueOf(formula.getThirdNumber());
        // Example: numbers 3, 4, 12 with operation "*" gives "3 * 4 = 12". Only the operation
        // string is placed between the numbers; nothing is computed here.
        formulaText = firstNumberText + " "
                + formula.getOperation() + " "
                + secondNumberText +
                " = " + thirdNumberText;
        // Storing formula text in the field
        mFormulaText = formulaText;
        return formulaText;
    }

    /**
     * Short compare form with no equals sign. Example: second 5, primary ">" and third 2 gives "5
     * > 2". The first and fourth numbers are ignored.
     */
    private String setCompareFormulaText(CompareFormula compareFormula){
        String formulaText = "";
        String secondNumberText = String.valueOf(compareFormula.getSecondNumber());
        String thirdNumberText = String.valueOf(compareFormula.getThirdNumber());
        formulaText = secondNumberText + " "
                + compareFormula.getPrimaryOperation() + " "
                + thirdNumberText;
        mFormulaText = formulaText; // storing the formula text in the field
        return formulaText;
    }

    /**
     *
     * @param formula SignFormula object
     * @return formulaText signFormulaText as String
     */
    private String setSignFormulaText(Formula formula){
        String formulaText;
        String firstNumberText = String.valueOf(formula.getFirstNumber());
        String secondNumberText = String.valueOf(formula.getSecondNumber());
        String thirdNumberText = String.valueOf(formula.getThirdNumber());
        String fourthNumberText = String.valueOf(formula.getFourthNumber());
        // Two operations and four numbers. Example: "2 + 3 * 4 = 14", built from getFirstOperation
        // and getSecondOperation.
        formulaText = firstNumberText + " "
                + formula.getFirstOperation() + " "
                + secondNumberText + " "
                + formula.getSecondOperation() + " "
                + thirdNumberText + " = "
                + fourthNumberText;
        mFormulaText = formulaText; // Store the formula text in the field
        return formulaText;
    }

    /**
     *
     * @param compareFormula is an object in which formula data is stored
     * @return common formula text as String type
     */
    private String setCompareComplexFText(CompareFormula compareFormula){
        String formulaText;
        String firstNumberText = String.valueOf(compareFormula.getFirstNumber());
        String secondNumberText = String.valueOf(compareFormula.getSecondNumber());
        String thirdNumberText = String.valueOf(compareFormula.getThirdNumber());
        String fourthNumberText = String.valueOf(compareFormula.getFourthNumber());
        // Full compare form: first op1 second primary third op2 fourth. Example: "2 + 3 > 1 + 2".
        formulaText = firstNumberText + " "
                + compareFormula.getFirstOperation() + " "
                + secondNumberText + " "
                + compareFormula.getPrimaryOperation() + " "
                + thirdNumberText + " "
                + compareFormula.getSecondOperation() + " "
                + fourthNumberText;
        mFormulaText = formulaText;
        return formulaText;
    }

    /**
     * Not used inside this class. It has the View-argument signature of a layout onClick handler.
     */
    public void openSettings(View view){
        startActivity(new Intent(getActivity(), GameSettings.class));
    }

}
