/*
 * Request listener that also receives the response body as text with an integer code.
 */
package appframe.module.http.listener;

public interface HttpDataListener extends HttpRequestListener {

    void onGetData(String data, int code);

}
