/*
 * Shows a PopupView as a full-width sheet at the bottom of a plain Dialog. Builder collects the
 * options, and show() then creates the Dialog and stores it in the view so the view's dismiss()
 * can close it. show() also colours the background and any direct TextView rows for the light or
 * dark theme, and sets the window's size, gravity, dimming and status-bar icons. asCustom must be
 * called before show(); with no content, show() throws at its first use of it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.WindowCompat;

public final class BottomDialog {
    /**
     * The sheet's rows, top to bottom; dismiss() closes the sheet.
     */
    public abstract static class PopupView extends LinearLayout {
        /**
         * Null until Builder.show() sets it, so dismiss() does nothing before then.
         */
        private Dialog dialog;

        public PopupView(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    public static final class Builder {
        private final Context context;
        private boolean lightStatusBar;
        /**
         * True by default: the screen behind the sheet is dimmed unless this is turned off.
         */
        private boolean shadowBackground = true;
        private boolean darkTheme;
        private PopupView content;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder lightStatusBar(boolean lightStatusBar) {
            this.lightStatusBar = lightStatusBar;
            return this;
        }

        public Builder shadowBackground(boolean shadowBackground) {
            this.shadowBackground = shadowBackground;
            return this;
        }

        public Builder darkTheme(boolean darkTheme) {
            this.darkTheme = darkTheme;
            return this;
        }

        public Builder asCustom(PopupView content) {
            this.content = content;
            return this;
        }

        public Dialog show() {
            Dialog dialog = new Dialog(context);
            // Linked before showing, so the rows' click handlers can close the sheet through
            // dismiss().
            content.dialog = dialog;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            content.setBackgroundColor(darkTheme ? 0xFF2B2B2B : 0xFFFFFFFF);
            // Only direct children are recoloured; a TextView nested inside another layout keeps
            // its own colour.
            for (int i = 0; i < content.getChildCount(); i++) {
                View row = content.getChildAt(i);
                if (row instanceof TextView) {
                    ((TextView) row).setTextColor(darkTheme ? 0xFFF2F2F2 : 0xFF222222);
                }
            }
            dialog.setContentView(content);
            Window window = dialog.getWindow();
            // MATCH_PARENT width with WRAP_CONTENT height makes the sheet span the screen width
            // and only be as tall as its rows.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            if (!shadowBackground) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            // true gives dark status-bar icons, which suit a light background; false gives light
            // icons.
            WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(lightStatusBar);
            dialog.show();
            return dialog;
        }
    }
}
