/*
 * Result entity carrying a list of Video entries in its package-private data field, returned by
 * getData.
 */
package com.brivivio.mo2o.model.video;

import com.brivivio.mo2o.model.ResultEntity;

import java.util.List;

public class VideoData extends ResultEntity{

	 List<Video> data;
	 
	public VideoData() {
	}

	

	public List<Video> getData() {
		return data;
	}


}
