package com.garmevo.base.view.custom;

import android.content.Context;

import com.garmevo.im.chat.R;

/**
 * A confirmation dialog whose right (confirm) button is blue and carries its own text.
 */
public class CustomRightBluePopup extends CustomPopup {
    public CustomRightBluePopup(Context context, String confirm, String title, String content) {
        super(context, title, content);
        confirmView.setText(confirm);
        confirmView.setTextColor(context.getResources().getColor(R.color.popup_blue));
    }
}
