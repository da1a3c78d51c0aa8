/*
 * Helpers for Robolectric screen tests. await polls a condition while draining the main looper, so
 * callbacks posted from worker threads get to run. row forces a fixed-size layout so the
 * RecyclerView has bound view holders to return. tapRecycledRow checks that a row view reused for
 * another adapter position still reacts to taps. text reads one TextView of a row.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

/** Waits and list reads the screen tests share. */
final class TestUi {
    private TestUi() {
    }

    /** Runs the main looper until the condition holds, for work done on other threads. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // There is an 8-second deadline; fail throws, so a condition that never holds ends the
        // loop as a failed test.
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // The sleep gives background threads time to work, and idle then runs what they posted
            // to the main looper, which is often what makes the condition true.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lays the list out on a phone-sized screen and returns the row at position. */
    static View row(RecyclerView list, int position) {
        // A list that was never measured and laid out has no view holders, so
        // findViewHolderForAdapterPosition would give null and the last line would throw a
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Taps row 0, scrolls until that row's view shows another item and taps it there; returns the
     * position it shows.
     */
    static int tapRecycledRow(RecyclerView list) throws InterruptedException {
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The loop scrolls at most 100 × 40 = 4000 px. The row counts as recycled once it is
        // attached to the list again and bound to a position above 0.
        for (int i = 0; i < 100; i++) {
            list.scrollBy(0, 40);
            if (row.getParent() == list && list.getChildAdapterPosition(row) > 0) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return list.getChildAdapterPosition(row);
            }
        }
        fail("the row was not recycled");
        // fail always throws; this return exists only because the method must return an int.
        return -1;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
