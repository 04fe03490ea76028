/*
 * Wraps the system DownloadManager to fetch one file from a URL into the app's external Downloads
 * folder and report its progress. Call setOnDownLoadListener before start, because start only
 * registers a content observer when a notification is shown or a listener is set. Each change
 * queries this download's row and passes status, title, type, local path and byte counts to the
 * listener. Success or failure then unregisters through close, and failure also removes the
 * download.
 */
package com.brivivio.mo2o.util;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.brivivio.mo2o.R;

public class DownLoadManagerHelper {
	public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
	
	/**
	 * Stays -1 until start enqueues; remove and every status query use this id.
	 */
	long lastDownloadId = -1;
	String apkUrl;
	boolean showNotification;
	DownloadManager manager;
	OnDownLoadListener onDownLoadListener;
	DownloadChangeObserver downloadChangeObserver;
	Context context;
	
	public DownLoadManagerHelper(Context context,String apkUrl,boolean showNotification){
		this.context=context;
		this.apkUrl=apkUrl;
		this.showNotification=showNotification;
		this.manager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);	
	}
	
	public void start(){
		// The URL's last path segment is both title and saved file name.
		String fileName=getFileName(apkUrl);
		DownloadManager.Request down = new DownloadManager.Request(Uri.parse(apkUrl));
		// Downloads over mobile or Wi-Fi, but not while roaming.
		down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
				| DownloadManager.Request.NETWORK_WIFI);
		down.setNotificationVisibility(showNotification?DownloadManager.Request.VISIBILITY_VISIBLE:DownloadManager.Request.VISIBILITY_HIDDEN);
		down.setTitle(fileName);
		down.setAllowedOverRoaming(false);
		down.setVisibleInDownloadsUi(true);
		try {
			down.setDestinationInExternalFilesDir(context,
					Environment.DIRECTORY_DOWNLOADS, fileName);
			lastDownloadId = manager.enqueue(down);
			// Without a notification or listener nothing observes the download, though the system
			// still runs it.
			if(showNotification || onDownLoadListener!=null){
				// With a null handler, onChange is not posted to a Handler, so queryDownloadStatus
				// and the listener run on the thread delivering the change.
				downloadChangeObserver = new DownloadChangeObserver(null);
				context.getContentResolver().registerContentObserver(CONTENT_URI, true,
						downloadChangeObserver);
			}
		} catch (Exception e) {
			if(showNotification)
				Toast.makeText(context,context.getString(R.string.others_tips_saving_error) , Toast.LENGTH_LONG).show();
			Log.i("DownLoadManagerUtil", context.getString(R.string.others_tips_saving_error));
		}
	}
	
	/**
	 * Clears the listener first so no further callback fires, then unregisters the observer if
	 * start registered one.
	 */
	public void close(){
		onDownLoadListener=null;
		if(downloadChangeObserver!=null)
			context.getContentResolver().unregisterContentObserver(downloadChangeObserver);
	}
	
	public void remove(){
		manager.remove(lastDownloadId);
	}
	
	/**
	 * Takes the text after the last slash, e.g. "a/b/x.apk" gives "x.apk"; with no slash,
	 * lastIndexOf is -1, so the whole string comes back.
	 */
	public static String getFileName(String url) {
		return url.substring(url.lastIndexOf("/") + 1);
	}

	class DownloadChangeObserver extends ContentObserver {
		public DownloadChangeObserver(Handler handler) {
			super(handler);
		}
		@Override
		public void onChange(boolean selfChange) {
			queryDownloadStatus();
		}
	}
	
	/**
	 * Reads only the first row for lastDownloadId. The listener sees every status, including
	 * pending and running ones, before the terminal checks below act.
	 */
	private void queryDownloadStatus() {
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(lastDownloadId);
			Cursor c = manager.query(query);
			if (c != null && c.moveToFirst()) {
				int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
				int titleIdx=c.getColumnIndex(DownloadManager.COLUMN_TITLE);
				int fileSizeIdx=c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
				int bytesDLIdx=c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
				int localUriIdx=c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
				int mediaTypeUriIdx=c.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE);
				
				String title=c.getString(titleIdx);
				String ptah=c.getString(localUriIdx);
				String type=c.getString(mediaTypeUriIdx);
				int fileSize=c.getInt(fileSizeIdx);
				int bytesDL=c.getInt(bytesDLIdx);
				if(onDownLoadListener!=null)
				onDownLoadListener.onDownLoad(status, lastDownloadId, title, type, ptah, bytesDL, fileSize);
				
				if (status == DownloadManager.STATUS_SUCCESSFUL) {
					close();
				}else if(status == DownloadManager.STATUS_FAILED){
					manager.remove(lastDownloadId);
					close();
				}
			}
			if (c != null)
				c.close();
		}
	
	public void setOnDownLoadListener(OnDownLoadListener onDownLoadListener){
		this.onDownLoadListener=onDownLoadListener;
	}
	
	public static interface OnDownLoadListener{
		void onDownLoad(int status,long downLoadId,String title,String type,String path,int bytesDLScarfar,int fileSize);
	}
	
}
