/*
 * Each load(url) builds a fresh ImageLoadRequest, so nothing is shared between calls.
 */
package unnamed;

/**
 * Another name for ImageLoader; hands on to it.
 */
public final class ImageLoadManager {
    private static final ImageLoadManager INSTANCE = new ImageLoadManager();

    public static ImageLoadManager getInstance() {
        return INSTANCE;
    }

    public ImageLoadRequest load(String url) {
        return ImageLoader.get().load(url);
    }
}
