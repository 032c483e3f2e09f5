/*
 * Holds an arithmetic formula of up to four integers and three operation strings, parcelable so it
 * can be passed between Android components. The four-argument constructor fills three numbers and
 * the primary operation. The six-argument one fills four numbers and two operations, so each form
 * leaves the other's extra fields at 0 or null. Unlike CompareFormula, its parcel order
 * interleaves types: first, second, primary operation, third, fourth, then the two other
 * operations.
 */
package com.elvatra.mathpath.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Formula implements Parcelable {

    private int firstNumber;
    private int secondNumber;
    private int thirdNumber;
    private int  fourthNumber;
    private String primaryOperation;
    private String firstOperation;
    private String secondOperation;

    /**
     * Leaves fourthNumber at 0 and firstOperation and secondOperation null.
     */
    public Formula (int firstNumber, int secondNumber, int thirdNumber, String primaryOperation){
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
        this.thirdNumber = thirdNumber;
        this.primaryOperation = primaryOperation;
    }

    /**
     * Argument order mixes numbers and operations; primaryOperation stays null, so getOperation
     * returns null for this form.
     */
    public Formula (int firstNumber, String firstOperation, int secondNumber, String secondOperation, int thirdNumber, int fourthNumber){
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
        this.firstOperation = firstOperation;
        this.secondOperation = secondOperation;
        this.thirdNumber = thirdNumber;
        this.fourthNumber = fourthNumber;
    }

    /**
     * Must match writeToParcel field for field; any difference in order shifts later values into
     * the wrong fields.
     */
    protected Formula(Parcel in) {
        firstNumber = in.readInt();
        secondNumber = in.readInt();
        primaryOperation = in.readString();
        thirdNumber = in.readInt();
        fourthNumber = in.readInt();
        firstOperation = in.readString();
        secondOperation = in.readString();
    }

    public int getFirstNumber(){
        return firstNumber;
    }

    public int getSecondNumber(){
        return secondNumber;
    }

    public String getOperation(){
        return primaryOperation;
    }

    public int getThirdNumber(){ return thirdNumber; }

    public int getFourthNumber() { return fourthNumber; }

    public String getFirstOperation() { return firstOperation; }

    public String getSecondOperation() { return secondOperation; }

    public static final Creator<Formula> CREATOR = new Creator<Formula>() {
        @Override
        public Formula createFromParcel(Parcel in) {
            return new Formula(in);
        }

        @Override
        public Formula[] newArray(int size) {
            return new Formula[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(firstNumber);
        parcel.writeInt(secondNumber);
        parcel.writeString(primaryOperation);
        parcel.writeInt(thirdNumber);
        parcel.writeInt(fourthNumber);
        parcel.writeString(firstOperation);
        parcel.writeString(secondOperation);
    }
}
