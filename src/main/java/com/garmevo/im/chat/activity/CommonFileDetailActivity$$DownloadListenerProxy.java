/*
 * Forwards Aria download-task callbacks to the handler methods of CommonFileDetailActivity.
 * setListener must run before any callback, because every callback method dereferences the stored
 * activity. Stop and resume both go to the same state-changed handler, and the exception given to
 * onTaskFail is not passed on.
 */
package com.garmevo.im.chat.activity;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class CommonFileDetailActivity$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private CommonFileDetailActivity obj;

  @Override
  public void setListener(Object obj) {
    this.obj = (CommonFileDetailActivity) obj;
  }

  @Override
  public void onTaskFail(DownloadTask task, Exception e) {
    obj.onDownloadFail(task);
  }

  @Override
  public void onPre(DownloadTask task) {
    obj.onDownloadPre(task);
  }

  @Override
  public void onTaskRunning(DownloadTask task) {
    obj.onDownloadRunning(task);
  }

  @Override
  public void onTaskStop(DownloadTask task) {
    obj.onDownloadStateChanged(task);
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    obj.onDownloadComplete(task);
  }

  @Override
  public void onTaskResume(DownloadTask task) {
    obj.onDownloadStateChanged(task);
  }
}
