/*
 * Formats message times in the default locale, shortening the label the closer the time is to now.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;
import com.garmevo.im.chat.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeFormatter {
    public static String formatTime(long timeStamp) {
        return format("HH:mm", timeStamp);
    }

    /**
     * A time label for a message: "14:05" today, "Yesterday 14:05", "03-28 14:05" earlier this
     * year, "2025-03-28 14:05" before that.
     */
    public static String formatTimeLabel(long timeStamp) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeStamp);
        Calendar now = Calendar.getInstance();
        // Years are compared first, so 31 December seen on 1 January shows the full date, not
        // Yesterday.
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            return format("yyyy-MM-dd HH:mm", timeStamp);
        }
        // Day-of-year difference within one year: 28 March seen on 30 March gives 2 and the MM-dd
        // form. A future time gives a negative number and the same form.
        int daysAgo = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (daysAgo == 0) {
            return formatTime(timeStamp);
        }
        if (daysAgo == 1) {
            return Utils.getApp().getString(R.string.time_yesterday, formatTime(timeStamp));
        }
        return format("MM-dd HH:mm", timeStamp);
    }

    private static String format(String pattern, long timeStamp) {
        // A new formatter per call, since SimpleDateFormat can't be shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeStamp));
    }
}
