/*
 * Collects options through chained setters, and into() then applies them. The scale type and
 * placeholder are applied at once. A background fetch follows, and its main-thread answer sets the
 * error image, a circular drawable or the plain bitmap. The request stores itself in the view's
 * image_load_url tag, and the answer is dropped if the tag holds anything else by then.
 */
package unnamed;

import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.garmevo.im.chat.R;

/**
 * One image to load into a view: the placeholder shows while it loads, the error image where it
 * can't be had. A view given another image meanwhile keeps that one.
 */
public final class ImageLoadRequest {
    private final String url;
    private boolean circle;
    private boolean centerCrop;
    /**
     * 0 means none, for both placeholderRes and errorRes.
     */
    private int placeholderRes;
    private int errorRes;

    ImageLoadRequest(String url) {
        this.url = url;
    }

    public ImageLoadRequest setCircle(boolean circle) {
        this.circle = circle;
        return this;
    }

    public ImageLoadRequest setOption(boolean centerCrop) {
        this.centerCrop = centerCrop;
        return this;
    }

    public ImageLoadRequest placeholder(int resId) {
        this.placeholderRes = resId;
        return this;
    }

    public ImageLoadRequest error(int resId) {
        this.errorRes = resId;
        return this;
    }

    public void into(ImageView view) {
        // false leaves the view's current scale type in place rather than resetting it.
        if (centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (placeholderRes != 0) {
            view.setImageResource(placeholderRes);
        }
        // Compared by identity, not by URL, so two requests for the same url into one view still
        // let only the later one draw.
        view.setTag(R.id.image_load_url, this);
        ImageLoader.fetch(url, bitmap -> {
            // ImageMaskUtils.display stores a String under the same tag, so a later masked load
            // also cancels this one.
            if (view.getTag(R.id.image_load_url) != this) {
                return;
            }
            if (bitmap == null) {
                // With no error image set, a failed load leaves the placeholder, or whatever was
                // shown before, in place.
                if (errorRes != 0) {
                    view.setImageResource(errorRes);
                }
            } else if (circle) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), bitmap);
                drawable.setCircular(true);
                view.setImageDrawable(drawable);
            } else {
                view.setImageBitmap(bitmap);
            }
        });
    }
}
