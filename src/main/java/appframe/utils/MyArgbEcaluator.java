/*
 * Blends two packed ARGB colour ints for nineoldandroids animations, interpolating each 8-bit
 * channel on its own. The evaluator keeps no state, so getInstance hands out one shared instance.
 */
package appframe.utils;

import com.nineoldandroids.animation.TypeEvaluator;

/**
 * ARGB颜色渐变
 */
public class MyArgbEcaluator implements TypeEvaluator {
    private static final MyArgbEcaluator sInstance=new MyArgbEcaluator();
    public static MyArgbEcaluator getInstance(){
        return sInstance;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        int startA = (((int) startValue) >> 24 & 0xff);//alpha
        int startR = (((int) startValue) >> 16 & 0xff);//红
        int startG = (((int) startValue) >> 8 & 0xff);//绿
        int startB = (((int) startValue) & 0xff);//蓝
        int endA = (((int) endValue) >> 24 & 0xff);
        int endR = (((int) endValue) >> 16 & 0xff);
        int endG = (((int) endValue) >> 8 & 0xff);
        int endB = (((int) endValue) & 0xff);
        // Each channel is start + (end - start) * fraction, truncated to an int and shifted back
        // into place, so red going from 0 to 255 at fraction 0.5 gives 127. Addition binds tighter
        // than << and |, so no extra parentheses are needed.
        return (int) ((endA - startA) * fraction) + startA << 24 |
                (int) ((endR - startR) * fraction) + startR << 16 |
                (int) ((endG - startG) * fraction) + startG << 8 |
                (int) ((endB - startB) * fraction) + startB;
    }
}
