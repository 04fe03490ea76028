/*
 * Generic response wrapper whose data field holds a payload of type T.
 */
package com.brivivio.mo2o.model;

public class WebData<T> extends ResultEntity {

    T data;

    public T getData() {
        return data;
    }
}
