/*
 * Drawable whose animator turns a 270-degree arc. Each frame stores the angle and redraws, and
 * draw() sizes the ring from the current bounds.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * A spinner: three quarters of a ring that turns once a second while it runs.
 */
public class PullSpinnerDrawable extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Degrees from 0 to 360 over 1000 ms, repeated without end at an even speed.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    private float rotation;

    public PullSpinnerDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            rotation = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The ring scales with the bounds: 48 by 48 gives a stroke of 6 and an oval inset to 36 by
        // 36, so the outer half of the stroke stays 3 px inside the bounds.
        float stroke = Math.min(bounds.width(), bounds.height()) / 8f;
        paint.setStrokeWidth(stroke);
        oval.set(bounds);
        oval.inset(stroke, stroke);
        // Canvas angles start at three o'clock and go clockwise, so subtracting 90 starts the arc
        // at twelve o'clock when rotation is 0.
        canvas.drawArc(oval, rotation - 90, 270, false, paint);
    }

    @Override
    public void start() {
        // A second start() while running is ignored instead of restarting from 0.
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        // cancel() leaves rotation at its last value, so the arc stays drawn where it stopped.
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
