/*
 * An EditText that redraws bracketed tokens as images after every edit. Its watcher first removes
 * the old ImageSpans from the live Editable. It then has ExpressionUtil build a spanned copy of
 * the plain text and copies only that copy's ImageSpans back, at the same offsets.
 */
package com.brivivio.mo2o.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import appframe.utils.ExpressionUtil;
import appframe.utils.SystemConfig;

public class FaceEditView extends EditText{
    /**
     * Refilled from SystemConfig on each edit; only the first entry is passed to ExpressionUtil.
     */
    int[] size;
    public FaceEditView(Context context) {
        this(context,null);
    }

    public FaceEditView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FaceEditView(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
        // The watcher field's initializer runs right after super(), so it is already non-null
        // here.
        addTextChangedListener(watcher);
    }

    private TextWatcher watcher = new TextWatcher(){

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            size = SystemConfig.getScreenSize(getContext());
            // Matches "[/", then one or more digits, word characters or '@', then "]", as in
            // "[/a_1]".
            String zhengze = "\\[/[\\d_@_\\w]+\\]";
            // Removing the old spans first keeps images from stacking when the same token is
            // rendered again on later edits.
            for (ImageSpan old : s.getSpans(0, s.length(), ImageSpan.class)) {
                s.removeSpan(old);
            }
            // The offsets are copied unchanged, so each image lands where ExpressionUtil placed it
            // in its copy of the text.
            TextUtils.copySpansFrom(ExpressionUtil.getExpressionString(getContext(), s.toString(), zhengze,size[0]),
                    0, s.length(), ImageSpan.class, s, 0);
        }
    };
}
