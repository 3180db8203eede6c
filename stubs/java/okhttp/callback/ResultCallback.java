// Stand-in for okhttp.callback.ResultCallback (a helper over com.squareup.okhttp, not served): told
// on the main thread of an answer, as the body text for ResultCallback<String>, else parsed by Gson
// to T; or of an error.
package okhttp.callback;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ResultCallback<T> {

    private final Type mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);

    /** The body as T; throws Gson's JsonParseException when it doesn't parse. */
    @SuppressWarnings("unchecked")
    public T parse(String body) {
        return mType == String.class ? (T) body : (T) new Gson().fromJson(body, mType);
    }
}
