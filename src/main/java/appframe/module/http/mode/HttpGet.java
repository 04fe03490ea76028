/*
 * Request mode that only sets the method of the given connection to GET.
 */
package appframe.module.http.mode;

import java.net.HttpURLConnection;

public class HttpGet extends HttpMode {
	private static final String tag = HttpGet.class.getSimpleName();

	@Override
	public void initHttpURLConnection(HttpURLConnection httpConnection) throws Exception {
		httpConnection.setRequestMethod("GET");
	}

}
