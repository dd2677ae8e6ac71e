/*
 * Supplies a header view for a pull-to-refresh layout. The constructor inflates header_pull_load
 * into this LinearLayout and puts a PullSpinnerDrawable into the header image. While the user
 * drags, onPullProgress scales that image by the pull progress. onStateChanged starts the drawable
 * once a pull, release or refresh state begins, and onFinish stops it. The other callbacks are
 * empty, and getView returns the layout itself, so the refresh layout hosts this view directly.
 */
package com.garmevo.im.chat.view.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmevo.im.chat.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import unnamed.PullSpinnerDrawable;
import unnamed.RefreshHeaderView;
import unnamed.RefreshLayoutHandle;
import unnamed.br4;
import unnamed.h24;

@SuppressLint("RestrictedApi")
public class PullLoadHeader extends LinearLayout implements RefreshHeaderView {

    public ImageView refreshImage;
    public PullSpinnerDrawable loadingDrawable;

    public PullLoadHeader(Context context) {
        this(context, null, 0);
    }

    public PullLoadHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullLoadHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With this as the root, inflate attaches the layout's children to this LinearLayout and
        // returns this, so the image lookup searches the header's own children.
        View view = View.inflate(context, R.layout.header_pull_load, this);
        refreshImage = view.findViewById(R.id.iv_refresh_header);
        loadingDrawable = new PullSpinnerDrawable();
        // An ARGB literal: the top byte 0xff makes it fully opaque, and the three equal colour
        // channels give a neutral grey.
        loadingDrawable.setColor(0xff666666);
        refreshImage.setImageDrawable(loadingDrawable);
    }

    @Override
    public void onInitialized(@NonNull h24 kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(float percent, int offset, int height) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayoutHandle layout, int location, int height) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayoutHandle layout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayoutHandle layout, boolean success) {
        // Stopping the spinner here balances the start calls in onStateChanged, which never stops
        // it itself.
        loadingDrawable.stop();
        return 0;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public br4 getSpinnerStyle() {
        return br4.d;
    }

    @Override
    public void onPullProgress(boolean direction, float progress, int hidden, int height, int displayed) {
        // Only progress below 1 rescales the image. Past full height the last scale below 1 is
        // kept, so the image never grows beyond its natural size here. For example, a progress of
        // 0.4 draws it at 40 percent in both axes.
        if (progress < 1) {
            refreshImage.setScaleX(progress);
            refreshImage.setScaleY(progress);
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayoutHandle layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Any other new state returns without touching the drawable, so a spinner that is already
        // running keeps running until onFinish.
        switch (newState) {
            case PullDownToRefresh:
            case ReleaseToRefresh:
            case Refreshing:
                loadingDrawable.start();
                break;
            default:
                return;
        }
    }

    @Override
    public boolean supportsHorizontalDrag() {
        return false;
    }

}
