/*
 * A CustomPopup whose confirm button shows caller-given text in the popup_blue colour. Its
 * constructor takes the confirm text before the title and content.
 */
package com.garmevo.base.view.custom;

import android.content.Context;

import com.garmevo.im.chat.R;

public class CustomRightBluePopup extends CustomPopup {
    public CustomRightBluePopup(Context context, String confirm, String title, String content) {
        super(context, title, content);
        confirmView.setText(confirm);
        confirmView.setTextColor(context.getResources().getColor(R.color.popup_blue));
    }
}
