package unnamed;

import android.Manifest;
import android.os.Build;

import androidx.annotation.NonNull;

import com.garmevo.im.chat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for what a download into the app's own folder needs at this API level, then goes on.
 */
public final class PermissionUtils {
    public interface PermissionCallback {
        void onGranted(@NonNull List<String> permissionsGranted);
    }

    public static void request(PermissionCallback callback) {
        // From API 19 on, the app's own folder needs no permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            callback.onGranted(new ArrayList<>());
            return;
        }
        com.blankj.utilcode.util.PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(new com.blankj.utilcode.util.PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> granted) {
                        callback.onGranted(granted);
                    }

                    @Override
                    public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                        ToastUtils.showRes(R.string.permission_storage_denied);
                    }
                })
                .request();
    }
}
