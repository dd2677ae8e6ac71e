/*
 * Gathers helpers for chat rows: URL building used by HttpHelper and ImageLoader, file-name
 * shortening that keeps the extension, message images sized and rounded for their bubble, and a
 * read-count ring. The two masked-image methods differ only in corner radius. They share one
 * loader that, like ImageLoadRequest, uses the image_load_url tag to drop answers for a view that
 * has since been given another URL.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.garmevo.im.chat.R;

public final class ImageMaskUtils {

    /**
     * A path on the IM server as a URL under its base URL; a full URL stays as it is.
     */
    public static String toUrl(String path) {
        if (TextUtils.isEmpty(path) || path.contains("://")) {
            return path;
        }
        String base = HttpHelper.getBaseUrl();
        return (base.endsWith("/") ? base : base + "/") + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * Shows name + ext, the name shortened (with an ellipsis, ext kept) until it fits in maxLines
     * at the view's width; the text then fades in.
     */
    public static void setAnimatedText(TextView view, String name, String ext, int maxLines) {
        // The view must already be laid out. Before layout the width is 0 or less, the loop is
        // skipped, and the full text is set unshortened.
        int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        String text = name + ext;
        // Each pass drops one more character. With name "abcdef" and ext ".pdf", the first
        // shortened text is "abcde….pdf", then "abcd….pdf". After "….pdf" the loop ends, so that
        // is the shortest result even if it still exceeds maxLines.
        for (int end = name.length(); width > 0 && end > 0 && new StaticLayout(text, view.getPaint(), width,
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false).getLineCount() > maxLines; end--) {
            text = name.substring(0, end - 1) + "\u2026" + ext;
        }
        view.setText(text);
        // Alpha is reset to 0 on every call, so every call replays the fade, even when the text is
        // unchanged.
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(200).start();
    }

    /**
     * The image with rounded corners, as wide as it is within the bubble's widths, its height in
     * proportion; shouldScroll: the row then asks to be on screen.
     */
    public static void displayMaskedImage(ImageView maskView, View messageLayout, String imageUrl,
                                          float bubbleMinWidth, float bubbleMaxWidth, boolean shouldScroll) {
        display(maskView, messageLayout, imageUrl, bubbleMinWidth, bubbleMaxWidth, shouldScroll, 6);
    }

    /**
     * As displayMaskedImage, with the rounder corners of a chat bubble.
     */
    public static void displayBubbleMask(ImageView maskView, View messageLayout, String imageUrl,
                                         float bubbleMinWidth, float bubbleMaxWidth, boolean shouldScroll) {
        display(maskView, messageLayout, imageUrl, bubbleMinWidth, bubbleMaxWidth, shouldScroll, 14);
    }

    private static void display(ImageView maskView, View messageLayout, String imageUrl, float minWidth,
                                float maxWidth, boolean shouldScroll, int cornerDp) {
        // A String tag compared with equals, so loading the same URL twice into one view accepts
        // either answer.
        maskView.setTag(R.id.image_load_url, imageUrl);
        ImageLoader.fetch(imageUrl, bitmap -> {
            if (!TextUtils.equals(imageUrl, (String) maskView.getTag(R.id.image_load_url))) {
                return;
            }
            if (bitmap == null) {
                maskView.setImageResource(R.drawable.error_image_icon);
                return;
            }
            // The bitmap width is clamped to [minWidth, maxWidth], and the height scales with it,
            // rounded down. A 100 px wide image with min 160 is shown 160 wide, and a 1200x800
            // image with max 600 becomes 600x400.
            int width = (int) Math.max(minWidth, Math.min(maxWidth, bitmap.getWidth()));
            int height = width * bitmap.getHeight() / bitmap.getWidth();
            maskView.getLayoutParams().width = width;
            maskView.getLayoutParams().height = height;
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(maskView.getResources(), bitmap);
            // Converts the dp radius to px: 14 dp at density 3 gives 42 px.
            drawable.setCornerRadius(cornerDp * maskView.getResources().getDisplayMetrics().density);
            maskView.setImageDrawable(drawable);
            if (shouldScroll) {
                // Asks for only the row's top strip, down to the image height, to be brought on
                // screen.
                messageLayout.requestRectangleOnScreen(new Rect(0, 0, messageLayout.getWidth(), height));
            }
        });
    }

    /**
     * A small ring whose filled part is the share of recipients who have read the message.
     */
    public static Bitmap createReadCountBitmap(Context context, int totalCount, int readCount) {
        float density = context.getResources().getDisplayMetrics().density;
        // A 16 dp square, 48 px at density 3. The ring is inset by 1 dp on every side.
        int size = (int) (16 * density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF2E7CF6);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.5f * density);
        RectF ring = new RectF(density, density, size - density, size - density);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawOval(ring, paint);
        // Same colour, now filled. With useCenter true the arc below is drawn as a pie slice
        // inside the outline.
        paint.setStyle(Paint.Style.FILL);
        // Starts at 12 o'clock and sweeps clockwise: 3 of 5 read gives 216 degrees. The division
        // is in float, so a totalCount of 0 gives a NaN or infinite sweep rather than an
        // ArithmeticException.
        canvas.drawArc(ring, -90, 360f * readCount / totalCount, true, paint);
        return bitmap;
    }
}
