/*
 * Loads the native StrHandle library when the class initializes and exposes two static native
 * transforms on byte arrays.
 */
package com.calrilor.strhandle;

public class ProguardUtil {
    static {
        System.loadLibrary("StrHandle");
    }

    public static native byte[] encode(byte[] bytes);

    public static native byte[] decode(byte[] bytes);
}
