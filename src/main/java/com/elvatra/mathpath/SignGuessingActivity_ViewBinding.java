/*
 * Wires the game's views to the annotated fields of SignGuessingActivity. Each field is filled by
 * looking up its layout id under a root view, and unbind sets every field to null again. Binding
 * can happen only once per instance, and a second unbind throws instead of clearing the fields a
 * second time.
 */
package com.elvatra.mathpath;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class SignGuessingActivity_ViewBinding implements Unbinder {
    private SignGuessingActivity target;

    /**
     * With no root view given, the activity window's decor view is used, so every id in the
     * content layout can be found.
     */
    public SignGuessingActivity_ViewBinding(SignGuessingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each Butterknife findRequiredViewAsType call finds the view by id and casts it to the given
     * class. The quoted field name is used in the error that is thrown when the view is missing.
     */
    public SignGuessingActivity_ViewBinding(SignGuessingActivity target, View source) {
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
        target.mCounterTv = Utils.findRequiredViewAsType(source, R.id.counterTv, "field 'mCounterTv'", TextView.class);
        target.scoreLabelTv = Utils.findRequiredViewAsType(source, R.id.score_label, "field 'scoreLabelTv'", TextView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.principal_layout, "field 'layout'", ConstraintLayout.class);
        target.mAdview = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdview'", AdView.class);
    }

    @Override
    public void unbind() {
        SignGuessingActivity target = this.target;
        // target is nulled before the fields are cleared, so a second call to unbind reaches this
        // check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding views that the binding has released.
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
        target.mCounterTv = null;
        target.scoreLabelTv = null;
        target.layout = null;
        target.mAdview = null;
    }
}
