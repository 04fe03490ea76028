/*
 * Boolean flags stored as strings, with "1" for true and "0" for false.
 */
package com.brivivio.mo2o.type;

public class BoolType {
    public static final String TRUE = "1";
    public static final String FALSE = "0";
}
