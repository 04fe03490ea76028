/*
 * Holds a loaded size and a total size in package-private fields set by the constructor.
 */
package appframe.module.http.utils;

/**
 * 下载进度：已下载大小与文件总大小
 */
public class SizeInfos {

    long loadedSize;

    long totalSize;

    public SizeInfos(long loadedSize, long totalSize) {
        this.loadedSize = loadedSize;
        this.totalSize = totalSize;
    }

}
