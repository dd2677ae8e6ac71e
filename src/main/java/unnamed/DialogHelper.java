package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public final class DialogHelper {
    public static final class Builder {
        private final Context context;
        private boolean cancelable = true;
        private Dialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * false: neither back nor a touch outside closes the dialog.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDialog(Dialog dialog) {
            this.dialog = dialog;
            return this;
        }

        /**
         * Shows nothing over a screen that is finishing.
         */
        public Dialog show() {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return dialog;
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.show();
            return dialog;
        }
    }
}
