/*
 * A FileManager subclass whose save hook does nothing and whose load hook always returns null.
 */
package appframe.module.http.file;

public class FileDownManager extends FileManager {

    @Override
    protected void onSaveFile(Object bm, String saveName) {

    }

    @Override
    protected Object onGetFile(String saveName) {

        return null;
    }
}
