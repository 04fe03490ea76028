/*
 * Callbacks for a request's start and finish, each tagged with an action id.
 */
package appframe.module.http.listener;

public interface HttpRequestListener {

    void onStart(int actionId);

    void onFinish(int code, String msg, int actionId);

}
