/*
 * Generates random arithmetic problems for several practice games and publishes each one through
 * LiveData so screens can observe it. A public trigger method starts an AsyncTask. Its
 * doInBackground draws operation codes and numbers through RandomCalculatorUtils and builds a
 * Formula or CompareFormula. Its onPostExecute then runs on the main thread and pushes that result
 * into the matching LiveData. The LiveData holders and the working numbers and symbols are static,
 * so every instance of this view model shares them, and each builder method fills the working
 * fields before copying them into a new result object.
 */
package com.elvatra.mathpath.models;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.elvatra.mathpath.utils.RandomCalculatorUtils;

/**
 * Extends AndroidViewModel so the Application is at hand for opening SharedPreferences and for the
 * generators that need a Context.
 */
public class FormulaViewModel extends AndroidViewModel {


    private static MutableLiveData<Formula> mFormula = new MutableLiveData<>();
    /**
     * Receives the three-operand problems from generateFormula, posted by GenerateSignFormula.
     */
    private static MutableLiveData<Formula> mSignFormula = new MutableLiveData<>();
    /**
     * Shared by the simple and the mixed problems: setSimpleFormula and setMixedFormula both write
     * here, and getSimpleFormula and getMixedFormula both return it, so an observer of either sees
     * results of both.
     */
    private static MutableLiveData<Formula> mSimpleFormula = new MutableLiveData<>();
    /**
     * Receives the two-sided comparison problems from generateCompareFormula.
     */
    private static MutableLiveData<CompareFormula> mCompareFormula = new MutableLiveData<>();


    /**
     * Working operands shared by every builder method and, being static, by every instance; each
     * builder overwrites the ones it needs and then copies them into a new result, so a built
     * formula does not change when the fields are reused.
     */
    private static  int mFirstNumber;
    private static int mSecondNumber;
    private static int mThirdNumber;
    /**
     * Only the two four-number builders use this slot: it is the answer in generateFormula and the
     * last right-hand operand in generateCompareFormula.
     */
    private static int mFourthNumber;
    /**
     * Symbol of the single operation in the three two-operand builders.
     */
    private static String mOperation;
    /**
     * In the multi-operation builders, the symbol after the first number; the next field holds the
     * symbol after the second number.
     */
    private static String mFirstOperation;
    private static String mSecondOperation;
    /**
     * Relation of left side to right side, one of >, < or =, as returned by getEqualitySign.
     */
    private static String mPrimaryEquality;
    /**
     * Read once in the constructor and handed to the static tasks, which have no outer instance
     * and so cannot reach this field themselves.
     */
    private SharedPreferences mSharedPreferences;
    private Context mContext;

