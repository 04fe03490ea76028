/*
 * Scales sizes laid out for a 320-wide screen to a given screen width.
 */
package com.brivivio.mo2o.utils;

/**以 iphone 5 宽度 320 为基准换算到自己手机上
 *
 */
public class SizeIp5ToMyPhone {
    int myWidth;

    private static final double ip5Width = 320;

    private double ps;

    public SizeIp5ToMyPhone(int myWidth) {
        this.myWidth = myWidth;
        // For example, with myWidth 1080 the ratio is 0.296…, so 100 becomes 337 after truncation.
        ps = ip5Width / myWidth;
    }

    public int[] sizeToMyPhone(double ipX, double ipY) {
        double x = ipX / ps;
        double y = ipY / ps;

        return new int[]{(int) x, (int) y};
    }
    public int dToMyPhone(double ipD) {
        return (int) (ipD /ps);
    }
}
