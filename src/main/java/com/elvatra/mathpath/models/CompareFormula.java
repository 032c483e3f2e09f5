/*
 * Carries a comparison made of four integers and three operation strings, and lets Android pass it
 * between components as a Parcelable. The full constructor sets every field. The short one sets
 * only the second and third numbers and the primary operation, leaving the first and fourth
 * numbers at 0 and the other two operations null. writeToParcel and the Parcel constructor must
 * keep the same field order: all four ints first, then the three strings.
 */
package com.elvatra.mathpath.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CompareFormula implements Parcelable {

    private int firstNumber;
    private int secondNumber;
    private int thirdNumber;
    private int fourthNumber;
    private String primaryOperation;
    private String firstOperation;
    private String secondOperation;

    public CompareFormula (int firstNumber, int secondNumber, int thirdNumber, int fourthNumber, String primaryOperation, String firstOperation, String secondOperation){
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
        this.thirdNumber = thirdNumber;
        this.fourthNumber = fourthNumber;
        this.primaryOperation = primaryOperation;
        this.firstOperation = firstOperation;
        this.secondOperation = secondOperation;
    }

    /**
     * Fields not set here keep Java defaults; for example, getFirstNumber returns 0 and
     * getFirstOperation returns null.
     */
    public CompareFormula (int secondNumber, int thirdNumber, String primaryOperation){
        this.secondNumber = secondNumber;
        this.thirdNumber = thirdNumber;
        this.primaryOperation = primaryOperation;
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts every later
     * value into the wrong field.
     */
    protected CompareFormula(Parcel in) {
        firstNumber = in.readInt();
        secondNumber = in.readInt();
        thirdNumber = in.readInt();
        fourthNumber = in.readInt();
        primaryOperation = in.readString();
        firstOperation = in.readString();
        secondOperation = in.readString();
    }

    public int getFirstNumber(){
        return firstNumber;
    }

    public int getSecondNumber(){
        return secondNumber;
    }

    public int getThirdNumber(){ return thirdNumber; }

    public int getFourthNumber() { return fourthNumber; }

    public String getPrimaryOperation(){
        return primaryOperation;
    }

    public String getFirstOperation() { return firstOperation; }

    public String getSecondOperation() { return secondOperation; }

    /**
     * Used by Android to rebuild instances from a Parcel and to create typed arrays of a given
     * size.
     */
    public static final Creator<CompareFormula> CREATOR = new Creator<CompareFormula>() {
        @Override
        public CompareFormula createFromParcel(Parcel in) {
            return new CompareFormula(in);
        }

        @Override
        public CompareFormula[] newArray(int size) {
            return new CompareFormula[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null operation strings from the short constructor can be written here, since Parcel writes
     * and reads back null strings.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(firstNumber);
        parcel.writeInt(secondNumber);
        parcel.writeInt(thirdNumber);
        parcel.writeInt(fourthNumber);
        parcel.writeString(primaryOperation);
        parcel.writeString(firstOperation);
        parcel.writeString(secondOperation);
    }
}
