/*
 * A vertical linear layout manager that reports it cannot scroll vertically, so the RecyclerView
 * lays out its items but ignores vertical drags.
 */
package com.renrolix.republicday.independence.photoeditor.Utils;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CustomLinearLayoutManagerNoScroll extends LinearLayoutManager {
    @Override
    public boolean canScrollVertically() {
        return false;
    }

    protected CustomLinearLayoutManagerNoScroll() {
        super(null);
    }
}
