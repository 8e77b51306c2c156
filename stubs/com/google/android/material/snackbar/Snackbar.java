// Stand-in for Material's Snackbar, whose real bar needs Material's themes and resources: a bar
// with the text at the bottom of the view's frame, taken away after its duration.
package com.google.android.material.snackbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_SHORT = -1;

    private final FrameLayout frame;
    private final TextView bar;
    private final int duration;

    private Snackbar(FrameLayout frame, TextView bar, int duration) {
        this.frame = frame;
        this.bar = bar;
        this.duration = duration;
    }

    /** Makes a bar for the view's frame; duration -1 is short, 0 long, -2 stays. */
    public static Snackbar make(View view, CharSequence text, int duration) {
        View frame = view;
        // Stops at the first FrameLayout, the view itself included. Material's Snackbar prefers a
        // CoordinatorLayout or the window's content frame and walks past other FrameLayouts to
        // reach them.
        while (!(frame instanceof FrameLayout)) {
            frame = (View) frame.getParent();
        }
        TextView bar = new TextView(view.getContext());
        bar.setText(text);
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(0xFF323232);
        int padding = Math.round(16 * view.getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        bar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return new Snackbar((FrameLayout) frame, bar, duration);
    }

    /** Shows the bar. */
    public void show() {
        frame.addView(bar);
        if (duration != -2) {
            bar.postDelayed(() -> frame.removeView(bar), duration == LENGTH_SHORT ? 1500 : 2750);
        }
    }
}
