/*
 * Requests no permission and reports success straight away.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for what a download into the app's own folder needs at this API level, then goes on. From
 * API 19 (the least this module runs on) that is nothing: INTERNET is granted at install.
 */
public final class PermissionUtils {
    public interface PermissionCallback {
        void onGranted(@NonNull List<String> permissionsGranted);
    }

    public static void request(PermissionCallback callback) {
        // onGranted runs at once, on the caller's thread, with an empty list, before request
        // returns.
        callback.onGranted(new ArrayList<>());
    }
}
