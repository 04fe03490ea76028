/*
 * Replaces each regex match in the text with an ImageSpan of the drawable named after the match
 * with its non-word characters removed; a match with no such drawable stays as plain text.
 */
package appframe.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文字中的表情标记（如[/f001]）换成同名的图片资源
 */
public class ExpressionUtil {

    /**
     * @param regex 表情标记的正则
     * @param width 表情图片的最大宽度
     */
    public static SpannableString getExpressionString(Context context, String text, String regex, int width) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(text);
        while (matcher.find()) {
            // Drops non-word characters, e.g. [/f001] becomes f001, which is then looked up as a
            // drawable name.
            String name = matcher.group().replaceAll("\\W", "");
            int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (resId == 0) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(resId);
            int iw = drawable.getIntrinsicWidth();
            // Width is capped at width and the height keeps the drawable's ratio; e.g. a 64x48
            // image with width 32 becomes 32x24. Without an intrinsic width it becomes width by
            // width.
            int w = iw > 0 ? Math.min(iw, width) : width;
            drawable.setBounds(0, 0, w, iw > 0 ? w * drawable.getIntrinsicHeight() / iw : w);
            spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
