/*
 * Response wrapper whose payload is a single settable string.
 */
package com.brivivio.mo2o.model;

public class SimpleData extends ResultEntity {
    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
