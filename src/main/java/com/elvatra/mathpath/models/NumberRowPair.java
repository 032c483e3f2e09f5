package com.elvatra.mathpath.models;

/**
 * One row of the path: the number the player must find, and the value shown beside it that leads
 * to it from the previous row's number. The starting row has only its number.
 */
public class NumberRowPair {

    private int firstNumber;
    private int secondNumber;

    /**
     * Starting row: the second number stays 0, since nothing leads to it.
     */
    public NumberRowPair(int firstNumber){
        this.firstNumber = firstNumber;
    }

    /**
     * Every later row: the number to find, and the shown value whose distance from the previous
     * row's number gives it.
     */
    public NumberRowPair(int firstNumber, int secondNumber){
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
    }

    public int getFirstNumber(){
        return firstNumber;
    }

    public int getSecondNumber(){
        return secondNumber;
    }
}
