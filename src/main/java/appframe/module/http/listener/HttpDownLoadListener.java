/*
 * Request listener that also receives download progress as a SizeInfos plus an int file size.
 */
package appframe.module.http.listener;

import appframe.module.http.utils.SizeInfos;

public interface HttpDownLoadListener extends HttpRequestListener

{

    void onProgress(SizeInfos info, int filesize);

}
