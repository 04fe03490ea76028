/*
 * Extracts the bare file name from a slash-separated path.
 */
package appframe.utils.io;

/**
 * 路径处理
 */
public class PathUtil {

    /**
     * 文件名（不含目录和扩展名），如 face/f001.png -> f001
     */
    public static String getNameStr(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps leading-dot names such as .nomedia whole.
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
