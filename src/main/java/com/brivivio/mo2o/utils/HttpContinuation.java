/*
 * Adapts an HTTP task to a Bolts continuation. Subclasses implement httpThen and receive the
 * response data on success, or null when the request failed without being cancelled. Failures also
 * show a toast on the main thread, unless an exception is thrown while handling them.
 */
package com.brivivio.mo2o.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import appframe.module.http.utils.HttpResult;

import bolts.Continuation;
import bolts.Task;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;

/**
 * 针对Mo2o 的话 封装了一些常见的事件  网络错误，业务数据错误
 * 
 */
public abstract class HttpContinuation<TContinuationResult> implements Continuation<HttpResult<String>, TContinuationResult> {

 
	/**
	 * Controls whether error toasts are shown; the failure paths in then set it back to true
	 * before reporting.
	 */
	boolean isShowErrorMsg = true;

	@Deprecated
	@Override
	public TContinuationResult then(final Task<HttpResult<String>> task) throws Exception {
		TContinuationResult result = null;
		try {
			// A cancelled task produces neither a httpThen call nor a message, and the result
			// stays null.
			if (!task.isCancelled() && !task.isFaulted() && task.getResult().isSucceed()) {
				result = httpThen(task.getResult().getData());
			} else if (!task.isCancelled()) {
				isShowErrorMsg = true;
				result = httpThen(null);
				error(MainApplicationUtil.getInstance().getResources().getString(R.string.NetWorkingError));
			}
		} catch (Exception e) {
			// Exceptions thrown by httpThen, or by getResult, end up here and are reported as a
			// data error.
			isShowErrorMsg = true;
			error(MainApplicationUtil.getInstance().getResources().getString(R.string.DataError));
		}
		return result;
	}

	public void setShowErrorMsg(boolean isShowErrorMsg) {
		this.isShowErrorMsg = isShowErrorMsg;
	}
	
	public abstract TContinuationResult httpThen(String string) throws Exception;

	private void error(String msg) {
		if (isShowErrorMsg) {
			onHttpError(msg);
		}
	}

	/**
	 * Subclasses may override this to report errors differently from the default toast.
	 */
	protected void onHttpError(final String msg) {
		// 续接可能在后台线程执行，提示须回到主线程
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MainApplicationUtil.getInstance(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
