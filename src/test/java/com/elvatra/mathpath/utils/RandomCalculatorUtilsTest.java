/*
 * Plain JUnit tests of two static helpers in RandomCalculatorUtils: the step value between two
 * numbers, and the rows of a number path. The path test also checks that the rows match the static
 * mResultArray the call fills.
 */
package com.elvatra.mathpath.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvatra.mathpath.models.NumberRowPair;

import org.junit.Test;

import java.util.List;

public class RandomCalculatorUtilsTest {

    @Test
    public void stepValueIsTheDifferenceDownwardsAndTheSumUpwards() {
        // Going down from 7 to 3 gives the difference 4, going up from 3 to 7 gives the sum 10,
        // and equal numbers such as 5 and 5 count as upward and give 10.
        assertEquals(4, RandomCalculatorUtils.chooseRandomMixOperation(7, 3));
        assertEquals(10, RandomCalculatorUtils.chooseRandomMixOperation(3, 7));
        assertEquals(10, RandomCalculatorUtils.chooseRandomMixOperation(5, 5));
    }

    @Test
    public void pathRowsLeadFromEachNumberToTheNextByTheirValue() {
        for (int round = 0; round < 50; round++) {
            // Starting at 7 with 10 steps gives 11 rows, the start included. Each next number lies
            // between 1 and twice the one before, and it carries the step value from that number.
            List<NumberRowPair> rows = RandomCalculatorUtils.createListOfNumbers(7, 10);
            assertEquals(11, rows.size());
            assertEquals(7, rows.get(0).getFirstNumber());
            for (int i = 0; i < rows.size(); i++) {
                assertEquals(RandomCalculatorUtils.mResultArray.get(i).intValue(), rows.get(i).getFirstNumber());
            }
            for (int i = 1; i < rows.size(); i++) {
                int previous = rows.get(i - 1).getFirstNumber();
                int next = rows.get(i).getFirstNumber();
                assertTrue(next >= 1 && next <= 2 * previous);
                assertEquals(RandomCalculatorUtils.chooseRandomMixOperation(previous, next),
                        rows.get(i).getSecondNumber());
            }
        }
    }
}
