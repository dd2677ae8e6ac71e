/*
 * request() does only a little on the caller's thread: it reads the reply type, binds the scope,
 * and builds the URL, uid and JSON body. The network call runs on a cached thread pool. Its
 * outcome, whether a value or an exception, comes back through one main-thread post that first
 * checks the scope is still active. post() fails with IOException on any status other than 200, on
 * an empty body, or on an HttpData reply with a nonzero code. That last case becomes a
 * ServerException carrying the code.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.Utils;
import com.garmevo.base.http.HttpData;
import com.garmevo.im.chat.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Calls the IM server: posts an API object as JSON (its fields the body, getApi() the path under
 * the base URL) with the signed-in user's uid, and answers on the main thread with the reply read
 * into the callback's type, or the failure; a reply with no body, or whose code is not 0, fails too.
 */
public final class HttpHelper {
    /**
     * The returned path goes through ImageMaskUtils.toUrl, so a value containing "://" is used as
     * a full URL and anything else is joined to the base URL.
     */
    public interface Api {
        String getApi();
    }

    /**
     * Keeps the server's code alongside its message. Being an IOException, it reaches onFail like
     * any network failure.
     */
    public static final class ServerException extends IOException {
        final int code;

        ServerException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * A cached pool: each request gets a thread, and idle threads are reused.
     */
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    /**
     * The "server_url" setting, or the default in the resources.
     */
    public static String getBaseUrl() {
        // Read on every call, so a changed server_url applies to the next request.
        return Utils.getApp().getSharedPreferences("settings", 0)
                .getString("server_url", Utils.getApp().getString(R.string.im_server_url));
    }

    /**
     * owner may be null; otherwise nothing is answered once it is destroyed.
     */
    @SuppressWarnings("unchecked")
    public static <T> void request(LifecycleOwner owner, Api api, HttpCallback<T> callback) {
        // callback must be a subclass that fixes T, as in new HttpCallback<Foo>(scope) {...}. With
        // a raw subclass, the cast to ParameterizedType throws here.
        Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // Bound before the background work starts, so an owner destroyed at any point before
        // delivery blocks the answer.
        callback.scope.bind(owner);
        String url = ImageMaskUtils.toUrl(api.getApi());
        String uid = UserManager.getInstance().getUserInfo().getUserUID();
        // Serialized now, on the caller's thread, so changes made to api after this call do not
        // reach the body.
        String body = GSON.toJson(api);
        EXECUTOR.execute(() -> {
            Object answer;
            try {
                answer = post(url, uid, body, type);
            } catch (Exception e) {
                answer = e;
            }
            Object result = answer;
            MAIN.post(() -> {
                // Checked on the main thread just before delivery, so an owner destroyed during
                // the request gets neither callback.
                if (!callback.scope.isActive()) {
                    return;
                }
                if (result instanceof Exception) {
                    callback.onFail((Exception) result);
                } else {
                    callback.onSucceed((T) result);
                }
            });
        });
    }

    private static Object post(String url, String uid, String body, Type type) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 10 s to connect and 10 s for reads. A timeout is an IOException and reaches onFail.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        // The uid travels as a header, not in the JSON body.
        connection.setRequestProperty("uid", uid);
        // Writing to the output stream, with setDoOutput, makes the request a POST.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails, 201 and 204 included, with the status number in the
        // message.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            Object result = GSON.fromJson(in, type);
            // Gson yields null for an empty body, so an empty 200 reply fails here.
            if (result == null) {
                throw new IOException("No body");
            }
            // The code is checked only when the reply type is HttpData; other types pass on any
            // 200 body. A reply with code 1001 becomes ServerException(1001, its message).
            if (result instanceof HttpData && ((HttpData<?>) result).getCode() != 0) {
                throw new ServerException(((HttpData<?>) result).getCode(), ((HttpData<?>) result).getMessage());
            }
            return result;
        }
    }
}
