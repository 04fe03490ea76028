/*
 * Image view whose height follows its width through WHRatio, the height divided by the width. The
 * ratio comes from the SquareLayout_WHRatio attribute or from setWHRatio, and a value of 0 or less
 * leaves measuring unchanged.
 */
package appframe.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.appframe.R;

public class SquareImageView extends ImageView{
	private float WHRatio=0;
	public SquareImageView(Context context,AttributeSet attrs,int defstyle){
		super(context,attrs,defstyle);
		if(attrs!=null){
			// Without attributes, as in the one-argument constructor, the ratio stays 0.
			TypedArray mArray = context.obtainStyledAttributes(attrs, R.styleable.SquareLayout);
			WHRatio = mArray.getFloat(R.styleable.SquareLayout_WHRatio, 0.0F);
			mArray.recycle();
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public SquareImageView(Context context,AttributeSet attrs,int defstyleattr,int defstylerr){
		super(context,attrs,defstyleattr,defstylerr);
		if(attrs!=null){
			TypedArray mArray = context.obtainStyledAttributes(attrs, R.styleable.SquareLayout);
			WHRatio = mArray.getFloat(R.styleable.SquareLayout_WHRatio, 0.0F);
			mArray.recycle();
		}
	}

	public SquareImageView(Context context){
		this(context,null);
	}
	public SquareImageView(Context context,AttributeSet attrs){
		this(context,attrs,0);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
		// Only an exact dimension can drive the other. Width wins when both are exact, and when
		// neither is exact the specs pass through unchanged.
		if(WHRatio>0F){
			int wmode = MeasureSpec.getMode(widthMeasureSpec);
			int hmode = MeasureSpec.getMode(heightMeasureSpec);
			if(wmode == MeasureSpec.EXACTLY){
				int childWidthSize = MeasureSpec.getSize(widthMeasureSpec);
				// Example: exact width 300 and ratio 0.5 give an exact height of 150; a ratio of
				// exactly 1 reuses the width spec as it is.
				heightMeasureSpec=WHRatio==1?widthMeasureSpec:MeasureSpec.makeMeasureSpec((int) (childWidthSize * WHRatio), MeasureSpec.EXACTLY);
			}else if(hmode == MeasureSpec.EXACTLY){
				int childHeightSize = MeasureSpec.getSize(heightMeasureSpec);
				// Example: exact height 150 and ratio 0.5 give an exact width of 300.
				widthMeasureSpec=WHRatio==1?heightMeasureSpec:MeasureSpec.makeMeasureSpec((int)(childHeightSize/WHRatio), MeasureSpec.EXACTLY);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Takes effect on the next measure pass; no relayout is requested here.
	 */
	public void setWHRatio(float WHRatio){
		this.WHRatio = WHRatio;
	}
}
