/*
 * Connects each @BindView field of CompareActivity to its view in the inflated layout, and unbind
 * clears those fields again. The one-argument constructor searches from the activity window's
 * decor view, so it finds the views only after setContentView has inflated the layout. Each lookup
 * requires the id to exist with the given type, and the quoted field name identifies which binding
 * failed.
 */
package com.elvatra.mathpath;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class CompareActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are bound; null once unbind has run.
   */
  private CompareActivity target;

  public CompareActivity_ViewBinding(CompareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns the fields in order; the first missing or mistyped view stops the remaining
   * assignments.
   */
  public CompareActivity_ViewBinding(CompareActivity target, View source) {
    this.target = target;

    target.firstNumberTv = Utils.findRequiredViewAsType(source, R.id.first_number, "field 'firstNumberTv'", TextView.class);
    target.firstOperationTv = Utils.findRequiredViewAsType(source, R.id.first_operation, "field 'firstOperationTv'", TextView.class);
    target.secondNumberTv = Utils.findRequiredViewAsType(source, R.id.second_number, "field 'secondNumberTv'", TextView.class);
    target.primaryOperationTv = Utils.findRequiredViewAsType(source, R.id.text_operation, "field 'primaryOperationTv'", TextView.class);
    target.thirdNumberTv = Utils.findRequiredViewAsType(source, R.id.third_number, "field 'thirdNumberTv'", TextView.class);
    target.thirdOperationTv = Utils.findRequiredViewAsType(source, R.id.third_operation, "field 'thirdOperationTv'", TextView.class);
    target.fourthNumberTv = Utils.findRequiredViewAsType(source, R.id.fourth_number, "field 'fourthNumberTv'", TextView.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'button1'", Button.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'button2'", Button.class);
    target.button3 = Utils.findRequiredViewAsType(source, R.id.btn_3, "field 'button3'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.timerText = Utils.findRequiredViewAsType(source, R.id.timer_text, "field 'timerText'", TextView.class);
    target.mScoreTv = Utils.findRequiredViewAsType(source, R.id.points, "field 'mScoreTv'", TextView.class);
    target.mStartCounterTv = Utils.findRequiredViewAsType(source, R.id.counterTv, "field 'mStartCounterTv'", TextView.class);
    target.formulaLayout = Utils.findRequiredViewAsType(source, R.id.formula_layout, "field 'formulaLayout'", LinearLayout.class);
    target.mScoreLabel = Utils.findRequiredViewAsType(source, R.id.score_label, "field 'mScoreLabel'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.principal_layout, "field 'layout'", ConstraintLayout.class);
    target.mAdview = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdview'", AdView.class);
  }

  @Override
  public void unbind() {
    CompareActivity target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.firstNumberTv = null;
    target.firstOperationTv = null;
    target.secondNumberTv = null;
    target.primaryOperationTv = null;
    target.thirdNumberTv = null;
    target.thirdOperationTv = null;
    target.fourthNumberTv = null;
    target.button1 = null;
    target.button2 = null;
    target.button3 = null;
    target.progressBar = null;
    target.timerText = null;
    target.mScoreTv = null;
    target.mStartCounterTv = null;
    target.formulaLayout = null;
    target.mScoreLabel = null;
    target.layout = null;
    target.mAdview = null;
  }
}
