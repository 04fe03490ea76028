/*
 * Holds one static count and, on each set, notifies NotifyManager keyed by this class with the new
 * value.
 */
package com.brivivio.mo2o.util;

import com.brivivio.mo2o.utils.NotifyManager;

public class KfCountManager {

	static int kfCount = 0;

	public static int getKfCount() {
		return kfCount;
	}

	public static void setKfCount(int KfCount) {
		kfCount = KfCount;
		notifyUpdate();
	}

	private static void notifyUpdate() {
		NotifyManager.notifyUpdate(KfCountManager.class, kfCount);
	}

}