    public FormulaViewModel(Application application) {
        super(application);

         // The application context, not one tied to an activity, so it can be kept for the view
         // model's whole life.
         mContext = this.getApplication().getApplicationContext();
        // Private preferences file named settings; the operation draws read their options from it.
        mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }
    /**
     * Builds a two-operand problem from numbers drawn by createSignStartingNumber through the
     * Context, returning first, second, answer and symbol. Each branch picks the operands so that
     * the third slot holds the exact result of the shown operation. A code that matches no branch
     * builds the formula from whatever the shared fields held before.
     */
    private Formula setTheSignNumbers(int randomOperation){


        if (randomOperation == RandomCalculatorUtils.DIV_OPERATION) {
            // the first number is a multiple of the second, so the division is exact
            mSecondNumber = RandomCalculatorUtils.createSignStartingNumber(mContext);
            // For example draws of 3 and 4 give 12 ÷ 3 = 4.
            mFirstNumber = mSecondNumber * RandomCalculatorUtils.createSignStartingNumber(mContext);
            mThirdNumber = mFirstNumber / mSecondNumber;
            mOperation = "\u00f7";
        } else if (randomOperation == RandomCalculatorUtils.DIFF_OPERATION) {
            mSecondNumber = RandomCalculatorUtils.createSignStartingNumber(mContext);
            mThirdNumber = RandomCalculatorUtils.createSignStartingNumber(mContext);
            // The first number is built as the second plus a drawn answer, so the difference
            // equals that draw: draws of 4 and 7 give 11 - 4 = 7, and with non-negative draws the
            // result is never negative.
            mFirstNumber = mSecondNumber + mThirdNumber;
            mThirdNumber = mFirstNumber - mSecondNumber;
            mOperation = "-";
        } else if (randomOperation == RandomCalculatorUtils.SUM_OPERATION) {
            mFirstNumber = RandomCalculatorUtils.createSignStartingNumber(mContext);
            mSecondNumber = RandomCalculatorUtils.createSignStartingNumber(mContext);
            mThirdNumber = mFirstNumber + mSecondNumber;
            mOperation = "+";
        } else if (randomOperation == RandomCalculatorUtils.TIMES_OPERATION) {
            mFirstNumber = RandomCalculatorUtils.createSignStartingNumber(mContext);
            mSecondNumber = RandomCalculatorUtils.createSignStartingNumber(mContext);
            mThirdNumber = mFirstNumber * mSecondNumber;
            // Multiplication is shown with the letter x in the two-operand builders, whereas
            // generateFormula uses the × sign.
            mOperation = "x";
        }
        // Uses the four-argument Formula constructor: first number, second number, answer, symbol.
        return new Formula(mFirstNumber, mSecondNumber, mThirdNumber, mOperation);

    }
    /**
     * Same construction as setTheSignNumbers, but each draw goes through createMixedStartingNumber
     * with maxNumber, which GenerateMixedFormula reads from the settings. Being static, it can be
     * called from that static task.
     */
    private static Formula setTheNumbers(int randomOperation, int maxNumber) {


        if (randomOperation == RandomCalculatorUtils.DIV_OPERATION) {
            mSecondNumber = RandomCalculatorUtils.createMixedStartingNumber(maxNumber);
            // With draws of 5 and 6 the problem is 30 ÷ 5 = 6.
            mFirstNumber = mSecondNumber * RandomCalculatorUtils.createMixedStartingNumber(maxNumber);
            mThirdNumber = mFirstNumber / mSecondNumber;
            mOperation = "\u00f7";
        } else if (randomOperation == RandomCalculatorUtils.DIFF_OPERATION) {
            mSecondNumber = RandomCalculatorUtils.createMixedStartingNumber(maxNumber);
            mThirdNumber = RandomCalculatorUtils.createMixedStartingNumber(maxNumber);
            // As in the other builders, draws of 2 and 9 give 11 - 2 = 9.
            mFirstNumber = mSecondNumber + mThirdNumber;
            mThirdNumber = mFirstNumber - mSecondNumber;
            mOperation = "-";
        } else if (randomOperation == RandomCalculatorUtils.SUM_OPERATION) {
            mFirstNumber = RandomCalculatorUtils.createMixedStartingNumber(maxNumber);
            mSecondNumber = RandomCalculatorUtils.createMixedStartingNumber(maxNumber);
            mThirdNumber = mFirstNumber + mSecondNumber;
            mOperation = "+";
        } else if (randomOperation == RandomCalculatorUtils.TIMES_OPERATION) {
            mFirstNumber = RandomCalculatorUtils.createMixedStartingNumber(maxNumber);
            mSecondNumber = RandomCalculatorUtils.createMixedStartingNumber(maxNumber);
            mThirdNumber = mFirstNumber * mSecondNumber;
            mOperation = "x";
        }

        return new Formula(mFirstNumber, mSecondNumber, mThirdNumber, mOperation);

    }
    /**
     * A third two-operand variant drawing through createSimpleStartingNumber with the Context;
     * here the operation code comes from the caller of generateSimpleFormula rather than from a
     * random draw.
     */
    private Formula setSimpleMathNumbers(int randomOperation) {

        if (randomOperation == RandomCalculatorUtils.DIV_OPERATION) {
            mSecondNumber = RandomCalculatorUtils.createSimpleStartingNumber(mContext);
            // The first number is a multiple of the second, so 6 and 2 give 12 ÷ 6 = 2 with
            // nothing left over.
            mFirstNumber = mSecondNumber * RandomCalculatorUtils.createSimpleStartingNumber(mContext);
            mThirdNumber = mFirstNumber / mSecondNumber;
            mOperation = "\u00f7";
        } else if (randomOperation == RandomCalculatorUtils.DIFF_OPERATION) {
            mSecondNumber = RandomCalculatorUtils.createSimpleStartingNumber(mContext);
            mThirdNumber = RandomCalculatorUtils.createSimpleStartingNumber(mContext);
            // The first number is the sum of the two draws, so 3 and 5 give 8 - 3 = 5.
            mFirstNumber = mSecondNumber + mThirdNumber;
            mThirdNumber = mFirstNumber - mSecondNumber;
            mOperation = "-";
        } else if (randomOperation == RandomCalculatorUtils.SUM_OPERATION) {
            mFirstNumber = RandomCalculatorUtils.createSimpleStartingNumber(mContext);
            mSecondNumber = RandomCalculatorUtils.createSimpleStartingNumber(mContext);
            mThirdNumber = mFirstNumber + mSecondNumber;
            mOperation = "+";
        } else if (randomOperation == RandomCalculatorUtils.TIMES_OPERATION) {
            mFirstNumber = RandomCalculatorUtils.createSimpleStartingNumber(mContext);
            mSecondNumber = RandomCalculatorUtils.createSimpleStartingNumber(mContext);
            mThirdNumber = mFirstNumber * mSecondNumber;
            mOperation = "x";
        }

        return new Formula(mFirstNumber,mSecondNumber,mThirdNumber,mOperation);

    }
    private static void setmFormula(Formula formula) {
        mFormula.setValue(formula);
    }
    /**
     * Returns the simple holder, which setMixedFormula also writes, so mixed and simple results
     * reach the same observers.
     */
    public LiveData<Formula> getMixedFormula() {
        return mSimpleFormula;
    }

