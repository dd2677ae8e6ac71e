package unnamed;

import android.content.Context;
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
 * Calls the IM server: posts an API object as JSON (its fields are the body, getApi() the path
 * under the server's base URL) with the signed-in user's uid, and answers on the main thread with
 * the reply read into the callback's type, or with the failure. A reply whose code is not 0 is a
 * failure too.
 */
public final class HttpHelper {
    public interface Api {
        String getApi();
    }

    public static final class ServerException extends IOException {
        private final int code;

        ServerException(int code, String message) {
            super(message);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private static final Executor EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    /**
     * The IM server's base URL: the "server_url" setting, or the default in the resources.
     */
    public static String getBaseUrl() {
        return Utils.getApp().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString("server_url", Utils.getApp().getString(R.string.im_server_url));
    }

    /**
     * owner may be null; otherwise nothing is answered once it is destroyed.
     */
    @SuppressWarnings("unchecked")
    public static <T> void request(LifecycleOwner owner, Api api, HttpCallback<T> callback) {
        Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        callback.scope.bind(owner);
        String url = ImageMaskUtils.toUrl(api.getApi());
        String uid = UserManager.getInstance().getUserInfo().getUserUID();
        String body = GSON.toJson(api);
        EXECUTOR.execute(() -> {
            Object result = null;
            Exception error = null;
            try {
                result = post(url, uid, body, type);
            } catch (Exception e) {
                error = e;
            }
            Object answer = result;
            Exception failure = error;
            MAIN.post(() -> {
                if (!callback.scope.isActive()) {
                    return;
                }
                if (failure != null) {
                    callback.onFail(failure);
                } else {
                    callback.onSucceed((T) answer);
                }
            });
        });
    }

    private static Object post(String url, String uid, String body, Type type) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        connection.setRequestProperty("uid", uid);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        Object result;
        try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            result = GSON.fromJson(in, type);
        }
        if (result instanceof HttpData && ((HttpData<?>) result).getCode() != 0) {
            throw new ServerException(((HttpData<?>) result).getCode(), ((HttpData<?>) result).getMessage());
        }
        return result;
    }
}
