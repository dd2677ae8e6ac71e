/*
 * Callbacks a pull-to-refresh layout makes on its header. They cover setup with heights, moves and
 * progress while dragged, release, the start and finish of the refresh, and state changes. The
 * header also supplies its own view, colours and spinner style.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * A refresh header as the pull-to-refresh layout drives it. The layout hands in itself
 * (RefreshLayoutHandle) and its kernel (h24); neither is part of this module.
 */
public interface RefreshHeaderView {
    void onInitialized(@NonNull h24 kernel, int height, int maxDragHeight);

    void onMoving(float percent, int offset, int height);

    void onReleased(@NonNull RefreshLayoutHandle layout, int location, int height);

    void onStartAnimator(@NonNull RefreshLayoutHandle layout, int height, int maxDragHeight);

    /**
     * @return how long, in ms, the finished state stays on screen
     */
    int onFinish(@NonNull RefreshLayoutHandle layout, boolean success);

    void setPrimaryColors(int... colors);

    @NonNull
    View getView();

    /**
     * br4 has a single instance, d.
     */
    @NonNull
    br4 getSpinnerStyle();

    void onPullProgress(boolean direction, float progress, int hidden, int height, int displayed);

    void onStateChanged(@NonNull RefreshLayoutHandle layout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    boolean supportsHorizontalDrag();
}
