package unnamed;

import com.blankj.utilcode.util.FileUtils;
import com.garmevo.im.chat.R;

import java.util.Locale;

/**
 * A file's type, by the extension of its name.
 */
public final class FileTypeUtils {
    /**
     * The extension in capitals ("PDF"), or "FILE" for a name without one.
     */
    public static String getExtensionLabel(String fileName) {
        String extension = FileUtils.getFileExtension(fileName);
        return extension.isEmpty() ? "FILE" : extension.toUpperCase(Locale.ROOT);
    }

    public static int getIconResId(String fileName) {
        switch (FileUtils.getFileExtension(fileName).toLowerCase(Locale.ROOT)) {
            case "pdf":
                return R.drawable.ic_file_pdf;
            case "doc":
            case "docx":
            case "txt":
                return R.drawable.ic_file_doc;
            case "xls":
            case "xlsx":
            case "csv":
                return R.drawable.ic_file_xls;
            case "ppt":
            case "pptx":
                return R.drawable.ic_file_ppt;
            case "zip":
            case "rar":
            case "7z":
                return R.drawable.ic_file_zip;
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "mp3":
            case "mp4":
                return R.drawable.ic_file_media;
            default:
                return R.drawable.ic_file_other;
        }
    }
}
