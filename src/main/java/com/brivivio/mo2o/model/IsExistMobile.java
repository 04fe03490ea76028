/*
 * Holds a store code and a user id as strings; only getters are declared.
 */
package com.brivivio.mo2o.model;

public class IsExistMobile {

    String store_code;
    String user_id;

    public String getStore_code() {
        return store_code;
    }

    public String getUser_id() {
        return user_id;
    }
}
