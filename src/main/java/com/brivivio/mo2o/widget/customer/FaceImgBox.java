/*
 * Grid panel of face images. On its first call, show sets an adapter over the names from
 * FaceImgUtils.getFaceList; every call then sets the panel's height to the given pixels and makes
 * it visible. hide only sets the panel to GONE. A tap hands the tapped name to the registered
 * listener, if there is one.
 */
package com.brivivio.mo2o.widget.customer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * 表情面板：列出 assets/face 下的表情图片，点击后把表情文件名交给 OnClickFaceImgListener
 */
public class FaceImgBox extends GridView implements AdapterView.OnItemClickListener {

    public interface OnClickFaceImgListener {
        void onClickFace(String faceImgName);
    }

    private OnClickFaceImgListener onClickFaceImgListener;

    public FaceImgBox(Context context) {
        this(context, null);
    }

    public FaceImgBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(this);
    }

    public void setOnClickFaceImgListener(OnClickFaceImgListener onClickFaceImgListener) {
        this.onClickFaceImgListener = onClickFaceImgListener;
    }

    /**
     * 显示表情面板
     *
     * @param height 面板高度(像素)，与键盘同高
     */
    public void show(int height) {
        if (getAdapter() == null) {
            // The adapter is built once and kept for later shows. Resource id 0 is never inflated,
            // because getView is overridden.
            setAdapter(new ArrayAdapter<String>(getContext(), 0, FaceImgUtils.getFaceList(getContext())) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ImageView imageView = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                    // Each bind asks FaceImgUtils for a fresh bitmap, including for recycled
                    // ImageViews.
                    imageView.setImageBitmap(FaceImgUtils.getFaceBitmap(getContext(), getItem(position), 30));
                    return imageView;
                }
            });
        }
        // getLayoutParams must already return non-null params, so the panel has to sit in a parent
        // layout before show is called.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (onClickFaceImgListener != null) {
            // The item is the face file name string taken from the adapter's list.
            onClickFaceImgListener.onClickFace((String) parent.getItemAtPosition(position));
        }
    }
}
