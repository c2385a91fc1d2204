/*
 * Checks FlowLayout's wrapping with three 40x20 children, each with a right margin of 5, under an
 * AT_MOST width of 100. Each child takes a 45-wide slot, so two fit in 90 and the third wraps to a
 * second row.
 */
package com.valnovan.android.gupiaorumen;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.valnovan.android.gupiaorumen.widget.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    @Test
    public void startsANewRowWhenTheNextChildWouldNotFit() {
        FlowLayout layout = new FlowLayout(RuntimeEnvironment.getApplication(), null);
        for (int i = 0; i < 3; i++) {
            View chip = new View(RuntimeEnvironment.getApplication());
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(40, 20);
            lp.rightMargin = 5;
            layout.addView(chip, lp);
        }
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        // The width is the widest row, 90, including the second child's right margin; the height
        // is two rows of 20.
        assertEquals(90, layout.getMeasuredWidth());
        assertEquals(40, layout.getMeasuredHeight());
        assertEquals(45, layout.getChildAt(1).getLeft());
        // The wrapped child starts the new row at x 0 and at y 20, the first row's height.
        assertEquals(0, layout.getChildAt(2).getLeft());
        assertEquals(20, layout.getChildAt(2).getTop());
    }
}
