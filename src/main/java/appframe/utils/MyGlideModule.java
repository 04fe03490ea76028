/*
 * A Glide module that logs when its options are applied and sets the decode format to
 * DecodeFormat.DEFAULT. It registers no extra components.
 */
package appframe.utils;

import android.content.Context;

import appframe.module.debug.LogUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class MyGlideModule implements GlideModule{

	@Override
	public void registerComponents(Context arg0, Glide arg1) {
		
	}
	 
	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
    	LogUtil.i("MyGlideModule", "MyGlideModule");
       builder.setDecodeFormat(DecodeFormat.DEFAULT);
	}

}
