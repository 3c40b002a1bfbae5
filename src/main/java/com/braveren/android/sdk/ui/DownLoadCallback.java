/*
 * Receives download events and passes state changes to the download screen. On failure it offers a
 * retry or exit dialog, and on completion it records the saved file path and starts installing
 * that file.
 */
package com.braveren.android.sdk.ui;

import java.io.File;

import com.braveren.android.sdk.download.DownLoadListener;
import com.braveren.android.sdk.download.DownLoadState;
import com.braveren.android.sdk.util.CommonUtil;

class DownLoadCallback
  implements DownLoadListener
{
  final DownLoadActivity activity;

  DownLoadCallback(DownLoadActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onStart()
  {
  }

  @Override
  public void onError(int errorCode)
  {
    String msg = null;
    // Codes 1, 2 and 3 map to storage, network and server messages; any other code leaves msg
    // null, so the dialog shows no message text.
    switch (errorCode)
    {
    case 2:
      msg = "网络不稳定或异常";
      break;
    case 3:
      msg = "服务器繁忙或异常";
      break;
    case 1:
      msg = "手机内存储卡容量不够，请清理内存";
    }

    CommonUtil.showChoiceDialog(this.activity, "更新提示", msg, null, new RetryDownloadListener(this), "重新下载", new ExitDownloadListener(this), "退出", true);
  }

  @Override
  public void updateState(DownLoadState downLoadState)
  {
    this.activity.updateState(downLoadState);
  }

  @Override
  public void onDownloadFinished(DownLoadState downLoadState)
  {
    // The file is looked for under the activity's downloadDir with its computed file name, and the
    // path is stored before installation starts.
    File appFile = new File(new File(this.activity.downloadDir), this.activity.getFileName());
    this.activity.setFilePath(appFile.getAbsolutePath());
    this.activity.installApk(appFile.getAbsolutePath());
  }
}
