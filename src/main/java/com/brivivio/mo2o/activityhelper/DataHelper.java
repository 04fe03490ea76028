/*
 * Subclasses implement execute to start the request, and the listener methods to handle its
 * result.
 */
package com.brivivio.mo2o.activityhelper;

import appframe.module.http.listener.HttpRequestListener;

/** 一次性的数据请求，结果经 HttpRequestListener 回调 */
public abstract class DataHelper implements HttpRequestListener {

    public abstract void execute();
}
