/*
 * Random number and operation helpers for the math games. Start numbers are drawn from 1 upward,
 * with a fixed bound, a passed bound or one read from settings. createListOfNumbers chains further
 * numbers from a start and records them in two static lists that each call replaces.
 */
package com.elvatra.mathpath.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvatra.mathpath.models.NumberRowPair;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class RandomCalculatorUtils {

    public static final int TIMES_OPERATION = 0;
    public static final int SUM_OPERATION = 1;
    public static final int DIFF_OPERATION = 2;
    public static final int DIV_OPERATION = 3;

    /**
     * Results of the latest createListOfNumbers call, the row pairs and the plain numbers in the
     * same order; null until the first call.
     */
    public static List<NumberRowPair> numberRowPairList;
    public static List<Integer> mResultArray;

    public static int createStartingNumber() {
        // nextInt(11) gives 0 to 10, so the result is 1 to 11.
        int startingNumber = new Random().nextInt(11) + 1;
        while (startingNumber == 0) {
            startingNumber = new Random().nextInt(11);
        }
        return startingNumber;
    }

    public static int createMixedStartingNumber(int maxNumber) {
        return new Random().nextInt(maxNumber) + 1;
    }

    public static int createSignStartingNumber(Context context) {
        return new Random().nextInt(11) + 1;
    }

    public static int createSimpleStartingNumber(Context context) {
        SharedPreferences maxNumberPreference = context.getSharedPreferences(Constants.SETTINGS_PREFERENCES, Context.MODE_PRIVATE);
        // Bound is 11 when unset, giving results from 1 to 11.
        int maximumNumber = maxNumberPreference.getInt(Constants.SIMPLE_MATH_MAX_NUMBER_PREF, 11);
        return new Random().nextInt(maximumNumber) + 1;
    }

    public static List<NumberRowPair> createListOfNumbers(int startingNumber, int numberOfOperations) {

        //empty list for number row pairs
        numberRowPairList = new ArrayList<>();
        mResultArray = new ArrayList<>();

        //create startingNumberRow and add to made list
        NumberRowPair startingNumberRowPair = new NumberRowPair(startingNumber);
        numberRowPairList.add(startingNumberRowPair);
        mResultArray.add(startingNumber);

        int previousNumberValue;

        //create pairs and add to the list
        for (int i = 0; i < numberOfOperations; i++) {
            previousNumberValue = startingNumber;
            // Each number lies from 1 to twice the previous one: previous 4 gives nextInt(8) + 1,
            // so 1 to 8.
            startingNumber = new Random().nextInt(previousNumberValue * 2) + 1;

            int operationRandomValue = chooseRandomMixOperation(previousNumberValue, startingNumber);
            NumberRowPair numberRowPair = new NumberRowPair(startingNumber, operationRandomValue);
            numberRowPairList.add(numberRowPair);
            mResultArray.add(startingNumber);
        }
        return numberRowPairList;
    }

    public static int generateRandomOperation(SharedPreferences mPreference) {
        // With no stored set the code stays 0, TIMES_OPERATION; a stored set must hold at least
        // one integer string, or parseInt or nextInt(0) throws.
        Set<String> set = mPreference.getStringSet(Constants.MIXED_OPERATION_ARRAY, null);
        int operation = 0;
        if (set != null) {
            String[] array = set.toArray(new String[0]);
            Integer[] arrayOfIntegers = new Integer[array.length];
            int i = 0;
            for (String value : array) {
                arrayOfIntegers[i] = Integer.parseInt(value);
                i++;
            }
            int randomOperationArrayIndex = new Random().nextInt(arrayOfIntegers.length);
            operation = arrayOfIntegers[randomOperationArrayIndex];
        }
        return operation;
    }

    public static int generateSignRandomOperation() {
        // The bound is 3, so only codes 0 to 2 come out.
        return new Random().nextInt(DIV_OPERATION);
    }

    /**
     * Previous 4 and current 3 give 1; previous 4 and current 6 give 10.
     */
    public static int chooseRandomMixOperation(int previousNumber, int currentNumber) {
        return previousNumber > currentNumber ? previousNumber - currentNumber : previousNumber + currentNumber;
    }

}
