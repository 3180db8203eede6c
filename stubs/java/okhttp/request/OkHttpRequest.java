// Stand-in for okhttp.request.OkHttpRequest (a helper over com.squareup.okhttp, not served): sends a
// request on the shared client and hands the answer to a ResultCallback on the main thread.
package okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import okhttp.OkHttpClientManager;
import okhttp.callback.ResultCallback;

public class OkHttpRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The library's Builder also takes params, headers and a tag and can post; this stub's takes
     * only a url and sends only GET.
     */
    public static class Builder {

        private String mUrl;

        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        public <T> void get(final ResultCallback<T> callback) {
            Request request = new Request.Builder().url(mUrl).get().build();
            OkHttpClientManager.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    deliverError(request, e);
                }

                @Override
                public void onResponse(Response response) {
                    try {
                        String body = response.body().string();
                        if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                        final T result = callback.parse(body);
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result);
                            }
                        });
                    } catch (IOException | RuntimeException e) {
                        deliverError(response.request(), e);
                    }
                }

                private void deliverError(final Request request, final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(request, e);
                        }
                    });
                }
            });
        }
    }
}
