/*
 * Shows a Dialog built elsewhere, after applying one cancel setting. setDialog must be called
 * before show(), and cancelable defaults to true.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

public final class DialogHelper {
    public static final class Builder {
        private boolean cancelable = true;
        private Dialog dialog;

        public Builder(Context context) {
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDialog(Dialog dialog) {
            this.dialog = dialog;
            return this;
        }

        public Dialog show() {
            // One flag drives both back-button cancel and outside-touch cancel, so the two cannot
            // be set apart here.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.show();
            return dialog;
        }
    }
}
