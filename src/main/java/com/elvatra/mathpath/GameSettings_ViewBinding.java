/*
 * Connects the @BindView fields of GameSettings to the views in its layout. The constructors look
 * up each view by id and cast it to the field's type, and unbind later clears the same fields. The
 * one-argument constructor searches the activity's window decor view, so it must run after the
 * content view has been set.
 */
package com.elvatra.mathpath;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GameSettings_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, and set to null afterwards to mark the bindings as cleared.
   */
  private GameSettings target;

  public GameSettings_ViewBinding(GameSettings target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root view that is searched. Each of the twenty annotated fields gets one lookup,
   * and the order of the lookups does not matter because each field is set on its own.
   */
  public GameSettings_ViewBinding(GameSettings target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or the view has
    // another type, so a layout change shows up at bind time rather than as a later null.
    target.mMistakesChecbox = Utils.findRequiredViewAsType(source, R.id.mistakes_checkbox, "field 'mMistakesChecbox'", CheckBox.class);
    target.mTimerCheckbox = Utils.findRequiredViewAsType(source, R.id.timer_checkbox, "field 'mTimerCheckbox'", CheckBox.class);
    target.mBranchesSeekbar = Utils.findRequiredViewAsType(source, R.id.branches_seekBar, "field 'mBranchesSeekbar'", SeekBar.class);
    target.mMathSeekbar = Utils.findRequiredViewAsType(source, R.id.math_seekBar, "field 'mMathSeekbar'", SeekBar.class);
    target.mPlusOperation1 = Utils.findRequiredViewAsType(source, R.id.plus_operation1, "field 'mPlusOperation1'", Button.class);
    target.mMinusOperation1 = Utils.findRequiredViewAsType(source, R.id.minus_operation1, "field 'mMinusOperation1'", Button.class);
    target.mMultiplyOperation1 = Utils.findRequiredViewAsType(source, R.id.multiply_operation1, "field 'mMultiplyOperation1'", Button.class);
    target.mDivideOperation1 = Utils.findRequiredViewAsType(source, R.id.divide_operation1, "field 'mDivideOperation1'", Button.class);
    target.mMaximumMathNumber = Utils.findRequiredViewAsType(source, R.id.choose_number_label, "field 'mMaximumMathNumber'", TextView.class);
    target.mSimpleGameButton = Utils.findRequiredViewAsType(source, R.id.simple_mode_radio, "field 'mSimpleGameButton'", RadioButton.class);
    target.mComplexGameButton = Utils.findRequiredViewAsType(source, R.id.complex_mode_radio, "field 'mComplexGameButton'", RadioButton.class);
    target.mBranchesTv = Utils.findRequiredViewAsType(source, R.id.branch_number_value, "field 'mBranchesTv'", TextView.class);
    target.scoreMultiplierTa = Utils.findRequiredViewAsType(source, R.id.path_score_label, "field 'scoreMultiplierTa'", TextView.class);
    target.mTimeSeekbar = Utils.findRequiredViewAsType(source, R.id.time_seekBar, "field 'mTimeSeekbar'", SeekBar.class);
    target.mSimpleMaxNumberSeekbar = Utils.findRequiredViewAsType(source, R.id.simple_math_seekbar, "field 'mSimpleMaxNumberSeekbar'", SeekBar.class);
    target.mSimpleNumberValueTv = Utils.findRequiredViewAsType(source, R.id.choose_number_simple_label, "field 'mSimpleNumberValueTv'", TextView.class);
    target.mSecondsValueTv = Utils.findRequiredViewAsType(source, R.id.time_unit_text, "field 'mSecondsValueTv'", TextView.class);
    target.mTimerSwitch = Utils.findRequiredViewAsType(source, R.id.general_timer_checkbox, "field 'mTimerSwitch'", Switch.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.compareTimerSwitch = Utils.findRequiredViewAsType(source, R.id.compare_timer_checkbox, "field 'compareTimerSwitch'", Switch.class);
  }

  @Override
  public void unbind() {
    GameSettings target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the references means the activity object no longer holds any of its views once
    // unbind has run.
    target.mMistakesChecbox = null;
    target.mTimerCheckbox = null;
    target.mBranchesSeekbar = null;
    target.mMathSeekbar = null;
    target.mPlusOperation1 = null;
    target.mMinusOperation1 = null;
    target.mMultiplyOperation1 = null;
    target.mDivideOperation1 = null;
    target.mMaximumMathNumber = null;
    target.mSimpleGameButton = null;
    target.mComplexGameButton = null;
    target.mBranchesTv = null;
    target.scoreMultiplierTa = null;
    target.mTimeSeekbar = null;
    target.mSimpleMaxNumberSeekbar = null;
    target.mSimpleNumberValueTv = null;
    target.mSecondsValueTv = null;
    target.mTimerSwitch = null;
    target.mToolbar = null;
    target.compareTimerSwitch = null;
  }
}
