/*
 * Wraps one SimpleData in a field named like the class itself, exposed only through a getter.
 */
package com.brivivio.mo2o.model.uploadimage;

import com.brivivio.mo2o.model.SimpleData;

public class UpLoadImageResult {
    SimpleData UpLoadImageResult;

    public SimpleData getUpLoadImageResult() {
        return UpLoadImageResult;
    }
}
