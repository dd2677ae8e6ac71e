/*
 * Derives a display label and an icon resource from a file name's extension.
 */
package unnamed;

import com.blankj.utilcode.util.FileUtils;
import com.garmevo.im.chat.R;

import java.util.Arrays;
import java.util.Locale;

public final class FileTypeUtils {
    public static String getExtensionLabel(String fileName) {
        String extension = FileUtils.getFileExtension(fileName);
        // "report.pdf" gives "PDF"; a name with no extension gives "FILE".
        return extension.isEmpty() ? "FILE" : extension.toUpperCase(Locale.ROOT);
    }

    /**
     * Matching ignores case: "Photo.JPG" lowers to "jpg", is found in the last group and gets the
     * media icon, while "notes.md" matches no group and gets the other icon. types and icons are
     * parallel arrays, so a new group needs an entry at the same index in both.
     */
    public static int getIconResId(String fileName) {
        String extension = FileUtils.getFileExtension(fileName).toLowerCase(Locale.ROOT);
        String[] types = {"pdf", "doc docx txt", "xls xlsx csv", "ppt pptx", "zip rar 7z", "jpg jpeg png gif mp3 mp4"};
        int[] icons = {R.drawable.ic_file_pdf, R.drawable.ic_file_doc, R.drawable.ic_file_xls, R.drawable.ic_file_ppt,
                R.drawable.ic_file_zip, R.drawable.ic_file_media};
        for (int i = 0; i < types.length; i++) {
            if (Arrays.asList(types[i].split(" ")).contains(extension)) {
                return icons[i];
            }
        }
        return R.drawable.ic_file_other;
    }
}
