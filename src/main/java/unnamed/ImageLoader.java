/*
 * get() and getInstance() return the same instance, and load, loadUrl and loadImage all build an
 * ImageLoadRequest. fetch() does the actual loading. It answers an empty url at once with null.
 * Otherwise it resolves the address through ImageMaskUtils.toUrl, downloads and decodes on a
 * two-thread pool, and posts the bitmap or null to the main thread. Nothing is cached, so each
 * call downloads again.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Loads images from the IM server (a path under its base URL) or any URL, off the main thread.
 */
public final class ImageLoader {
    interface BitmapCallback {
        /**
         * On the main thread; bitmap is null where the image could not be had.
         */
        void onBitmap(Bitmap bitmap);
    }

    private static final ImageLoader INSTANCE = new ImageLoader();
    /**
     * At most two downloads run at once; the rest wait in the pool's queue.
     */
    private static final Executor EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static ImageLoader get() {
        return INSTANCE;
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public ImageLoadRequest load(String url) {
        return new ImageLoadRequest(url);
    }

    public ImageLoadRequest loadUrl(String url) {
        return load(url);
    }

    public ImageLoadRequest loadImage(String url, boolean circle) {
        return load(url).setCircle(circle);
    }

    static void fetch(String url, BitmapCallback callback) {
        if (TextUtils.isEmpty(url)) {
            // Called synchronously on the caller's thread, unlike the main-thread post below.
            callback.onBitmap(null);
            return;
        }
        String address = ImageMaskUtils.toUrl(url);
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(address).openStream()) {
                // decodeStream returns null for data that is not an image, which the callback sees
                // the same way as a failed download.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException ignored) {
            }
            Bitmap result = bitmap;
            MAIN.post(() -> callback.onBitmap(result));
        });
    }
}
