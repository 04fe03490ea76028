/*
 * Detects a long press anywhere over the layout while still passing every touch event on to its
 * children. A press starts a delayed task timed to the system long-press timeout, and moving past
 * a fixed slop, lifting or cancelling removes it. If the task runs, it marks the press as long and
 * calls performLongClick; a later performClick for the same press is then swallowed.
 */
package appframe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class LongPressLayout extends FrameLayout {
    /**
     * Pixel distance checked on each axis separately; it is a fixed number, not scaled for screen
     * density.
     */
    private static final int TOUCH_SLOP = 20;
    private boolean isMoved;
    private int mLastMotionX, mLastMotionY;

    private boolean isLongPressed = false;
    private Runnable mLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            isLongPressed = true;
            performLongClick();
        }
    };

    public LongPressLayout(Context context) {
        this(context, null);
    }

    public LongPressLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongPressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mLastMotionX = x;
                mLastMotionY = y;
                isMoved = false;
                // Cleared on every press so that a flag left over from an earlier long press
                // cannot swallow this gesture's click.
                isLongPressed = false;
                postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!isMoved) {
                    // Measured from the down point, not the previous move: a down at (100,100)
                    // then a move to (115,125) gives a y distance of 25 > 20, which cancels the
                    // long press.
                    if (Math.abs(mLastMotionX - x) > TOUCH_SLOP
                            || Math.abs(mLastMotionY - y) > TOUCH_SLOP) {
                        isMoved = true;
                        removeCallbacks(mLongPressRunnable);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongPressRunnable);
                break;
        }
        // The tracking only watches events, so children receive and handle them exactly as in a
        // plain FrameLayout.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        removeCallbacks(mLongPressRunnable);

        // After a long press has fired, the click that would follow on release is reported as
        // handled without calling the normal click handling.
        return isLongPressed ? true : super.performClick();
    }
}
