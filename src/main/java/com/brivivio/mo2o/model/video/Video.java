/*
 * Read-only record of one video: image path, video path, category id, id and sort value, each a
 * String with a getter and no setter.
 */
package com.brivivio.mo2o.model.video;

public class Video {

	private String _image_path;
	// 视频地址
	private String _video_path;
	// 所属分类
	private String _cat_id;
	// 视频id
	private String _id;
	private String _sort;

	public Video() {
	};

	public String get_image_path() {
		return _image_path;
	}

	public String get_video_path() {
		return _video_path;
	}

	public String get_cat_id() {
		return _cat_id;
	}

	public String get_id() {
		return _id;
	}

	public String get_sort() {
		return _sort;
	}

}
