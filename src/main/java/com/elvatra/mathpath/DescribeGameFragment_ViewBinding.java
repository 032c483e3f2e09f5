/*
 * Fills the three TextView fields of DescribeGameFragment from the given root view by id and nulls
 * them on unbind. A second unbind throws IllegalStateException because the target reference is
 * already gone.
 */
package com.elvatra.mathpath;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DescribeGameFragment_ViewBinding implements Unbinder {
  private DescribeGameFragment target;

  public DescribeGameFragment_ViewBinding(DescribeGameFragment target, View source) {
    this.target = target;

    // If an id is missing or its view is not a TextView, this throws before the later fields are
    // set.
    target.describeText = Utils.findRequiredViewAsType(source, R.id.describe_text_tv, "field 'describeText'", TextView.class);
    target.okText = Utils.findRequiredViewAsType(source, R.id.clickable_text, "field 'okText'", TextView.class);
    target.mFormulaExampleTv = Utils.findRequiredViewAsType(source, R.id.formula_example_text, "field 'mFormulaExampleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    DescribeGameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.describeText = null;
    target.okText = null;
    target.mFormulaExampleTv = null;
  }
}
