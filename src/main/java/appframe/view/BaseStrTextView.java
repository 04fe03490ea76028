/*
 * Applies a pattern, taken from the textBase attribute or from setBaseString, to every text passed
 * to setText; %s in the pattern marks where the text goes.
 */
package appframe.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.appframe.R;

public class BaseStrTextView extends TextView {
	String baseString;
	
	public BaseStrTextView(Context context) {
		super(context);
		init(context, null);
	}

	public BaseStrTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public BaseStrTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public BaseStrTextView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs);
	}
	
	public void init(Context context, AttributeSet attrs){
		if (attrs!=null) {
			TypedArray mArray=context.obtainStyledAttributes(attrs, R.styleable.BaseTextView);
			baseString=mArray.getString(R.styleable.BaseTextView_textBase);
			mArray.recycle();
			// The super constructor set the XML text before baseString was read, while the pattern
			// was still null, so the text is set again here to apply it.
			setText(getText());
		}
	}
	
	/**
	 * Only stores the pattern; the text already on screen is not reformatted until the next
	 * setText.
	 */
	public void setBaseString(String baseString) {
		this.baseString = baseString;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (TextUtils.isEmpty(baseString)||TextUtils.isEmpty(text)) {
			super.setText(text, type);
			return;
		}
		
		// cmd is the fixed part of the pattern: the piece before the first %s, or the last piece
		// when the pattern starts with %s. For example "%s kg" splits into "" and " kg", so cmd is
		// " kg".
		String[] cmds=baseString.split("%s");
		String str=text.toString();
		String cmd="";
		if (cmds.length>0) {
			cmd=cmds[0];
		}
		if (TextUtils.isEmpty(cmd)) {
			if (cmds.length>1) {
				cmd=cmds[cmds.length-1];
			}
		}
		if (!TextUtils.isEmpty(cmd)) {
			// Text that already contains cmd is shown unchanged, so setting formatted text again
			// does not wrap it twice; otherwise "5" becomes "5 kg", and a pattern without %s is
			// appended to the text.
			if (str.indexOf(cmd)<0) {
				int index=baseString.indexOf("%s");
				if (index>=0) {
					str=baseString.replace("%s",str);
				}else {
					str+=baseString;
				}
			}
		}
		super.setText(str, type);
	}
	
	
}
