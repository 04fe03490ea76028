/*
 * Two string constants, "0" and "1", identify login kinds by value.
 */
package com.brivivio.mo2o.type;

public class LoginType {
    public static final String WXCHAT = "0";
    public static final String PHONE = "1";
}
