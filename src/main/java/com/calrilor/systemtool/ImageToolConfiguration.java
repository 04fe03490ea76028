/*
 * Mutable set of optional settings that ImageMainActivty reads when it builds the camera and crop
 * tools. Every field starts null, and a null value leaves the tool's own default in place. Only
 * the camera output directory applies to the camera; the other fields feed the crop tool.
 */
package com.calrilor.systemtool;

import android.graphics.Bitmap;
import android.net.Uri;

public class ImageToolConfiguration {
    private Uri camareOutputDirUri = null;
    private Uri cropOutputDirUri = null;
    /**
     * Both arrays are read as two elements, index 0 for x or width and index 1 for y or height, so
     * they must hold at least two.
     */
    private int[] aspect = null;
    private int[] output = null;
    /**
     * Boxed so that null can mean unset.
     */
    private Boolean scale = null;
    /**
     * If both an input bitmap and an input Uri are set, the crop tool uses the bitmap.
     */
    private Bitmap inputBitmap = null;
    private Uri inputBitmapUri = null;

    public Uri getCamareOutputDirUri() {
        return camareOutputDirUri;
    }

    public void setCamareOutputDirUri(Uri camareOutputDirUri) {
        this.camareOutputDirUri = camareOutputDirUri;
    }

    public Uri getCropOutputDirUri() {
        return cropOutputDirUri;
    }

    public void setCropOutputDirUri(Uri cropOutputDirUri) {
        this.cropOutputDirUri = cropOutputDirUri;
    }

    public int[] getAspect() {
        return aspect;
    }

    public void setAspect(int[] aspect) {
        this.aspect = aspect;
    }

    public int[] getOutput() {
        return output;
    }

    public void setOutput(int[] output) {
        this.output = output;
    }

    public Boolean getScale() {
        return scale;
    }

    public void setScale(Boolean scale) {
        this.scale = scale;
    }

    public Bitmap getInputBitmap() {
        return inputBitmap;
    }

    public void setInputBitmap(Bitmap inputBitmap) {
        this.inputBitmap = inputBitmap;
    }

    public Uri getInputBitmapUri() {
        return inputBitmapUri;
    }

    public void setInputBitmapUri(Uri inputBitmapUri) {
        this.inputBitmapUri = inputBitmapUri;
    }
}