    /**
     * Builds a three-operand problem "a op1 b op2 c = d" in which multiplication is evaluated
     * before addition or subtraction. The codes are 0 for ×, 1 for + and 2 for -. A division code,
     * which is never drawn here, leaves the shared fields as they were.
     */
    private Formula generateFormula(int firstRandomOperation, int secondRandomOperation){
        // Plain sums need no constraint: 2, 3 and 4 give 2 + 3 + 4 = 9.
        if (firstRandomOperation == RandomCalculatorUtils.SUM_OPERATION && secondRandomOperation == RandomCalculatorUtils.SUM_OPERATION){
            mFirstNumber = RandomCalculatorUtils.createStartingNumber();
            mSecondNumber = RandomCalculatorUtils.createStartingNumber();
            mThirdNumber = RandomCalculatorUtils.createStartingNumber();
            mFourthNumber = mFirstNumber + mSecondNumber + mThirdNumber;
            mFirstOperation =  "+";
            mSecondOperation = "+";

        } else if (firstRandomOperation == RandomCalculatorUtils.SUM_OPERATION && secondRandomOperation == RandomCalculatorUtils.TIMES_OPERATION ) {
            mFirstNumber = RandomCalculatorUtils.createStartingNumber();
            mSecondNumber = RandomCalculatorUtils.createStartingNumber();
            mThirdNumber = RandomCalculatorUtils.createStartingNumber();
            // Multiplication binds first, so 2, 3 and 4 give 2 + 3 × 4 = 14.
            mFourthNumber = mFirstNumber + (mSecondNumber * mThirdNumber);
            mFirstOperation = "+";
            mSecondOperation = "\u00d7";

        } else if (firstRandomOperation == RandomCalculatorUtils.SUM_OPERATION && secondRandomOperation == RandomCalculatorUtils.DIFF_OPERATION) {
            mThirdNumber = RandomCalculatorUtils.createStartingNumber();
            // The second number is the third plus a draw, so the subtraction part stays at that
            // draw: third 3 and draw 2 make second 5, and first 4 gives 4 + 5 - 3 = 6.
            mSecondNumber = mThirdNumber + RandomCalculatorUtils.createStartingNumber();
            mFirstNumber = RandomCalculatorUtils.createStartingNumber();
            mFourthNumber = mFirstNumber + mSecondNumber - mThirdNumber;
            mFirstOperation = "+";
            mSecondOperation = "-";

        } else if (firstRandomOperation == RandomCalculatorUtils.DIFF_OPERATION && secondRandomOperation == RandomCalculatorUtils.SUM_OPERATION){
            mSecondNumber = RandomCalculatorUtils.createStartingNumber();
            // The first number is the second plus a draw: second 3 and draw 4 make first 7, then
            // third 2 gives 7 - 3 + 2 = 6.
            mFirstNumber = mSecondNumber + RandomCalculatorUtils.createStartingNumber();
            mThirdNumber = RandomCalculatorUtils.createStartingNumber();
            mFourthNumber = mFirstNumber - mSecondNumber + mThirdNumber;
            mFirstOperation = "-";
            mSecondOperation = "+";

        } else if (firstRandomOperation == RandomCalculatorUtils.DIFF_OPERATION && secondRandomOperation == RandomCalculatorUtils.DIFF_OPERATION) {
            // The answer is drawn first and the operands are built up from it: answer 2 and draw 3
            // make third 5, draw 1 makes second 5 + 2 + 1 = 8, and first becomes 8 + 5 + 2 = 15,
            // so 15 - 8 - 5 = 2.
            mFourthNumber = RandomCalculatorUtils.createStartingNumber();
            mThirdNumber = RandomCalculatorUtils.createStartingNumber() + mFourthNumber;
            mSecondNumber = mThirdNumber + mFourthNumber + RandomCalculatorUtils.createStartingNumber();
            mFirstNumber = mSecondNumber + mThirdNumber + mFourthNumber;
            mFirstOperation = "-";
            mSecondOperation = "-";

        } else if (firstRandomOperation == RandomCalculatorUtils.DIFF_OPERATION && secondRandomOperation == RandomCalculatorUtils.TIMES_OPERATION ) {
            mThirdNumber = RandomCalculatorUtils.createStartingNumber();
            mSecondNumber = RandomCalculatorUtils.createStartingNumber();
            mFourthNumber = RandomCalculatorUtils.createStartingNumber() ;
            // The first number is the drawn answer plus the product, so second 4, third 3 and
            // answer 5 give 17 - 4 × 3 = 5.
            mFirstNumber = mFourthNumber + (mSecondNumber * mThirdNumber);
            mFirstOperation = "-";
            mSecondOperation = "\u00d7";

        } else if (firstRandomOperation == RandomCalculatorUtils.TIMES_OPERATION && secondRandomOperation == RandomCalculatorUtils.SUM_OPERATION) {
            mFirstNumber = RandomCalculatorUtils.createStartingNumber();
            mSecondNumber = RandomCalculatorUtils.createStartingNumber();
            mThirdNumber = RandomCalculatorUtils.createStartingNumber();
            // 2, 3 and 4 give 2 × 3 + 4 = 10.
            mFourthNumber = (mFirstNumber * mSecondNumber) + (mThirdNumber);
            mFirstOperation = "\u00d7";
            mSecondOperation = "+";

        }else if (firstRandomOperation == RandomCalculatorUtils.TIMES_OPERATION && secondRandomOperation == RandomCalculatorUtils.DIFF_OPERATION){
            mFirstNumber = RandomCalculatorUtils.createStartingNumber();
            mThirdNumber = RandomCalculatorUtils.createStartingNumber();
            // The second number is the third plus a draw: first 2, third 3 and draw 1 make second
            // 4, so 2 × 4 - 3 = 5.
            mSecondNumber = mThirdNumber +RandomCalculatorUtils.createStartingNumber();
            mFourthNumber = (mFirstNumber * mSecondNumber) - (mThirdNumber);
            mFirstOperation = "\u00d7";
            mSecondOperation = "-";

        } else if (firstRandomOperation == RandomCalculatorUtils.TIMES_OPERATION && secondRandomOperation == RandomCalculatorUtils.TIMES_OPERATION) {
            mFirstNumber = RandomCalculatorUtils.createStartingNumber();
            mSecondNumber = RandomCalculatorUtils.createStartingNumber();
            mThirdNumber = RandomCalculatorUtils.createStartingNumber();
            // 2, 3 and 4 give 2 × 3 × 4 = 24.
            mFourthNumber = mFirstNumber * mSecondNumber * mThirdNumber;
            mFirstOperation = "\u00d7";
            mSecondOperation = "\u00d7";

        }
            // Uses the six-argument Formula constructor, which keeps both symbols between the
            // numbers and the answer last.
            return new Formula(mFirstNumber, mFirstOperation, mSecondNumber, mSecondOperation, mThirdNumber, mFourthNumber);

    }
    public LiveData<Formula> getSignFormula(){
        return mSignFormula;
    }
    private static void setSignFormula(Formula formula){
        mSignFormula.setValue(formula);
    }

