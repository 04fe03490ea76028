/*
 * Plays a list of image files like a flip-book. Each draw takes the entry at index, looks for a
 * file named after the last path segment of that URL inside the given directory, decodes it at
 * view size, and draws it scaled to fit and centred. While playing, a runnable steps the index one
 * place forward or back every 36 ms and requests a redraw. A horizontal drag stops playback and
 * steps one image per 50 pixels moved, and playback resumes 500 ms after release. The height is
 * the width times WHRatio, and an optional start button shows the playing state through its
 * selected flag.
 */
package appframe.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import appframe.utils.BitmapUtil;
import appframe.utils.FileUtil;

import java.io.File;
import java.util.List;

public class QuickBrowsImageView extends ImageView {
    /**
     * Height-to-width ratio; 0 or below leaves measuring to ImageView.
     */
    private float WHRatio = 0.75f;

    public QuickBrowsImageView(Context context) {
        this(context, null);
    }

    public QuickBrowsImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickBrowsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(onTouchListener);
    }

    List<String> urls;
    String dir;
    /**
     * Replacing the list keeps the current index, which is wrapped into range on the next draw;
     * playback starts at once.
     */
    public void set(List<String> urls,String dirname) {
        this.urls = urls;
        dir=dirname;
        start();
    }

    private boolean right = true;
    int index = 0;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if(urls==null||urls.isEmpty()){
            return;
        }
        // Wraps the index in both directions and stores it back: with 5 entries, -1 becomes 4 and
        // 5 becomes 0.
        index=(index+urls.size())%urls.size();
        final  String url = urls.get(index);
        // Only the last path segment is used as the file name: a URL ending in "/a/b.jpg" is
        // looked up as dir + separator + "b.jpg".
        String[]urlname=url.split("/");
        String name=urlname[urlname.length-1];

        String filePath=dir+File.separator+name;
        // When the file is absent, nothing is drawn over the ImageView's own content for this
        // frame.
        if(FileUtil.isFileExist(filePath)){
            int w=getWidth();
            int h=getHeight();
            Bitmap bitmap=   BitmapUtil.getBitmapByPath(filePath, w,h);

            if(bitmap!=null){
                int imageWidth=bitmap.getWidth();
                int imageHeight=bitmap.getHeight();
                //获取宽 高比
                float wp=imageWidth/(float)w;
                float hp=imageHeight/(float)h;
                //把宽 高 缩放成和 view 宽高一样
                if(wp>hp){
                    imageWidth  =w;
                    imageHeight=(int)(imageHeight/wp);
                }else{
                    imageHeight=h;
                    imageWidth=(int)(imageWidth/hp);
                }
                //居中显示
                int top=(h-imageHeight)/2;
                int left=(w-imageWidth)/2;

                Rect rect=new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());

                Rect rectf=new Rect(left,top,left+imageWidth,top+imageHeight);
                canvas.drawBitmap(bitmap, rect, rectf, new Paint());

                if (oldbitmap != null) {
                    oldbitmap.recycle();
                    oldbitmap = bitmap;
                }
            }
        }

    }

    private boolean isStarting = false;

    /**
     * Each tick requests a redraw. Only while playing does it step the index and schedule the next
     * tick; after stop, a pending tick just redraws once.
     */
    Runnable invalidateRunnable = new Runnable() {
        @Override
        public void run() {
            QuickBrowsImageView.this.postInvalidateOnAnimation();
            if (isStarting) {
                if (right) {
                    index++;
                } else {
                    index--;
                }
                removeCallbacks(invalidateRunnable);
                postDelayed(invalidateRunnable, 36);
            }
        }
    };
    View btStart;
    private Bitmap oldbitmap = null;

    float pp = 0;

    OnTouchListener onTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Down, move, up and cancel are all consumed, so the view keeps receiving the whole
            // gesture; other actions return false.
            boolean b = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    b = true;
                    // Drops a restart still pending from an earlier release, so it cannot resume
                    // playback under the finger.
                    removeCallbacks(startRunnable);
                    pp = event.getX();
                    stop();
                    break;
                case MotionEvent.ACTION_MOVE:
                    b = true;
                    stop();
                    // Distance is measured from the last step point, not the down point: a down at
                    // 100 and a move to 160 steps forward and resets the point to 160, and a move
                    // to 205 does nothing.
                    if (event.getX() - 50 > pp) {
                        pp = event.getX();
                        next();
                    } else if (event.getX() + 50 < pp) {
                        pp = event.getX();
                        prev();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    b = true;
                    // Playback resumes after release in the last direction used, since next and
                    // prev set it.
                    postDelayed(startRunnable, 500);
                    break;
            }
            return b;
        }
    };
    Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            start();
        }
    };

    /**
     * Exposes the handler so another view can forward its touches to drive this one.
     */
    public OnTouchListener getOnTouchListener() {
        return onTouchListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (WHRatio > 0) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            int childWidthSize = getMeasuredWidth();
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
            // A ratio of 1 reuses the exact width spec; otherwise a width of 400 with the default
            // 0.75 gives a height of 300.
            if (WHRatio == 1) {
                heightMeasureSpec = widthMeasureSpec;
            } else {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (childWidthSize * WHRatio), MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public void setWHRatio(float WHRatio) {
        this.WHRatio = WHRatio;
    }


    public void setBtStart(View btStart) {
        this.btStart = btStart;
    }

    public void start(boolean right) {
        // The direction is changed even when already playing and takes effect on the next tick;
        // unlike start(), this does not update the start button.
        this.right = right;
        if (!isStarting) {
            isStarting = true;
            post(invalidateRunnable);
        }
    }

    public void start() {
        if (!isStarting) {
            isStarting = true;
            if (btStart != null) {
                btStart.setSelected(true);
            }
            post(invalidateRunnable);
        }
    }

    public void stop() {
        // Also cancels a pending restart from touch release, so a stop stays stopped.
        removeCallbacks(startRunnable);
        if (btStart != null) {
            btStart.setSelected(false);
        }
        isStarting = false;
    }

    public void prev() {
        // Stops playback, steps one image and redraws once; the direction set here is used when
        // playback resumes.
        stop();
        index--;
        right = false;
        post(invalidateRunnable);
    }

    public void next() {
        stop();
        index++;
        right = true;
        post(invalidateRunnable);
    }

    public boolean isStart() {
        return isStarting;
    }
}
