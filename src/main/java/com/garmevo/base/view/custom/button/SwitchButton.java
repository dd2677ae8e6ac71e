/*
 * A custom view holding one boolean. performClick toggles it through setChecked, which ignores
 * unchanged values, redraws, and then notifies the listener. Tapped and programmatic changes are
 * therefore reported alike, while setting the same value again stays silent.
 */
package com.garmevo.base.view.custom.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a track and a thumb. A click flips it; every change of state is told
 * to the listener, when one is set.
 */
public class SwitchButton extends View {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton buttonView, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without being clickable the view would not react to taps, so performClick would never
        // run.
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // This early return keeps, for example, setChecked(false) on an already-off switch from
        // firing the listener.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        setChecked(!checked);
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        // Half the height makes the track's ends semicircles. The thumb uses the same radius minus
        // 3 px, so it sits inside the track. For example, at 80 px wide and 40 px high, a checked
        // thumb is centred at (60, 20) with radius 17, and an unchecked one at (20, 20).
        float radius = height / 2;
        paint.setColor(checked ? 0xFF2E9E4F : 0xFFBDBDBD);
        track.set(0, 0, getWidth(), height);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(checked ? getWidth() - radius : radius, radius, radius - 3, paint);
    }
}
