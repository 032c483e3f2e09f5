/*
 * Looks up the six views of the dialog by id in the given root view, casts each one and stores it
 * in the matching CustomDialogFragment field, then nulls those fields again on unbind. The binding
 * keeps the fragment as its target until unbind.
 */
package com.elvatra.mathpath;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CustomDialogFragment_ViewBinding implements Unbinder {
  private CustomDialogFragment target;

  public CustomDialogFragment_ViewBinding(CustomDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view is not of the given
    // class, and the message names the field.
    target.mScoreTv = Utils.findRequiredViewAsType(source, R.id.score, "field 'mScoreTv'", TextView.class);
    target.mFormulaTv = Utils.findRequiredViewAsType(source, R.id.formula_text, "field 'mFormulaTv'", TextView.class);
    target.mRestartButton = Utils.findRequiredViewAsType(source, R.id.restart_button, "field 'mRestartButton'", Button.class);
    target.bestScoreTv = Utils.findRequiredViewAsType(source, R.id.best_score_tv, "field 'bestScoreTv'", TextView.class);
    target.settingsTv = Utils.findRequiredViewAsType(source, R.id.settings_tv, "field 'settingsTv'", TextView.class);
    target.mMenuButton = Utils.findRequiredViewAsType(source, R.id.menu_button, "field 'mMenuButton'", Button.class);
  }

  @Override
  public void unbind() {
    CustomDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call fails at the check above.
    this.target = null;

    target.mScoreTv = null;
    target.mFormulaTv = null;
    target.mRestartButton = null;
    target.bestScoreTv = null;
    target.settingsTv = null;
    target.mMenuButton = null;
  }
}
