/*
 * Instances are made only through the nested Builder, whose create passes itself to the private
 * constructor; createDefault returns a new instance built the same way.
 */
package appframe.module.imageloader;

public class ImageLoaderConfiguration {

    public ImageLoaderConfiguration createDefault() {
        return new ImageLoaderConfiguration.Builder().create();
    }

    private ImageLoaderConfiguration(Builder builder) {

    }

    public static class Builder {

        public ImageLoaderConfiguration create() {
            return new ImageLoaderConfiguration(this);
        }

        private void setEmptyFieldWithDefValue() {

        }
    }
}
