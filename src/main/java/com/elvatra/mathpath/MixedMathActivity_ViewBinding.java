/*
 * Copies views from a layout into the fields of a MixedMathActivity and clears them again. Either
 * constructor looks up each id under a root view and stores the view, typed as its field, straight
 * into the activity's package-visible fields. unbind sets those same sixteen fields back to null
 * and drops the activity reference, so each binding can be unbound once.
 */
package com.elvatra.mathpath;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class MixedMathActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null left afterwards is what makes a second
   * unbind throw.
   */
  private MixedMathActivity target;

  @UiThread
  public MixedMathActivity_ViewBinding(MixedMathActivity target) {
    // The window's decor view is the root of the whole activity window, so every id in the content
    // layout can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MixedMathActivity_ViewBinding(MixedMathActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view is not the
    // requested class; the quoted field name only feeds that message.
    target.firstNumberTv = Utils.findRequiredViewAsType(source, R.id.text_first_number, "field 'firstNumberTv'", TextView.class);
    target.secondNumberTv = Utils.findRequiredViewAsType(source, R.id.text_secondNumber, "field 'secondNumberTv'", TextView.class);
    target.operationTv = Utils.findRequiredViewAsType(source, R.id.text_operation, "field 'operationTv'", TextView.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.text_resultNumber, "field 'resultTv'", TextView.class);
    target.button_1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'button_1'", Button.class);
    target.button_2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'button_2'", Button.class);
    target.button_3 = Utils.findRequiredViewAsType(source, R.id.btn_3, "field 'button_3'", Button.class);
    target.button_4 = Utils.findRequiredViewAsType(source, R.id.btn_4, "field 'button_4'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.timerText = Utils.findRequiredViewAsType(source, R.id.timer_text, "field 'timerText'", TextView.class);
    target.mPointsTv = Utils.findRequiredViewAsType(source, R.id.points, "field 'mPointsTv'", TextView.class);
    target.mEqualSgnTv = Utils.findRequiredViewAsType(source, R.id.text_equalSign, "field 'mEqualSgnTv'", TextView.class);
    target.mStartTimerTv = Utils.findRequiredViewAsType(source, R.id.counterTv, "field 'mStartTimerTv'", TextView.class);
    target.mScoreLabelTv = Utils.findRequiredViewAsType(source, R.id.score_label, "field 'mScoreLabelTv'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.principal_layout, "field 'layout'", ConstraintLayout.class);
    target.mAdview = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdview'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local first lets the field be cleared before the views are, so the null check
    // fails on any later call.
    MixedMathActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstNumberTv = null;
    target.secondNumberTv = null;
    target.operationTv = null;
    target.resultTv = null;
    target.button_1 = null;
    target.button_2 = null;
    target.button_3 = null;
    target.button_4 = null;
    target.progressBar = null;
    target.timerText = null;
    target.mPointsTv = null;
    target.mEqualSgnTv = null;
    target.mStartTimerTv = null;
    target.mScoreLabelTv = null;
    target.layout = null;
    target.mAdview = null;
  }
}
