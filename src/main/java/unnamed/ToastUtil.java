/*
 * Shows a short toast by passing the text to ToastUtils.show.
 */
package unnamed;

/**
 * Another name for ToastUtils; hands on to it.
 */
public final class ToastUtil {
    public static void show(String text) {
        ToastUtils.show(text);
    }
}