    /**
     * Starts a GenerateSignFormula task; the result reaches getSignFormula's LiveData only after
     * the task's onPostExecute, not by the time this returns.
     */
    public void setSignFormulaValue(){
        new GenerateSignFormula().execute();

    }




    /**
     * Builds two independent two-operand sides, the first and second numbers joined by the first
     * symbol and the third and fourth by the second, and records how the left value relates to the
     * right. Each of the sixteen pairs of the four operation codes has its own branch. Subtraction
     * sides make the minuend the subtrahend plus a draw, and division sides make the dividend the
     * divisor times a draw, so integer division loses nothing. Static so the static
     * GenerateComplexCompareFormula can call it.
     */
    private static CompareFormula generateCompareFormula(int firstRandomOperation, int secondRandomOperation){

        if (firstRandomOperation == RandomCalculatorUtils.SUM_OPERATION && secondRandomOperation == RandomCalculatorUtils.SUM_OPERATION){
            mFirstNumber = RandomCalculatorUtils.createStartingNumber();
            mSecondNumber = RandomCalculatorUtils.createStartingNumber();
            mThirdNumber = RandomCalculatorUtils.createStartingNumber();
            mFourthNumber = RandomCalculatorUtils.createStartingNumber();
            mFirstOperation = "+";
            mSecondOperation = "+";
            // 2 + 3 against 4 + 1 compares 5 with 5, giving =.
            mPrimaryEquality = getEqualitySign((mFirstNumber + mSecondNumber), (mThirdNumber + mFourthNumber));

        } else if (firstRandomOperation == RandomCalculatorUtils.SUM_OPERATION && secondRandomOperation == RandomCalculatorUtils.TIMES_OPERATION ) {
            mFirstNumber = RandomCalculatorUtils.createStartingNumber();
            mSecondNumber = RandomCalculatorUtils.createStartingNumber();
            mThirdNumber = RandomCalculatorUtils.createStartingNumber();
            mFourthNumber = RandomCalculatorUtils.createStartingNumber();
            mFirstOperation = "+";
            mSecondOperation = "\u00d7";
            // 2 + 3 against 2 × 4 compares 5 with 8, giving <.
            mPrimaryEquality = getEqualitySign((mFirstNumber + mSecondNumber), (mThirdNumber * mFourthNumber));

        } else if (firstRandomOperation == RandomCalculatorUtils.SUM_OPERATION && secondRandomOperation == RandomCalculatorUtils.DIFF_OPERATION) {
            mFirstNumber = RandomCalculatorUtils.createStartingNumber();
            mSecondNumber = RandomCalculatorUtils.createStartingNumber();
            mFourthNumber = RandomCalculatorUtils.createStartingNumber();
            mThirdNumber = mFourthNumber + RandomCalculatorUtils.createStartingNumber();
            mFirstOperation = "+";
            mSecondOperation = "-";
            mPrimaryEquality = getEqualitySign((mFirstNumber + mSecondNumber), (mThirdNumber - mFourthNumber));

        } else if (firstRandomOperation == RandomCalculatorUtils.SUM_OPERATION && secondRandomOperation == RandomCalculatorUtils.DIV_OPERATION) {
            mFirstNumber = RandomCalculatorUtils.createStartingNumber();
            mSecondNumber = RandomCalculatorUtils.createStartingNumber();
            mFourthNumber = RandomCalculatorUtils.createStartingNumber();
            // The third number is a multiple of the fourth: fourth 3 and a draw of 4 make 12, so
            // the right side is 12 ÷ 3 = 4.
            mThirdNumber = mFourthNumber * RandomCalculatorUtils.createStartingNumber();
            mFirstOperation = "+";
            mSecondOperation = "\u00f7";
            mPrimaryEquality = getEqualitySign((mFirstNumber + mSecondNumber), (mThirdNumber / mFourthNumber));

        } else if (firstRandomOperation == RandomCalculatorUtils.DIFF_OPERATION && secondRandomOperation == RandomCalculatorUtils.SUM_OPERATION){
            mSecondNumber = RandomCalculatorUtils.createStartingNumber();
            // First is second plus a draw, so second 3 and draw 4 give a left side of 7 - 3 = 4.
            mFirstNumber = mSecondNumber + RandomCalculatorUtils.createStartingNumber();
            mThirdNumber = RandomCalculatorUtils.createStartingNumber();
            mFourthNumber = RandomCalculatorUtils.createStartingNumber();
            mFirstOperation = "-";
            mSecondOperation = "+";
            mPrimaryEquality = getEqualitySign((mFirstNumber - mSecondNumber), (mThirdNumber + mFourthNumber));

        } else if (firstRandomOperation == RandomCalculatorUtils.DIFF_OPERATION && secondRandomOperation == RandomCalculatorUtils.DIFF_OPERATION) {
            mFourthNumber = RandomCalculatorUtils.createStartingNumber();
            mThirdNumber = mFourthNumber + RandomCalculatorUtils.createStartingNumber();
            mSecondNumber = RandomCalculatorUtils.createStartingNumber();
            mFirstNumber = mSecondNumber + RandomCalculatorUtils.createStartingNumber();
            mFirstOperation = "-";
            mSecondOperation = "-";
            // Both sides are built the same way: 9 - 4 against 6 - 1 compares 5 with 5, giving =.
            mPrimaryEquality = getEqualitySign((mFirstNumber - mSecondNumber), (mThirdNumber - mFourthNumber));

        } else if (firstRandomOperation == RandomCalculatorUtils.DIFF_OPERATION && secondRandomOperation == RandomCalculatorUtils.TIMES_OPERATION ) {
            mThirdNumber = RandomCalculatorUtils.createStartingNumber();
            mSecondNumber = RandomCalculatorUtils.createStartingNumber();
            mFourthNumber = RandomCalculatorUtils.createStartingNumber();
            mFirstNumber = mSecondNumber + RandomCalculatorUtils.createStartingNumber();
            mFirstOperation = "-";
            mSecondOperation = "\u00d7";
            mPrimaryEquality = getEqualitySign((mFirstNumber - mSecondNumber), (mThirdNumber * mFourthNumber));

        } else if (firstRandomOperation == RandomCalculatorUtils.DIFF_OPERATION && secondRandomOperation == RandomCalculatorUtils.DIV_OPERATION) {
            mFourthNumber = RandomCalculatorUtils.createStartingNumber();
            mThirdNumber = mFourthNumber * RandomCalculatorUtils.createStartingNumber();
            mSecondNumber = RandomCalculatorUtils.createStartingNumber();
            mFirstNumber = mSecondNumber + RandomCalculatorUtils.createStartingNumber();
            mFirstOperation = "-";
            mSecondOperation = "\u00f7";
            mPrimaryEquality = getEqualitySign((mFirstNumber - mSecondNumber), (mThirdNumber / mFourthNumber));

        } else if (firstRandomOperation == RandomCalculatorUtils.TIMES_OPERATION && secondRandomOperation == RandomCalculatorUtils.SUM_OPERATION) {
            mFirstNumber = RandomCalculatorUtils.createStartingNumber();
            mSecondNumber = RandomCalculatorUtils.createStartingNumber();
            mThirdNumber = RandomCalculatorUtils.createStartingNumber();
            mFourthNumber = RandomCalculatorUtils.createStartingNumber();
            mFirstOperation = "\u00d7";
            mSecondOperation = "+";
            // 3 × 4 against 5 + 6 compares 12 with 11, giving >.
            mPrimaryEquality = getEqualitySign((mFirstNumber * mSecondNumber), (mThirdNumber + mFourthNumber));

        }else if (firstRandomOperation == RandomCalculatorUtils.TIMES_OPERATION && secondRandomOperation == RandomCalculatorUtils.DIFF_OPERATION){
            mFirstNumber = RandomCalculatorUtils.createStartingNumber();
            mSecondNumber = RandomCalculatorUtils.createStartingNumber();
            mFourthNumber = RandomCalculatorUtils.createStartingNumber();
            mThirdNumber = mFourthNumber + RandomCalculatorUtils.createStartingNumber();
            mFirstOperation = "\u00d7";
            mSecondOperation = "-";
            mPrimaryEquality = getEqualitySign((mFirstNumber * mSecondNumber), (mThirdNumber - mFourthNumber));

        } else if (firstRandomOperation == RandomCalculatorUtils.TIMES_OPERATION && secondRandomOperation == RandomCalculatorUtils.DIV_OPERATION) {
            mFourthNumber = RandomCalculatorUtils.createStartingNumber();
            // Only the right-hand quotient needs a constraint; the left product takes two free
            // draws.
            mThirdNumber = mFourthNumber * (RandomCalculatorUtils.createStartingNumber());
            mFirstNumber = RandomCalculatorUtils.createStartingNumber();
            mSecondNumber = RandomCalculatorUtils.createStartingNumber();
            mFirstOperation = "\u00d7";
            mSecondOperation = "\u00f7";
            mPrimaryEquality = getEqualitySign((mFirstNumber * mSecondNumber), (mThirdNumber / mFourthNumber));

        } else if (firstRandomOperation == RandomCalculatorUtils.TIMES_OPERATION && secondRandomOperation == RandomCalculatorUtils.TIMES_OPERATION) {
            mFirstNumber = RandomCalculatorUtils.createStartingNumber();
            mSecondNumber = RandomCalculatorUtils.createStartingNumber();
            mThirdNumber = RandomCalculatorUtils.createStartingNumber();
            mFourthNumber = RandomCalculatorUtils.createStartingNumber();
            mFirstOperation = "\u00d7";
            mSecondOperation = "\u00d7";
            mPrimaryEquality = getEqualitySign((mFirstNumber * mSecondNumber), (mThirdNumber * mFourthNumber));

        } else if (firstRandomOperation == RandomCalculatorUtils.DIV_OPERATION && secondRandomOperation == RandomCalculatorUtils.TIMES_OPERATION) {
            mSecondNumber = RandomCalculatorUtils.createStartingNumber();
            // Dividend built as divisor times a draw: divisor 3 and draw 5 give 15 ÷ 3 = 5 on the
            // left.
            mFirstNumber = mSecondNumber * RandomCalculatorUtils.createStartingNumber();
            mThirdNumber = RandomCalculatorUtils.createStartingNumber();
            mFourthNumber = RandomCalculatorUtils.createStartingNumber();
            mFirstOperation = "\u00f7";
            mSecondOperation = "\u00d7";
            mPrimaryEquality = getEqualitySign((mFirstNumber / mSecondNumber), (mThirdNumber * mFourthNumber));

        } else if (firstRandomOperation == RandomCalculatorUtils.DIV_OPERATION && secondRandomOperation == RandomCalculatorUtils.SUM_OPERATION) {
            mThirdNumber = RandomCalculatorUtils.createStartingNumber();
            mSecondNumber = RandomCalculatorUtils.createStartingNumber();
            // Same rule with the factors written in the other order, draw times divisor.
            mFirstNumber = RandomCalculatorUtils.createStartingNumber() * mSecondNumber;
            mFourthNumber = RandomCalculatorUtils.createStartingNumber();
            mFirstOperation = "\u00f7";
            mSecondOperation = "+";
            mPrimaryEquality = getEqualitySign((mFirstNumber / mSecondNumber), (mThirdNumber + mFourthNumber));

        } else if (firstRandomOperation == RandomCalculatorUtils.DIV_OPERATION && secondRandomOperation == RandomCalculatorUtils.DIFF_OPERATION) {
            mFourthNumber = RandomCalculatorUtils.createStartingNumber();
            mSecondNumber = RandomCalculatorUtils.createStartingNumber();
            // With divisor 2 and draw 6 the left side is 12 ÷ 2 = 6, compared with the third minus
            // the fourth.
            mFirstNumber = mSecondNumber * RandomCalculatorUtils.createStartingNumber();
            mThirdNumber = mFourthNumber + RandomCalculatorUtils.createStartingNumber();
            mFirstOperation = "\u00f7";
            mSecondOperation = "-";
            mPrimaryEquality = getEqualitySign((mFirstNumber / mSecondNumber), (mThirdNumber - mFourthNumber));

        } else if (firstRandomOperation == RandomCalculatorUtils.DIV_OPERATION && secondRandomOperation == RandomCalculatorUtils.DIV_OPERATION) {
            mSecondNumber = RandomCalculatorUtils.createStartingNumber();
            mFirstNumber = mSecondNumber * RandomCalculatorUtils.createStartingNumber();
            mFourthNumber = RandomCalculatorUtils.createStartingNumber();
            // 12 ÷ 3 against 20 ÷ 5 compares 4 with 4, giving =.
            mThirdNumber = mFourthNumber * RandomCalculatorUtils.createStartingNumber();
            mFirstOperation = "\u00f7";
            mSecondOperation = "\u00f7";
            mPrimaryEquality = getEqualitySign((mFirstNumber / mSecondNumber), (mThirdNumber / mFourthNumber));

        }
        // Argument order differs from Formula: all four numbers first, then the relation, then the
        // two symbols.
        return new CompareFormula(mFirstNumber, mSecondNumber, mThirdNumber, mFourthNumber, mPrimaryEquality, mFirstOperation, mSecondOperation);



    }
    /**
     * Calls setValue, so it must run on the main thread; its one caller is
     * GenerateComplexCompareFormula's onPostExecute.
     */
    private static void setCompareFormula(CompareFormula formula){
        mCompareFormula.setValue(formula);
    }
    public LiveData<CompareFormula> getCompareFormula(){
        return mCompareFormula;
    }
    public LiveData<Formula> getSimpleFormula() {
        return mSimpleFormula;
    }
    /**
     * Calls setValue, so it must run on the main thread; its one caller is GenerateSimpleFormula's
     * onPostExecute.
     */
    private static void setSimpleFormula(Formula formula) {
        mSimpleFormula.setValue(formula);
    }

