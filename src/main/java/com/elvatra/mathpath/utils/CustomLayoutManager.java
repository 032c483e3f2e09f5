/*
 * A LinearLayoutManager for RecyclerView whose vertical scrolling is allowed only while a boolean
 * flag, initially true, and the base class both permit it.
 */
package com.elvatra.mathpath.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CustomLayoutManager extends LinearLayoutManager {
    private boolean isScrollEnabled = true;

    public CustomLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}
