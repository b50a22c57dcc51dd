/* Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout), which no registry here serves:
 * the first child is the secondary layer, the second the main layer; opening reveals the secondary
 * layer in the main layer's place, closing shows the main layer again. */
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {
    private boolean closed = true;

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        show();
    }

    public boolean isClosed() {
        return closed;
    }

    public void open(boolean animation) {
        closed = false;
        show();
    }

    public void close(boolean animation) {
        closed = true;
        show();
    }

    private void show() {
        if (getChildCount() < 2) return;
        getChildAt(0).setVisibility(closed ? View.GONE : View.VISIBLE);
        getChildAt(1).setVisibility(closed ? View.VISIBLE : View.GONE);
    }
}
