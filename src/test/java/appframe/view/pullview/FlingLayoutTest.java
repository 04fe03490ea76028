/*
 * Drives a FlingLayout wrapping a PullableListView with synthetic pull-up gestures and checks how
 * often the listener's onLoadMore is asked and which state the footer shows. The layout is
 * measured and laid out at 480x800 before each test, and the footer reports a fixed height of
 * 60px.
 */
package appframe.view.pullview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import appframe.view.pullview.pullableview.PullableListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlingLayoutTest {

    static class Footer extends View implements LoadMoreView {
        /**
         * -1 until the layout first calls setState.
         */
        int state = -1;

        Footer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 60);
        }

        @Override
        public void setState(int state) {
            this.state = state;
        }
    }

    private FlingLayout layout;
    private Footer footer;
    private int loads;
    private boolean more = true;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        layout = new FlingLayout(context);
        PullableListView list = new PullableListView(context);
        layout.addView(list);
        footer = new Footer(context);
        layout.setSildinger(list);
        layout.setFooter(footer);
        layout.setOnRefreshListener(new FlingLayout.OnRefreshListener() {
            @Override
            public boolean onRefresh() {
                return false;
            }

            @Override
            public boolean onLoadMore() {
                loads++;
                // Counts requests; the tests set more to control the answer.
                return more;
            }
        });
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
    }

    private void pullUp() {
        long t = SystemClock.uptimeMillis();
        float[] ys = {700, 600, 300, 100};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // The finger goes from 700 to 100 in four events 10ms apart, a 600px upward drag.
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], 200, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void pullPastTheEndAsksForTheNextPageOnceUntilStopLoad() {
        pullUp();
        assertEquals(1, loads);
        assertEquals(LoadMoreView.STATE_LOADING, footer.state);
        pullUp();
        // A second pull while loading does not ask again.
        assertEquals(1, loads);

        layout.stopLoad();
        assertEquals(LoadMoreView.STATE_NORMAL, footer.state);
        // stopLoad puts the footer back to normal and the content back at scroll offset 0, after
        // which a pull asks again.
        assertEquals(0, layout.getScrollY());
        pullUp();
        assertEquals(2, loads);
    }

    @Test
    public void afterLoadedAllNoMorePagesAreAskedFor() {
        layout.LoadedAll();
        pullUp();
        // After LoadedAll a pull asks for nothing and the footer shows no-more.
        assertEquals(0, loads);
        assertEquals(LoadMoreView.STATE_NOMORE, footer.state);
    }

    @Test
    public void listenerRefusingEndsTheLoad() {
        more = false;
        pullUp();
        pullUp();
        // A false answer ends the load at once, so the second pull asks again and the footer is
        // back to normal.
        assertEquals(2, loads);
        assertEquals(LoadMoreView.STATE_NORMAL, footer.state);
    }
}
