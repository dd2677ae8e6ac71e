/*
 * Turns a notice's text into one line for a preview.
 */
package unnamed;

import com.garmevo.imsdk.db.greendao.GroupNoticeEntity;

/**
 * A group notice as its one-row preview: its lines joined by spaces.
 */
public final class NoticeFormatter {
    public static String format(GroupNoticeEntity notice) {
        // Blank lines and the spaces around breaks collapse as well: Hi, two line breaks, then all
        // gives "Hi all".
        return notice.getContent().trim().replaceAll("\\s*\\n\\s*", " ");
    }
}
