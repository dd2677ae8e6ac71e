/*
 * Shows one file's details and drives its download with the Aria library. The launch extras supply
 * the name, remote path and size. initFileInfo decides whether the file counts as downloaded,
 * using the local file and an Aria entity whose key tag is the MD5 of the name. The main button
 * then opens the file, or creates, stops or resumes a task. The shared fields downloaded and
 * taskId (-1 meaning no task) hold the state, and the Aria callbacks, routed through the listener
 * proxy, update them and refresh the views.
 */
package com.garmevo.im.chat.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.luck.picture.lib.utils.UiModeUtil;
import com.garmevo.base.activity.BaseActivity;
import com.garmevo.im.chat.R;
import com.garmevo.im.chat.databinding.ActivityFileDetailBinding;
import com.garmevo.im.chat.pop.FileDetailActionPop;
import com.garmevo.imsdk.cache.file.FileUtil;

import io.netty.util.internal.StringUtil;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import unnamed.BottomDialog;
import unnamed.FileTypeUtils;
import unnamed.ImageMaskUtils;
import unnamed.MessageDatabase;
import unnamed.PermissionUtils;
import unnamed.StorageUtils;
import unnamed.ToastUtils;

/**
 * 通用文件详情页
 * 使用 Aria 实现文件下载，支持进度展示和打开已下载文件
 */
public class CommonFileDetailActivity extends BaseActivity<ActivityFileDetailBinding> {

    /**
     * The keys "name", "path" and "size" are the ones initView reads back. isCollect is not put
     * here, so initView falls back to false.
     */
    public static void start(Context context, String fileName, String path, long fileSize) {
        Intent intent = new Intent(context, CommonFileDetailActivity.class);
        intent.putExtra("name", fileName);
        intent.putExtra("path", path);
        intent.putExtra("size", fileSize);
        context.startActivity(intent);
    }

    /**
     * When isCollect is true, initView prefixes the name, so "a.pdf" becomes "collect_a.pdf". Its
     * local path and MD5 key tag then differ from those of a plain start of the same file.
     */
    public static void startCollect(Context context, String fileName, String fileUrl, long fileSize, boolean isCollect) {
        Intent intent = new Intent(context, CommonFileDetailActivity.class);
        intent.putExtra("name", fileName);
        intent.putExtra("path", fileUrl);
        intent.putExtra("size", fileSize);
        intent.putExtra("isCollect", isCollect);
        context.startActivity(intent);
    }

    public String fileName;
    public String filePath;
    public long fileSize;
    /**
     * -1 is the "no Aria task" sentinel that updateViews, toggleDownloadTask and isDownloading
     * branch on.
     */
    public long taskId = -1L;
    public boolean fromCollect = false;
    /**
     * Set by initFileInfo and onDownloadComplete. When it is true, the main action opens the file
     * instead of toggling a download.
     */
    public boolean downloaded;
    public TextView headerTitle;

    @Override
    public void initView() {
        fileName = getIntent().getStringExtra("name");
        filePath = getIntent().getStringExtra("path");
        fileSize = getIntent().getLongExtra("size", 0);
        fromCollect = getIntent().getBooleanExtra("isCollect", false);
        // The prefix is applied before initFileInfo, so the display, the local path and the key
        // tag all use the prefixed name.
        if (fromCollect) {
            fileName = "collect_" + fileName;
        }

        headerTitle = mBinding.getRoot().findViewById(R.id.header_title_tv);

        // Registering lets Aria deliver task callbacks to this activity through the listener
        // proxy.
        Aria.download(this).register();
        initFileInfo();
    }

    @Override
    public void onEvent() {
        click(mBinding.getRoot().findViewById(R.id.header_left_back_iv), this::onBackClick);
        click(mBinding.getRoot().findViewById(R.id.header_right_icon_iv), this::onRightIconClick);
        click(mBinding.btDownload, this::onDownloadClick);
    }

    private void onBackClick(View v) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * 更多操作按钮 → 弹出文件操作菜单
     */
    private void onRightIconClick(View v) {
        showFileActionPop();
    }

