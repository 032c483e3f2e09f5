/*
 * Binds CalculatorPath's @BindView fields to views found by ID and clears them again. The
 * constructor looks up each ID under the given root view and fails if a view is missing or has the
 * wrong type. unbind sets every field back to null. It works once per binding and throws if called
 * a second time.
 */
package com.elvatra.mathpath;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CalculatorPath_ViewBinding implements Unbinder {
  private CalculatorPath target;

  /**
   * Uses the window's decor view as the root, so every ID in the activity's content can be found.
   */
  public CalculatorPath_ViewBinding(CalculatorPath target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup passes the field name so a missing or mistyped view produces an error that names
   * the field.
   */
  public CalculatorPath_ViewBinding(CalculatorPath target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", Button.class);
    target.mButton2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'mButton2'", Button.class);
    target.mButton3 = Utils.findRequiredViewAsType(source, R.id.button3, "field 'mButton3'", Button.class);
    target.mButtonsLayout = Utils.findRequiredViewAsType(source, R.id.buttons_layout, "field 'mButtonsLayout'", LinearLayout.class);
    target.mFirstLife = Utils.findRequiredViewAsType(source, R.id.first_heart, "field 'mFirstLife'", ImageView.class);
    target.mSecondLife = Utils.findRequiredViewAsType(source, R.id.second_heart, "field 'mSecondLife'", ImageView.class);
    target.mThirdLife = Utils.findRequiredViewAsType(source, R.id.third_heart, "field 'mThirdLife'", ImageView.class);
    target.horizontalProgress = Utils.findRequiredViewAsType(source, R.id.progressBar3, "field 'horizontalProgress'", ProgressBar.class);
    target.startCounterTv = Utils.findRequiredViewAsType(source, R.id.start_counter_tv, "field 'startCounterTv'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.principal_layout, "field 'layout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CalculatorPath target = this.target;
    // Clearing target first makes the next unbind call hit this check instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.mButton = null;
    target.mButton2 = null;
    target.mButton3 = null;
    target.mButtonsLayout = null;
    target.mFirstLife = null;
    target.mSecondLife = null;
    target.mThirdLife = null;
    target.horizontalProgress = null;
    target.startCounterTv = null;
    target.layout = null;
  }
}
