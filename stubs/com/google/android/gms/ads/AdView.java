// Stand-in for the Google Mobile Ads SDK's AdView, which is not rebuilt here: an empty view that
// holds the place of the banner in the game layouts and never loads or shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