    private void onDownloadClick(View v) {
        onActionClick();
    }

    /**
     * 主操作：根据当前状态执行下载/暂停/恢复/打开
     */
    public final void onActionClick() {
        if (downloaded) {
            openDownloadedFile();
        } else {
            toggleDownloadTask();
        }
    }

    /**
     * 初始化文件信息并检查下载状态
     */
    public final void initFileInfo() {
        String name = FileUtils.getFileNameNoExtension(fileName);
        String ext = FileUtils.getFileExtension(fileName);

        headerTitle.setText(name);
        // post runs the animated title later on the UI thread. Until then, the plain name set just
        // above is shown.
        headerTitle.post(() -> setHeaderTitleText(name, ext));
        mBinding.tvFileName.setText(fileName);
        mBinding.tvFileName.post(() -> setFileNameTextAnim(name, ext));
        // Sizes are formatted with two decimals, so 1536 bytes shows as "1.50KB".
        mBinding.tvFileSize.setText(StringUtils.getString(R.string.chat_file_detail_tv_file_size, ConvertUtils.byte2FitMemorySize(fileSize, 2)));
        mBinding.tvFileExtension.setText(FileTypeUtils.getExtensionLabel(fileName));
        mBinding.ivThumbFile.setBackgroundResource(FileTypeUtils.getIconResId(fileName));

        // 检查本地文件和 Aria 任务实体
        String fileUrl = MessageDatabase.getInstance().getLocalPath(fileName, filePath);
        File localFile = new File(fileUrl);
        // The key tag is the MD5 of the possibly prefixed name, the same tag that
        // toggleDownloadTask creates with and isTaskOfFile compares against.
        DownloadEntity entity = Aria.download(this).getFirstDownloadEntityByKeyTag(computeMd5(fileName));

        // A local file with no complete Aria record (state 1), or one whose recorded size differs
        // from the expected size, counts as not downloaded.
        downloaded = localFile.exists()
                && entity != null
                && entity.getFileSize() == fileSize
                && entity.getState() == 1;

        // With no entity there is nothing to restore, so only the views are refreshed. An entity
        // that exists while downloaded is false goes through restoreDownloadState.
        if (downloaded || entity == null) {
            updateViews();
        } else {
            restoreDownloadState(entity);
        }
    }

    /**
     * 恢复下载状态：根据 Aria DownloadEntity 的状态值恢复 UI
     */
    public final void restoreDownloadState(DownloadEntity entity) {
        // Only states 2, 4, 5 and 6 adopt the existing task; states -1, 0, 1, 3 and 7 cancel it
        // with cancel(true). State 1 reaches this switch only when the local file is missing or
        // the sizes differ, for example 100 recorded against 120 expected. Cancelling it leaves
        // taskId at -1, so the button offers a fresh download.
        switch (entity.getState()) {
            case -1:
            case 0:
            case 3:
            case 7:
                Aria.download(this).load(entity.getId()).cancel(true);
                break;
            case 1:
                Aria.download(this).load(entity.getId()).cancel(true);
                break;
            case 2:
            case 4:
            case 5:
            case 6:
                // Adopting the id lets isDownloading, toggleDownloadTask and updateViews act on
                // the existing task. The entity's saved progress is shown straight away.
                taskId = entity.getId();
                updateProgress(entity.getPercent(), entity.getCurrentProgress(),
                        entity.getFileSize());
                break;
            default:
                break;
        }
        updateViews();
    }

