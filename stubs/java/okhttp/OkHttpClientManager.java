// Stand-in for okhttp.OkHttpClientManager (a helper over com.squareup.okhttp, not served): holds the
// app's one shared OkHttpClient.
package okhttp;

import com.squareup.okhttp.OkHttpClient;

public class OkHttpClientManager {

    private static final OkHttpClientManager INSTANCE = new OkHttpClientManager();
    private final OkHttpClient mOkHttpClient = new OkHttpClient();

    public static OkHttpClientManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }
}
