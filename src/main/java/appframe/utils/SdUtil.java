/*
 * Reports the free and total space of external storage from StatFs block figures, and whether that
 * storage is mounted. The KB methods multiply the block count by the block size in double
 * arithmetic before dividing by 1024. The MB methods divide the truncated KB value by 1024 again.
 * getSDPath asks isSdAvailable first and returns an empty string when storage is not mounted.
 */
package appframe.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 *
 * @Project: appframe
 * @Description: sd卡功能的操作类
 */
public class SdUtil {

    /**
     * Sd卡的空闲空间, 单位kb
     */
    public static long getSdFreeSizeKB() {
        // 取得sdcard文件路径
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());

        // 获取block的SIZE
        double blockSize = statFs.getBlockSize();

        // 可使用的Block的数量
        double availableBlocks = statFs.getAvailableBlocks();

        // 计算出现在SDCard中可用空间大小
        double freeSize = availableBlocks * blockSize / 1024;

        // The cast drops the fraction: 3 blocks of 1000 bytes give 3000/1024 = 2.93, returned as 2
        // KB.
        return (long) freeSize;
    }

    /**
     * sd卡的空闲空间,单位mb
     */
    public static float getSdFreeSizeMB() {
        // Works from the already truncated KB value, so 1536 KB gives 1.5 MB, but any remainder
        // below one KB is already lost.
        float freeSizeMB = ((float) getSdFreeSizeKB() / 1024);
        return freeSizeMB;
    }

    /**
     * sd卡的大小, 单位kb
     */
    public static long getSdAllSizeKB() {
        // 取得sdcard文件路径
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());

        // 获取block的SIZE
        double blockSize = statFs.getBlockSize();

        // 获取BLOCK数量
        double totalBlocks = statFs.getBlockCount();

        // 计算SDCard的总空间大小
        double allSize = totalBlocks * blockSize / 1024;

        return (long) allSize;
    }

    /**
     * sd卡的大小,单位mb
     */
    public static float getSdAllSizeMB() {
        float freeSizeMB = ((float) getSdAllSizeKB() / 1024);
        return freeSizeMB;
    }

    /**
     * 获取SD卡的绝对路径
     *
     * @return SD卡的路径
     */
    public static String getSDPath() {
        // 判断sd卡是否存在
        File sdDir = null;
        // The state check comes first, so an unmounted card yields an empty string instead of a
        // path.
        if (isSdAvailable()) {
            // 获取根目录
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir != null ? sdDir.toString() : "";
    }

    /**
     * 判断SDCard卡是否可用
     *
     * @return 如果SDCard卡可用，返回true；否则，返回false
     */
    public static boolean isSdAvailable() {
        String status = Environment.getExternalStorageState();
        String mountedStatus = Environment.MEDIA_MOUNTED;
        // Case-insensitive match against the mounted state only; read-only and every other state
        // return false.
        if (status.equalsIgnoreCase(mountedStatus)) {
            return true;
        }
        return false;
    }
}
