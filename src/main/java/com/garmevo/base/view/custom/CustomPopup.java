/*
 * A dialog with no title bar whose content is the popup_custom layout. The constructor fills in
 * the title and message and wires both buttons. The confirm listener is read at tap time, so it
 * can be set or replaced at any point before the user taps.
 */
package com.garmevo.base.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.garmevo.im.chat.R;

/**
 * A confirmation dialog with a title, a message, cancel and confirm. Either button closes it;
 * confirm then calls the listener.
 */
public class CustomPopup extends Dialog {
    public interface OnConfirmClickListener {
        void onConfirm();
    }

    /**
     * Protected so subclasses can restyle the confirm button after the base constructor has run.
     */
    protected final TextView confirmView;
    private OnConfirmClickListener confirmListener;

    public CustomPopup(Context context, String title, String message) {
        super(context);
        // This must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_custom);
        ((TextView) findViewById(R.id.popup_title_tv)).setText(title);
        ((TextView) findViewById(R.id.popup_message_tv)).setText(message);
        confirmView = findViewById(R.id.popup_confirm_tv);
        findViewById(R.id.popup_cancel_tv).setOnClickListener(v -> dismiss());
        confirmView.setOnClickListener(v -> {
            // Dismiss runs before the callback. With no listener set, confirm only closes the
            // dialog.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.confirmListener = listener;
    }
}