    /**
     * 主按钮切换：无任务→开始下载，下载中→暂停，暂停中→恢复
     */
    public final void toggleDownloadTask() {
        // The views are not refreshed here. Button text changes come from the Aria callbacks after
        // create, stop or resume.
        PermissionUtils.request(new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissionsGranted) {
                // taskId -1 creates a new task, an active task is stopped, and any other task is
                // resumed.
                if (taskId == -1) {
                    // 检查剩余空间：文件大小 + 20MB 缓冲
                    if (StorageUtils.hasEnoughSpace(fileSize + 20971520L)) {
                        // 无任务 → 开始下载
                        taskId = Aria.download(this)
                                .load(ImageMaskUtils.toUrl(filePath), computeMd5(fileName))
                                .setFilePath(MessageDatabase.getInstance().getLocalPath(fileName, filePath))
                                .create();
                    } else {
                        ToastUtils.showRes(R.string.device_storage_too_low);
                    }
                } else if (isDownloading()) {
                    // 下载/排队中 → 暂停
                    Aria.download(this).load(taskId).stop();
                } else {
                    // 暂停中 → 恢复
                    Aria.download(this).load(taskId).resume();
                }
            }
        });
    }

    /**
     * 更新界面状态文案
     */
    public final void updateViews() {
        // The branches are checked in order: downloaded, no task, active, otherwise paused. The
        // active branch leaves the button text to updateProgress.
        if (downloaded) {
            // 已下载 → 主按钮显示打开文案，显示副文案
            mBinding.areaTvProgress.setVisibility(View.GONE);
            mBinding.tvNotSupport.setVisibility(View.VISIBLE);
            mBinding.tvDownloadProgress.setText(StringUtils.getString(R.string.chat_file_detail_bt_open));
        } else if (taskId == -1) {
            // 未开始 → 主按钮显示下载文案，隐藏进度和副文案
            mBinding.areaTvProgress.setVisibility(View.GONE);
            mBinding.tvNotSupport.setVisibility(View.GONE);
            mBinding.tvDownloadProgress.setText(StringUtils.getString(R.string.chat_file_detail_bt_download));
        } else if (isDownloading()) {
            // 下载中/排队中 → 进度区域可见
            mBinding.areaTvProgress.setVisibility(View.VISIBLE);
            mBinding.tvNotSupport.setVisibility(View.GONE);
        } else {
            // 暂停中 → 主按钮显示继续文案，进度区域可见
            mBinding.areaTvProgress.setVisibility(View.VISIBLE);
            mBinding.tvNotSupport.setVisibility(View.GONE);
            mBinding.tvDownloadProgress.setText(StringUtils.getString(R.string.chat_file_detail_bt_continue));
        }
        // Every branch ends with the button enabled.
        mBinding.btDownload.setEnabled(true);
    }

    /**
     * 更新下载进度 UI
     */
    public final void updateProgress(int percent, long currentSize, long totalSize) {
        mBinding.tvProgressSize.setText(ConvertUtils.byte2FitMemorySize(currentSize, 2));
        mBinding.tvProgressTotal.setText(ConvertUtils.byte2FitMemorySize(totalSize, 2));
        mBinding.pbDownloadProgress.setProgress(percent);
        // Because of this check, the percent label is written only while isDownloading is true.
        // For example, 42 becomes "42%" in the downloading string.
        if (isDownloading()) {
            mBinding.tvDownloadProgress.setText(StringUtils.getString(R.string.chat_file_detail_bt_downloading, percent + "%"));
        }
    }

    /**
     * 查询当前任务是否处于下载/排队状态
     */
    public final boolean isDownloading() {
        // Aria is queried on every call rather than caching a state. Here states 3, 4, 5 and 6
        // count as active.
        AbsEntity entity = taskId != -1
                ? Aria.download(this).load(taskId).getEntity()
                : null;
        return entity != null && (entity.getState() == 3
                || entity.getState() == 4
                || entity.getState() == 5
                || entity.getState() == 6);
    }

    /**
     * 判断回调中的 DownloadTask 是否属于当前文件
     */
    public final boolean isTaskOfFile(DownloadTask task) {
        // Each callback handler starts with this check. It ignores tasks whose key tag differs
        // from the MD5 of this file's name, and a null computeMd5 result never matches.
        return task != null && task.getDownloadEntity().getKeyTag().equals(computeMd5(fileName));
    }

    //===== Aria Download Callback =====

    public void onDownloadPre(DownloadTask task) {
        if (!isTaskOfFile(task)) return;
        updateViews();
        // The progress starts from zero when a task begins.
        updateProgress(0, 0, 0);
    }

    public void onDownloadStateChanged(DownloadTask task) {
        if (!isTaskOfFile(task)) return;
        updateViews();
    }

    public void onDownloadFail(DownloadTask task) {
        if (!isTaskOfFile(task)) return;
        // Clearing taskId makes the next click create a new task instead of resuming.
        taskId = -1;
        ToastUtils.show(StringUtils.getString(R.string.chat_file_detail_error_download_fail));
        updateViews();
    }

    public void onDownloadComplete(DownloadTask task) {
        if (!isTaskOfFile(task)) return;
        downloaded = true;
        // With taskId at -1, isDownloading is false, so updateProgress leaves the button text
        // alone and updateViews sets the open text.
        taskId = -1;
        long totalSize = task.getFileSize();
        // The task's reported size fills both current and total, so the bar reaches 100 and both
        // labels match.
        updateProgress(100, totalSize, totalSize);
        updateViews();
    }

    public void onDownloadRunning(DownloadTask task) {
        if (!isTaskOfFile(task)) return;
        updateProgress(task.getPercent(), task.getCurrentProgress(), task.getFileSize());
    }

    public final String computeMd5(String key) {
        // The result stays null if MD5 is unavailable. Otherwise the 16-byte digest becomes a
        // 32-character hex string of the key's bytes in the platform default charset.
        String fileMd5 = null;
        try {
            // 创建 md5 实例
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 计算 MD5
            byte[] digest = md.digest(key.getBytes());
            // 转16进制字符串
            fileMd5 = StringUtil.toHexString(digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return fileMd5;
    }

    public final void openDownloadedFile() {
        // The path is resolved again from the database instead of being cached, matching
        // initFileInfo and the download target.
        String fileUrl = MessageDatabase.getInstance().getLocalPath(fileName, filePath);
        File file = FileUtil.getFileByPath(fileUrl);

        // 使用外部应用打开文件
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //为Intent设置Flag
        // These flags give the viewing app temporary access to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);// 临时权限
        intent.setAction(Intent.ACTION_VIEW);
        String applicationId = Utils.getApp().getPackageName();
        // getUriForFile needs a FileProvider registered under the authority package name +
        // ".fileprovider" whose paths cover this file.
        intent.setData(FileProvider.getUriForFile(getApplicationContext(), applicationId + ".fileprovider", file));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(StringUtils.getString(R.string.chat_file_detail_error_no_support_app));
        }
    }

    /**
     * 文件操作弹窗：打开或下载
     */
    public final void showFileActionPop() {
        // onOpen repeats onActionClick's choice between opening the file and toggling the
        // download.
        FileDetailActionPop menuPop = new FileDetailActionPop(this, true)
                .setActionListener(new FileDetailActionPop.ActionListener() {
                    @Override
                    public void onOpen() {
                        if (downloaded) {
                            openDownloadedFile();
                        } else {
                            toggleDownloadTask();
                        }
                    }

                    @Override
                    public void onOtherAction() {
                    }
                });
        // Both the light status bar and the dark theme follow the current dark-mode setting.
        new BottomDialog.Builder(this)
                .lightStatusBar(!UiModeUtil.isDarkMode(this))
                .shadowBackground(false)
                .darkTheme(UiModeUtil.isDarkMode(this))
                .asCustom(menuPop)
                .show();
    }

    // ==================== Header 动画 & 工具方法 ====================

    private void setHeaderTitleText(String name, String ext) {
        // The name and "." + ext are passed separately. When the file has no extension, ext is
        // empty and the suffix is just ".".
        ImageMaskUtils.setAnimatedText(headerTitle, name, "." + ext, 2);
    }

    private void setFileNameTextAnim(String name, String ext) {
        ImageMaskUtils.setAnimatedText(
                mBinding.tvFileName,
                name,
                "." + ext,
                2);
    }
}
