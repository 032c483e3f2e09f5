/*
 * Robolectric tests that run FormulaViewModel's four generators and check every formula it
 * publishes. setUp routes AsyncTask execution onto a paused executor, so generation runs only when
 * run() drains it and then idles the main looper; only after that is the LiveData value read.
 * apply recomputes one operation and accepts both multiplication symbols. assertTrueFormula checks
 * that the result is correct and that the operands drawn at random stay within the set maximum.
 * Each test repeats many rounds because the numbers are random.
 */
package com.elvatra.mathpath.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class FormulaViewModelTest {

    private PausedExecutorService background;
    private SharedPreferences preferences;
    private FormulaViewModel model;

    @Before
    public void setUp() {
        background = new PausedExecutorService();
        // Installed before the model is created, so each task the model starts waits on this
        // executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
        preferences = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
        model = new FormulaViewModel(RuntimeEnvironment.getApplication());
    }

    private void run() {
        // Background work runs first so that the results it posts to the main thread are there
        // when the looper is idled.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int apply(int left, String operation, int right) {
        switch (operation) {
            case "+": return left + right;
            case "-": return left - right;
            // "x" comes from the drill formulas and "×" from the sign formulas, so both mean
            // multiplication.
            case "x": case "\u00d7": return left * right;
            default:
                // Any other sign must be division and must divide exactly: for example 12 ÷ 5
                // fails because the remainder is 2.
                assertEquals("\u00f7", operation);
                assertEquals(0, left % right);
                return left / right;
        }
    }

    private static void assertTrueFormula(Formula formula, int maximum) {
        assertEquals(formula.getThirdNumber(),
                apply(formula.getFirstNumber(), formula.getOperation(), formula.getSecondNumber()));
        // For "-" and "÷" the bounded numbers are the second number and the result. With a maximum
        // of 6, 36 ÷ 6 = 6 passes. For "+" and "x" the first two numbers are bounded, so 6 x 6 =
        // 36 is allowed.
        int[] drawn = formula.getOperation().equals("-") || formula.getOperation().equals("\u00f7")
                ? new int[]{formula.getSecondNumber(), formula.getThirdNumber()}
                : new int[]{formula.getFirstNumber(), formula.getSecondNumber()};
        for (int number : drawn) {
            assertTrue(number >= 1 && number <= maximum);
        }
    }

    @Test
    public void drillFormulasAreRightAndDrawnUpToTheSetMaximum() {
        preferences.edit().putInt("simple_math_max_number", 6).commit();
        String[] signs = {"x", "+", "-", "\u00f7"};
        // The index given to generateSimpleFormula selects signs[index]: 0 is "x", 1 is "+", 2 is
        // "-" and 3 is "÷". There are 30 rounds for each.
        for (int operation = 0; operation < signs.length; operation++) {
            for (int round = 0; round < 30; round++) {
                model.generateSimpleFormula(operation);
                run();
                Formula formula = model.getSimpleFormula().getValue();
                assertEquals(signs[operation], formula.getOperation());
                assertTrueFormula(formula, 6);
            }
        }
    }

    @Test
    public void mixedFormulasTakeTheChosenOperationsUpToTheMixedMaximum() {
        // Choices "2" and "3" allow only "-" and "÷". The drill maximum is set to 100, so a bound
        // of 8 that holds shows that the mixed generator uses sign_maximum_number.
        preferences.edit()
                .putStringSet("mixed_operations_array", new HashSet<>(Arrays.asList("2", "3")))
                .putInt("sign_maximum_number", 8)
                .putInt("simple_math_max_number", 100)
                .commit();
        for (int round = 0; round < 40; round++) {
            model.generateMixedFormula();
            run();
            Formula formula = model.getMixedFormula().getValue();
            assertTrue(formula.getOperation().equals("-") || formula.getOperation().equals("\u00f7"));
            assertTrueFormula(formula, 8);
        }
    }

    /**
     * The generators share their working numbers, so each round makes a drill formula first, as
     * when one game is played after another.
     */
    @Test
    public void signFormulasHoldWithMultiplicationFirst() {
        for (int round = 0; round < 80; round++) {
            // round % 4 cycles the drill through all four operations before each sign formula is
            // made.
            model.generateSimpleFormula(round % 4);
            model.setSignFormulaValue();
            run();
            Formula formula = model.getSignFormula().getValue();
            int a = formula.getFirstNumber();
            int b = formula.getSecondNumber();
            int c = formula.getThirdNumber();
            String first = formula.getFirstOperation();
            String second = formula.getSecondOperation();
            // Multiplication in second place binds first, so 2 + 3 × 4 gives 14, not 20. Every
            // other case is worked left to right.
            int left = second.equals("\u00d7") && !first.equals("\u00d7")
                    ? apply(a, first, b * c)
                    : apply(apply(a, first, b), second, c);
            assertEquals(formula.getFourthNumber(), left);
            assertTrue(formula.getFourthNumber() >= 0);
        }
    }

    @Test
    public void compareFormulasCarryTheSignBetweenTheirSides() {
        // All four operations are enabled, so either side of a compare formula can use any of
        // them.
        preferences.edit()
                .putStringSet("mixed_operations_array", new HashSet<>(Arrays.asList("0", "1", "2", "3")))
                .commit();
        for (int round = 0; round < 80; round++) {
            model.generateSimpleFormula(round % 4);
            model.setCompareFormulaValue();
            run();
            CompareFormula formula = model.getCompareFormula().getValue();
            // Each side is worked out on its own. For example, 3 + 4 against 2 x 3 gives 7 and 6,
            // so the sign must be ">".
            int left = apply(formula.getFirstNumber(), formula.getFirstOperation(), formula.getSecondNumber());
            int right = apply(formula.getThirdNumber(), formula.getSecondOperation(), formula.getFourthNumber());
            assertTrue(left >= 0 && right >= 0);
            assertEquals(left > right ? ">" : left < right ? "<" : "=", formula.getPrimaryOperation());
        }
    }
}
