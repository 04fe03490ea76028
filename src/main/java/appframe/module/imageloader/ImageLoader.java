/*
 * A class with no fields or methods.
 */
package appframe.module.imageloader;

public class ImageLoader {

}
