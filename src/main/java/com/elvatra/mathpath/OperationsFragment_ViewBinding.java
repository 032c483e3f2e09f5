/*
 * Copies views from an inflated layout into the fields of an OperationsFragment and clears them
 * again. The constructor looks up each id under the given root and stores the view, typed as its
 * field, straight into the fragment's package-visible fields, the equals-sign view included.
 * unbind sets those same sixteen fields to null and drops the fragment, so each binding can be
 * unbound once.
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

public class OperationsFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; the null left afterwards makes a second unbind throw.
   */
  private OperationsFragment target;

  /**
   * The root is the view the fragment inflated, so ids are found there rather than in the activity
   * window.
   */
  @UiThread
  public OperationsFragment_ViewBinding(OperationsFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is absent or the view has another
    // class, naming the field in the message.
    target.firstNumberTv = Utils.findRequiredViewAsType(source, R.id.text_first_number, "field 'firstNumberTv'", TextView.class);
    target.secondNumberTv = Utils.findRequiredViewAsType(source, R.id.text_secondNumber, "field 'secondNumberTv'", TextView.class);
    target.operationTv = Utils.findRequiredViewAsType(source, R.id.text_operation, "field 'operationTv'", TextView.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.text_resultNumber, "field 'resultTv'", TextView.class);
    target.equalSignTv = Utils.findRequiredViewAsType(source, R.id.text_equalSign, "field 'equalSignTv'", TextView.class);
    target.button_1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'button_1'", Button.class);
    target.button_2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'button_2'", Button.class);
    target.button_3 = Utils.findRequiredViewAsType(source, R.id.btn_3, "field 'button_3'", Button.class);
    target.button_4 = Utils.findRequiredViewAsType(source, R.id.btn_4, "field 'button_4'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.timerText = Utils.findRequiredViewAsType(source, R.id.timer_text, "field 'timerText'", TextView.class);
    target.mPointsTv = Utils.findRequiredViewAsType(source, R.id.points, "field 'mPointsTv'", TextView.class);
    target.mStartTimerTv = Utils.findRequiredViewAsType(source, R.id.counterTv, "field 'mStartTimerTv'", TextView.class);
    target.mScoreLabelTv = Utils.findRequiredViewAsType(source, R.id.score_label, "field 'mScoreLabelTv'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.principal_layout, "field 'layout'", ConstraintLayout.class);
    target.mAdview = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdview'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local before clearing the field lets the null check catch any repeat call.
    OperationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstNumberTv = null;
    target.secondNumberTv = null;
    target.operationTv = null;
    target.resultTv = null;
    target.equalSignTv = null;
    target.button_1 = null;
    target.button_2 = null;
    target.button_3 = null;
    target.button_4 = null;
    target.progressBar = null;
    target.timerText = null;
    target.mPointsTv = null;
    target.mStartTimerTv = null;
    target.mScoreLabelTv = null;
    target.layout = null;
    target.mAdview = null;
  }
}
