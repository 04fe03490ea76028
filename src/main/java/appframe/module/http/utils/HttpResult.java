/*
 * Holds a success flag and data, both set only by the constructor; on failure HttpRequester puts
 * an error message in data instead of a response body.
 */
package appframe.module.http.utils;

/**
 * 请求结果：succeed 为请求完成并取得数据，data 为返回内容
 */
public class HttpResult<T> {

    private boolean succeed;

    private T data;

    public HttpResult(boolean succeed, T data) {
        this.succeed = succeed;
        this.data = data;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public T getData() {
        return data;
    }
}
