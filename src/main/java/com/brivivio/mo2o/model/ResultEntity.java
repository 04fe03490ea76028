/*
 * Base for server responses, carrying a status code (default "0") and a message.
 */
package com.brivivio.mo2o.model;

public class ResultEntity {

    String code = "0";
    String msg = "";

    /**
     * True only when code is "1".
     */
    public boolean isSucceed(){
        return code.equalsIgnoreCase("1");
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
