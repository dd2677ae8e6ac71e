/*
 * Fills the menu from its layout and shows or hides the second row according to a constructor
 * flag. Taps on either row go to one listener, which is set afterwards. Each tap closes the sheet
 * through dismiss() before the listener runs, so anything the listener opens appears with the menu
 * already gone.
 */
package com.garmevo.im.chat.pop;

import android.content.Context;
import android.view.View;

import com.garmevo.im.chat.R;

import unnamed.BottomDialog;

/**
 * The file detail screen's menu: open the file (or download it first), and, where shown, the other
 * action. A choice closes the menu.
 */
public class FileDetailActionPop extends BottomDialog.PopupView {
    public interface ActionListener {
        void onOpen();

        void onOtherAction();
    }

    private ActionListener actionListener;

    public FileDetailActionPop(Context context, boolean showOtherAction) {
        super(context);
        inflate(context, R.layout.pop_file_detail_action, this);
        View other = findViewById(R.id.pop_file_other_tv);
        // GONE rather than INVISIBLE, so a hidden row takes no space and cannot be tapped.
        other.setVisibility(showOtherAction ? VISIBLE : GONE);
        findViewById(R.id.pop_file_open_tv).setOnClickListener(v -> {
            dismiss();
            // A tap that comes before setActionListener only closes the menu.
            if (actionListener != null) {
                actionListener.onOpen();
            }
        });
        other.setOnClickListener(v -> {
            dismiss();
            if (actionListener != null) {
                actionListener.onOtherAction();
            }
        });
    }

    /**
     * Returns this, so the call can be chained directly after the constructor.
     */
    public FileDetailActionPop setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }
}
