/*
 * Lazily creates one shared wrapper around the application's AssetManager and exposes listing and
 * opening of bundled assets. Both methods hide failures behind default return values.
 */
package com.brivivio.mo2o.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.brivivio.mo2o.manager.JpushManager;

import java.io.InputStream;

public class AssetManagerTool {
	private static AssetManagerTool assetManagerTool;
	/**
	 * Double-checked lazy creation. Only the first caller's context matters, and only its
	 * application context is kept.
	 */
	public static AssetManagerTool getInstance(Context context) {
		if (assetManagerTool == null) {
			synchronized (JpushManager.class) {
				if (assetManagerTool == null) {
					assetManagerTool = new AssetManagerTool(context);
				}
			}
		}
		return assetManagerTool;
	}

	private AssetManager assetManager;
	private AssetManagerTool(Context context) {
		assetManager = context.getApplicationContext().getAssets();
	}

	public String[] getListInDir(String path) {
		// An empty array is returned when listing fails.
		String[] files = new String[0];
		try {
			files = assetManager.list(path);
		} catch (Exception e) {
		}
		return files;
	}

	public InputStream getInputStream(String path) {
		// Returns null if the asset cannot be opened. The caller owns the stream and must close
		// it.
		InputStream inputStream = null;
		try {
			inputStream = assetManager.open(path);
		} catch (Exception e) {
		}
		return inputStream;
	}
}
