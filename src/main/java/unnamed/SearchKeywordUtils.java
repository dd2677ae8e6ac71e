/*
 * Cleans a search keyword for use in a LIKE pattern.
 */
package unnamed;

public final class SearchKeywordUtils {
    /**
     * Drops what a LIKE search can't take as plain text (its wildcards % and _, and the
     * backslash), so the result may be empty.
     */
    public static String filterKeyword(String keyword) {
        // Example: 50%_off followed by a backslash gives 50off; trimming runs after the removal.
        return keyword.replaceAll("[%_\\\\]", "").trim();
    }
}
