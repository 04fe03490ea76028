/*
 * When created, queries MediaStore on the main thread for the file paths of all external images,
 * newest first, and shows them in a three-column grid. Tapping an image returns its path under
 * "data" with RESULT_OK and finishes. The list is fully loaded before the grid is shown.
 */
package com.calrilor.photoselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import appframe.widget.adapter.StandardAdapter;

/**
 * 相册选图：列出设备上的图片，点选后把图片路径以 "data" 返回
 */
public class PhotoSelectorActivity extends Activity implements StandardAdapter.OnCreateViewListener,
		AdapterView.OnItemClickListener {

	private final List<String> photos = new ArrayList<String>();
	private int size;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Square cells a third of the screen width, e.g. 360 pixels on a 1080-pixel screen.
		size = getResources().getDisplayMetrics().widthPixels / 3;
		// The DATA column holds each image's file path, and the list keeps the order from
		// DATE_ADDED descending.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves the list and the grid empty.
		if (cursor != null) {
			while (cursor.moveToNext())
				photos.add(cursor.getString(0));
			cursor.close();
		}
		GridView gridView = new GridView(this);
		gridView.setNumColumns(3);
		StandardAdapter adapter = new StandardAdapter(photos);
		adapter.setOnCreateViewListener(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		setContentView(gridView);
	}

	@Override
	public View CreateView(int position, View convertView, ViewGroup parent, List<?> list) {
		// A recycled view keeps the size and scale it got when created; only new views are set up.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(new GridView.LayoutParams(size, size));
		}
		// Glide loads the file into the view, including a recycled one.
		Glide.with(this).load(new File((String) list.get(position))).into(imageView);
		return imageView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		// Position indexes the same list the adapter shows, so the path returned is the one
		// tapped.
		data.putExtra("data", photos.get(position));
		setResult(RESULT_OK, data);
		finish();
	}
}
