/*
 * Hook for request: sets the connection's method and may write a body before the response is read.
 */
package appframe.module.http.mode;

import java.net.HttpURLConnection;

/**
 * 请求方式：连接建立前设置请求方法，并可在连接上写入请求体
 */
public abstract class HttpMode {

    public abstract void initHttpURLConnection(HttpURLConnection httpConnection) throws Exception;

}
