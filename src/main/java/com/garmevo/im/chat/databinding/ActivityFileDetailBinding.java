/*
 * Wraps the root of activity_file_detail and looks up each child view once in the constructor, so
 * callers reach them as final fields. Instances come only from the static inflate, which
 * BaseActivity finds by name and calls with a LayoutInflater.
 */
package com.garmevo.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.garmevo.im.chat.R;

// View binding of activity_file_detail, written by hand.
public final class ActivityFileDetailBinding implements ViewBinding {
    /**
     * Returned by getRoot; BaseActivity passes it to setContentView.
     */
    private final View rootView;
    public final View btDownload;
    public final TextView tvFileName;
    public final TextView tvFileSize;
    public final TextView tvFileExtension;
    public final ImageView ivThumbFile;
    public final View areaTvProgress;
    public final TextView tvNotSupport;
    public final TextView tvDownloadProgress;
    public final TextView tvProgressSize;
    public final TextView tvProgressTotal;
    public final ProgressBar pbDownloadProgress;

    private ActivityFileDetailBinding(View rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id the layout lacks, and the field then stays null.
        btDownload = rootView.findViewById(R.id.bt_download);
        tvFileName = rootView.findViewById(R.id.tv_file_name);
        tvFileSize = rootView.findViewById(R.id.tv_file_size);
        tvFileExtension = rootView.findViewById(R.id.tv_file_extension);
        ivThumbFile = rootView.findViewById(R.id.iv_thumb_file);
        areaTvProgress = rootView.findViewById(R.id.area_tv_progress);
        tvNotSupport = rootView.findViewById(R.id.tv_not_support);
        tvDownloadProgress = rootView.findViewById(R.id.tv_download_progress);
        tvProgressSize = rootView.findViewById(R.id.tv_progress_size);
        tvProgressTotal = rootView.findViewById(R.id.tv_progress_total);
        pbDownloadProgress = rootView.findViewById(R.id.pb_download_progress);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityFileDetailBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent; BaseActivity's setContentView is what attaches the root to
        // the window.
        return new ActivityFileDetailBinding(inflater.inflate(R.layout.activity_file_detail, null, false));
    }
}
