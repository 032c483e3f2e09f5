/*
 * Holds the string names used with SharedPreferences, grouped by game area. SETTINGS_PREFERENCES
 * is used as a preference file name, and the rest serve as keys within preference files.
 * RandomCalculatorUtils reads the simple-math maximum as an int and the mixed operations as a
 * string set from the settings file.
 */
package com.elvatra.mathpath.utils;

public class Constants {

    // SETTINGS PREFERENCES
    public static final String SETTINGS_PREFERENCES = "settings";

    // PATH PREFERENCES
    public static final String PATH_SCORE_PREF = "path_score";
    public static final String BRANCHES_PREF = "branches";
    public static final String MISTAKES_PREF = "count_mistakes";
    /**
     * Key strings may contain spaces and are matched exactly, so changing one loses access to any
     * value already saved under the old text.
     */
    public static final String END_MESSAGE = "end message";
    public static final String PATH_EXAMPLE_FORMULA = "path_example_formula";
    public static final String PATH_FIRST_START = "path_first_start";

    // SIGN EXAMPLE PREFERENCES
    public static final String SIGN_SCORE = "sign_score";
    public static final String SIGN_EXAMPLE_FORMULA = "sign_example_formula";
    public static final String SIGN_FIRST_START = "sign first start";

    // COMPARE PREFERENCES
    public static final String COMPARE_GAME_MODE = "compare_mode";
    public static final String COMPARE_SCORE = "compare_score";
    public static final String COMPARE_TIMER_PREF = "compare_timer";
    public static final String COMPARE_FIRST_START = "compare first start";
    public static final String COMPARE_FORMULA_EXAMPLE = "compare_example_formula";

    // MATH PREFERENCES
    public static final String MATH_PLUS_SCORE = "plus_score";
    public static final String MATH_MINUS_SCORE = "minus_score";
    public static final String MATH_MULTIPLY_SCORE = "times_score";
    public static final String MATH_DIVIDE_SCORE = "divide_score";
    public static final String MAXIMUM_MATH_NUMBER = "sign_maximum_number";

    // MIXED PREFERENCES
    public static final String MIXED_OP_PREF_PLUS = "mixed_op_plus";
    public static final String MIXED_OP_PREF_MINUS = "mixed_op_minus";
    public static final String MIXED_OP_PREF_MULTIPLY = "mixed_op_times";
    public static final String MIXED_OP_PREF_DIVIDE = "mixed_op_divide";
    public static final String MIXED_MATH_SCORE = "mixed_math_score";
    public static final String MIXED_MAXIMUM_NUMBER = "mixed_max_number";
    /**
     * Read as a string set by generateRandomOperation; each entry must parse as an int operation
     * code, such as "0" for TIMES_OPERATION.
     */
    public static final String MIXED_OPERATION_ARRAY = "mixed_operations_array";

    // TIMER PREFERENCES
    public static final String TIMER_PREF = "timer_on";

    // SIMPLE MATH PREFERENCES
    public static final String SIMPLE_MATH_TIMER_PREF = "simple_math_timer_on";
    public static final String SIMPLE_MATH_TIME_PREF = "max_time_simple";
    /**
     * Read as an int with default 11 by createSimpleStartingNumber, giving start numbers from 1 to
     * that value, so it must be positive.
     */
    public static final String SIMPLE_MATH_MAX_NUMBER_PREF = "simple_math_max_number";

    // VOLUME PREFERENCES
    public static final String VOLUME_PREF = "volume preference";

    // SCORE MULTIPLIER
    public static final String SCORE_MULTIPLIER ="score_multiplier";
}
