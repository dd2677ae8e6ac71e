/*
 * Input filter that measures the whole text as it would be after the edit, then trims the inserted
 * part from its end until the text fits.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.TypedValue;

/**
 * Keeps a text within maxEms ems of the default text size (14sp), cutting what would pass it.
 */
public class MaxWidthTextFilter implements InputFilter {
    private final Paint paint = new Paint();
    private final float maxWidth;

    public MaxWidthTextFilter(Context context, float maxEms) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        maxWidth = maxEms * paint.getTextSize();
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String before = dest.subSequence(0, dstart).toString();
        String after = dest.subSequence(dend, dest.length()).toString();
        int keep = end;
        // Example: if 5 inserted characters make the text too wide but 3 fit, keep ends at start +
        // 3. If nothing fits, keep reaches start and the insertion becomes empty.
        while (keep > start && paint.measureText(before + source.subSequence(start, keep) + after) > maxWidth) {
            keep--;
        }
        // Null tells the framework to take the insertion unchanged.
        return keep == end ? null : source.subSequence(start, keep);
    }
}
