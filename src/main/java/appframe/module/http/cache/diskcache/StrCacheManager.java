/*
 * Stores strings as UTF-8 files under the names chosen by FileManager and reads them back whole;
 * FileManager's synchronized save and get call these hooks. Read and write errors are caught here,
 * not thrown to the caller.
 */
package appframe.module.http.cache.diskcache;

import appframe.module.http.file.FileManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 字符串（接口返回的JSON）磁盘缓存
 */
public class StrCacheManager extends FileManager {

    @Override
    protected void onSaveFile(Object data, String saveName) {
        try {
            OutputStream os = new FileOutputStream(getFile(saveName));
            try {
                os.write(((String) data).getBytes("UTF-8"));
            } finally {
                os.close();
            }
        } catch (IOException e) {
            // A failed write deletes the partial file, so a later get returns null instead of
            // truncated text.
            getFile(saveName).delete();
        }
    }

    @Override
    protected Object onGetFile(String saveName) {
        File file = getFile(saveName);
        // A missing entry gives null, which HttpRequester treats as having no cache.
        if (!file.isFile()) {
            return null;
        }
        try {
            InputStream is = new FileInputStream(file);
            try {
                // Sized to the file length and filled in a loop because one read can return fewer
                // bytes; if the stream ends early, only the bytes read are decoded.
                byte[] buf = new byte[(int) file.length()];
                int off = 0;
                for (int n; off < buf.length && (n = is.read(buf, off, buf.length - off)) > 0; ) {
                    off += n;
                }
                return new String(buf, 0, off, "UTF-8");
            } finally {
                is.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