    /**
     * The caller chooses the operation code, which is boxed and passed as the task's single
     * parameter and read back as integers[0].
     */
    public void generateSimpleFormula(int randomOperation ){
        new GenerateSimpleFormula().execute(randomOperation);

    }
    /**
     * Writes the simple holder, the same one setSimpleFormula writes.
     */
    private static void setMixedFormula(Formula formula){
        mSimpleFormula.setValue(formula);
    }
    /**
     * Passes the preferences in because GenerateMixedFormula is a static class with no outer
     * instance.
     */
    public void generateMixedFormula(){
        new GenerateMixedFormula(mSharedPreferences).execute();
    }
    /**
     * Starts a comparison task; the result reaches getCompareFormula's LiveData after
     * onPostExecute runs.
     */
    public void setCompareFormulaValue(){
        new GenerateComplexCompareFormula(mSharedPreferences).execute();
    }

    /**
     * Returns > when the first value is larger, < when it is smaller and = otherwise; for example
     * 12 and 11 give >.
     */
    private static String getEqualitySign(int firstNumber, int secondNumber) {
        String equalitySign;
        if (firstNumber > secondNumber) {
            equalitySign = ">";
        } else if (firstNumber < secondNumber) {
            equalitySign = "<";
        } else {
            equalitySign = "=";
        }
        return equalitySign;
    }




