/*
 * Base for a size-limited disk cache: save and get turn a key into a file name through nameGetter
 * and leave the actual writing and reading to subclasses. Both methods are synchronized on the
 * instance, so a save and its trim never overlap another call. save writes only when the directory
 * exists or can be created and has enough usable space, then deletes the oldest files until the
 * directory is under the size cap.
 */
package appframe.module.http.file;

import appframe.module.http.name.MD5NameGetter;
import appframe.module.http.name.NameGetter;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 磁盘文件缓存：文件存放在 path/filerName 下，文件名由 key 经 NameGetter 得到；
 * 存储空间少于 minSDSize MB 时不再写入，总大小超过 cacheMB 时删除最旧的文件。
 */
public abstract class FileManager {

    private String path;
    private String filerName = "";
    /**
     * Size cap in MB for all files in the directory, checked after each save.
     */
    private int cacheMB = 10;
    /**
     * Usable space in MB the volume must have for a save to go ahead; with the default of 10, a
     * volume with 9 MB free skips the save.
     */
    private int minSDSize = 10;
    private NameGetter nameGetter = new MD5NameGetter();

    public FileManager setPath(String path) {
        this.path = path;
        return this;
    }

    public FileManager setFilerName(String filerName) {
        this.filerName = filerName;
        return this;
    }

    public FileManager setCacheMB(int cacheMB) {
        this.cacheMB = cacheMB;
        return this;
    }

    public FileManager setMinSDSize(int minSDSize) {
        this.minSDSize = minSDSize;
        return this;
    }

    protected File getDir() {
        return new File(path, filerName);
    }

    protected File getFile(String saveName) {
        return new File(getDir(), saveName);
    }

    public synchronized void save(String key, Object data) {
        File dir = getDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        // The multiplication is done in long so large settings do not overflow int; e.g. minSDSize
        // 10 requires 10485760 usable bytes.
        if (dir.getUsableSpace() < minSDSize * 1024L * 1024L) {
            return;
        }
        onSaveFile(data, nameGetter.getName(key));
        // Runs after every save, so the file just written counts toward the cap.
        trim(dir);
    }

    public synchronized Object get(String key) {
        return onGetFile(nameGetter.getName(key));
    }

    private void trim(File dir) {
        File[] files = dir.listFiles();
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Oldest modification first, so the loop below deletes old files until the total
                // fits; e.g. 12 MB against a 10 MB cap deletes from the oldest until 10 MB or less
                // remain.
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && total > cacheMB * 1024L * 1024L; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    protected abstract void onSaveFile(Object data, String saveName);

    protected abstract Object onGetFile(String saveName);
}
