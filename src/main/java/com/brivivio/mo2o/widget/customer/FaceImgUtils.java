/*
 * Turns emoticon images stored under the assets face directory into inline images in text fields.
 * addFaceToEditText wraps the file's name in a bracketed token and inserts it at the cursor.
 * getFaceSpannable covers that token with an ImageSpan built from getFaceBitmap, which reads the
 * asset and may scale it to a square of the given dip size. The text therefore keeps the token
 * while the image is displayed, and getFaceList lists the files in the same directory.
 */
package com.brivivio.mo2o.widget.customer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.EditText;

import appframe.utils.BitmapUtil;
import appframe.utils.SystemConfig;
import appframe.utils.io.PathUtil;

import com.brivivio.mo2o.utils.AssetManagerTool;

import java.io.File;

public class FaceImgUtils {
    public final static String FACE_DIR = "face";

    public static void addFaceToEditText(String faceFileName,EditText editText,int spannableWidthDip){
        String img_name = "[/"+ PathUtil.getNameStr(faceFileName) +"]";
        String tempMsg = editText.getText().toString()+img_name;
        // The token is added only when the whole text plus the token stays under 100 characters;
        // otherwise the call does nothing.
        if(tempMsg.length()< 100){

            int index = editText.getSelectionStart();
            Editable edit = editText.getEditableText();//获取EditText的文字
            SpannableString spannableString = getFaceSpannable(editText.getContext(),faceFileName,img_name,spannableWidthDip);

            // A negative cursor, or one at the end of the text, appends the face; otherwise it is
            // inserted at the cursor.
            if (index < 0 || index >= edit.length()){
                edit.append(spannableString);
            }else{
                edit.insert(index, spannableString);
            }
        }
    }

    public static SpannableString getFaceSpannable(Context context,String faseFileName,String name,int spannableWidthDip){
        Bitmap image = getFaceBitmap(context,faseFileName,spannableWidthDip);
        ImageSpan imageSpan = new ImageSpan(context, image);

        SpannableString spannableString = new SpannableString(name);
        // The span covers every character of the token, so the whole token renders as one image.
        spannableString.setSpan(imageSpan, 0, name.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static Bitmap getFaceBitmap(Context context,String faseFileName,int spannableWidthDip){
        AssetManagerTool managerTool =  AssetManagerTool.getInstance(context);
        Bitmap image = BitmapUtil.getBitmapByStream(managerTool.getInputStream(FACE_DIR + File.separator + faseFileName));

        // A width of 0 or less returns the asset at its own size.
        if(spannableWidthDip>0) {
            int width = image.getWidth();
            int height = image.getHeight();
            int newWidth = SystemConfig.dip2px(context,spannableWidthDip);
            // Height is set equal to width, so the face is stretched to a square. Example: a 64x48
            // image with newWidth 48 scales by 0.75 across and 1.0 down.
            int newHeight = newWidth;
// 计算缩放比例
            float scaleWidth = (float) newWidth / width;
            float scaleHeight = (float) newHeight / height;
// 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
// 得到新的图片
            Bitmap newbm = Bitmap.createBitmap(image, 0, 0, width, height,
                    matrix, true);
            image.recycle();
            image = newbm;
        }
        return image;
    }

    public static String[] getFaceList(Context context){
        AssetManagerTool managerTool =  AssetManagerTool.getInstance(context);
        return managerTool.getListInDir(FACE_DIR);
    }
}