    private class GenerateRandomTask extends AsyncTask<Void, Void, Formula> {
        private Formula mFormula;
        private SharedPreferences mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);

        @Override
        protected Formula doInBackground(Void... voids) {

              mFormula = setTheSignNumbers(RandomCalculatorUtils.generateRandomOperation(mSharedPreferences));




            return null;
        }

        @Override
        protected void onPostExecute(Formula formula) {
            setmFormula(mFormula);
        }
    }
    /**
     * Static nested task, so it holds no reference to the view model and gets the preferences
     * through its constructor.
     */
    private static class GenerateComplexCompareFormula extends AsyncTask<Void, Void, CompareFormula> {
        private SharedPreferences sp;
        private CompareFormula mCompareF;

        private GenerateComplexCompareFormula(SharedPreferences sharedPreferences) {
            sp = sharedPreferences;
        }

        @Override
        protected CompareFormula doInBackground(Void... voids) {
            // Two separate draws from the same preferences choose the left and right operations,
            // which may turn out equal.
            mCompareF = generateCompareFormula(RandomCalculatorUtils.generateRandomOperation(sp), RandomCalculatorUtils.generateRandomOperation(sp));
            // Returns null; the result travels through mCompareF instead, so onPostExecute ignores
            // its parameter.
            return null;
        }

        @Override
        protected void onPostExecute(CompareFormula formula) {
            // onPostExecute runs on the main thread, where LiveData.setValue is allowed.
            setCompareFormula(mCompareF);
            super.onPostExecute(formula);
        }
    }
    /**
     * Static task for the mixed problems; like the comparison task, it keeps its result in a field
     * and returns null.
     */
    private static class GenerateMixedFormula extends AsyncTask<Void, Void, Formula> {

        private Formula mixedFormula;
        private SharedPreferences sp;

        private GenerateMixedFormula(SharedPreferences sharedPreferences) {
            sp = sharedPreferences;
        }


        @Override
        protected Formula doInBackground(Void... voids) {
            // The mixed game's own maximum, which MixedMathActivity also scales the points and the
            // time by. Falls back to 11 when it has never been saved, as there.
            int maxNumber = sp.getInt("sign_maximum_number", 11);

            // The operation code is drawn from the same preferences, then setTheNumbers fills the
            // shared fields and returns the new formula.
            mixedFormula = setTheNumbers(RandomCalculatorUtils.generateRandomOperation(sp),maxNumber);
            return null;
        }

        @Override
        protected void onPostExecute(Formula formula) {
            // Publishes to the holder shared with the simple problems.
            setMixedFormula(mixedFormula);
            super.onPostExecute(formula);
        }
    }

    /**
     * An inner class, not a static one, because it calls the instance method setSimpleMathNumbers,
     * which draws through the view model's Context.
     */
    private class GenerateSimpleFormula extends AsyncTask<Integer, Void, Formula> {

        private Formula simpleFormula;
        @Override
        protected Formula doInBackground(Integer... integers) {
            // Only the first parameter is read; generateSimpleFormula passes exactly one.
            simpleFormula = setSimpleMathNumbers(integers[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Formula formula) {
            // The doInBackground return value is null, so the stored simpleFormula is published
            // instead of the parameter.
            setSimpleFormula(simpleFormula);
        }
    }


    /**
     * An inner class, so it can call the instance method generateFormula.
     */
    private class GenerateSignFormula extends AsyncTask<Void, Void, Formula> {

        private Formula signFormula;

        @Override
        protected Formula doInBackground(Void... voids) {

            // Two independent draws pick the pair of operations; generateFormula builds each
            // pair that they can give.
            signFormula = generateFormula(RandomCalculatorUtils.generateSignRandomOperation(), RandomCalculatorUtils.generateSignRandomOperation());
            return null;
        }

        @Override
        protected void onPostExecute(Formula formula) {
            // signFormula was assigned in doInBackground, which finishes before onPostExecute
            // starts on the main thread.
            setSignFormula(signFormula);
            // Logs the first symbol after publishing, for debugging only; it does not affect the
            // published value.
            Log.d("Viewmodel ", "ViewModel, formula first operation is this : " + signFormula.getFirstOperation());
        }
    }
}
