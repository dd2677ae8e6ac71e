/*
 * Shows short toasts through the application context, from a string or a string resource.
 */
package unnamed;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public final class ToastUtils {
    public static void show(String text) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showRes(int resId) {
        show(Utils.getApp().getString(resId));
    }
}
