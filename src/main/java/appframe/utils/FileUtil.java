/*
 * Checks for an existing regular file, and creates a directory path, returning true when the
 * directory already existed or was created.
 */
package appframe.utils;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtil {

    public static boolean isFileExist(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean createFolder(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
