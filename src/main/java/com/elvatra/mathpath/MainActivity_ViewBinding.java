/*
 * Connects MainActivity's view fields to the views in its layout and later clears them. The
 * one-argument constructor looks views up under the activity's window decor view, while the
 * two-argument one accepts any root view. unbind() releases every reference and may be called only
 * once.
 */
package com.elvatra.mathpath;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Searches the whole window, so the activity's layout must already be set when this runs.
     */
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name in its message when the id is missing or
        // the view has another type, so a layout change fails here instead of leaving a null
        // field.
        target.mPathButton = Utils.findRequiredViewAsType(source, R.id.startButton, "field 'mPathButton'", Button.class);
        target.mSimpleMath = Utils.findRequiredViewAsType(source, R.id.simpleMath_btn, "field 'mSimpleMath'", Button.class);
        target.mCompareButton = Utils.findRequiredViewAsType(source, R.id.compare_btn, "field 'mCompareButton'", Button.class);
        target.mSignButton = Utils.findRequiredViewAsType(source, R.id.sign_button, "field 'mSignButton'", Button.class);
        target.mSumButton = Utils.findRequiredViewAsType(source, R.id.addition_button, "field 'mSumButton'", Button.class);
        target.mDifferenceBtn = Utils.findRequiredViewAsType(source, R.id.simple_difference_btn, "field 'mDifferenceBtn'", Button.class);
        target.mMultiplyBtn = Utils.findRequiredViewAsType(source, R.id.multiply_simple_btn, "field 'mMultiplyBtn'", Button.class);
        target.mDivideBtn = Utils.findRequiredViewAsType(source, R.id.divide_simple_btn, "field 'mDivideBtn'", Button.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.principal_layout, "field 'layout'", ConstraintLayout.class);
        target.mShareButton = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'mShareButton'", ImageButton.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        // The target is cleared first, so a second call throws IllegalStateException instead of
        // silently doing nothing.
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPathButton = null;
        target.mSimpleMath = null;
        target.mCompareButton = null;
        target.mSignButton = null;
        target.mSumButton = null;
        target.mDifferenceBtn = null;
        target.mMultiplyBtn = null;
        target.mDivideBtn = null;
        target.layout = null;
        target.mShareButton = null;
        target.mToolbar = null;
    }
}
