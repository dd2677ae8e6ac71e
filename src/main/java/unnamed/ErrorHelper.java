/*
 * Chooses the text to show for a failed call from a code and an optional message.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.garmevo.im.chat.R;

/**
 * The text to show for a failed call: the server's message where it gave one.
 */
public final class ErrorHelper {
    private static final ErrorHelper INSTANCE = new ErrorHelper();

    public static ErrorHelper getInstance() {
        return INSTANCE;
    }

    /**
     * A non-empty message is returned as it is. Otherwise code -1 gives the network-error string,
     * and any other code, e.g. 500, gives the with-code string formatted with that number.
     */
    public String getMessage(int code, String message) {
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        return code == -1 ? Utils.getApp().getString(R.string.error_network)
                : Utils.getApp().getString(R.string.error_with_code, code);
    }
}
