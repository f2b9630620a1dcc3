/*
 * Downloads a file from a URL given in the start intent and shows its progress in a custom
 * notification, then opens the package installer on it. onStartCommand first builds mRemoteViews
 * at 0% through setRemoteViews, then startDownload posts mNotification under id 0 and starts a
 * FileDownloader task. That order matters because the notification's content and every listener
 * callback use those shared fields. Progress callbacks redraw the same notification, and completed
 * or error update it once more before the service stops itself.
 */
package com.elrolio.chaomeng.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.RemoteViews;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.elrolio.chaomeng.AppConfig;
import com.elrolio.chaomeng.R;

import java.io.File;

/**
 * APP下载服务
 */
public class DownloadService extends Service {

    /**
     * Extra key under which the caller must put the download URL.
     */
    public static final String KEY_DOWNLOAD_URL = "url";

    private Notification mNotification = null;
    private NotificationManager mNotificationManager = null;
    private RemoteViews mRemoteViews = null;
    private PendingIntent mPendingIntent;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // With no extras, getExtras() returns null and the NullPointerException is caught
            // below, so nothing is downloaded and no notification appears.
            String url = intent.getExtras().getString(KEY_DOWNLOAD_URL);
            setRemoteViews(0, getString(R.string.app_update_down));
            startDownload(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 设置视图
     */
    private void setRemoteViews(int progress, String msg) {

        // The layout is inflated and titled once; later calls only change bar visibility, progress
        // and message on the same object.
        if (null == mRemoteViews) {
            mRemoteViews = new RemoteViews(getPackageName(), R.layout.view_download_notification);

            mRemoteViews.setTextViewText(R.id.tv_notification_title, getString(R.string.app_update_title));
        }

        mRemoteViews.setViewVisibility(R.id.pb_notification_progress, View.VISIBLE);
        // Max 100 makes the progress value a percentage, e.g. 25 draws a quarter-full, determinate
        // bar.
        mRemoteViews.setProgressBar(R.id.pb_notification_progress, 100, progress, false);
        mRemoteViews.setTextViewText(R.id.tv_notification_progress, msg);
    }

    /**
     * 开始下载
     */
    private void startDownload(String downloadUrl) {
        // setContent uses mRemoteViews, which must already exist, so setRemoteViews has to run
        // before this method.
        mNotification = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(getString(R.string.app_update_title))
                .setOngoing(false)
                .setContent(mRemoteViews)
                .build();
        // Assignment replaces every other flag with FLAG_AUTO_CANCEL, so tapping the notification
        // dismisses it.
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Every notify in this class uses id 0, so each call replaces this notification in place
        // rather than adding a new one.
        mNotificationManager.notify(0, mNotification);

        File fPath = new File(AppConfig.DEFAULT_DOWNLOAD_PATH);
        if (!fPath.exists()) {
            fPath.mkdirs();
        }
        // File.delete returns false instead of throwing when the path can't be removed, and that
        // result is ignored.
        File deleteFile = new File(AppConfig.DEFAULT_DOWNLOAD_PATH);
        deleteFile.delete();
        FileDownloader.getImpl().create(downloadUrl)
                .setPath(AppConfig.DEFAULT_DOWNLOAD_PATH)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void started(BaseDownloadTask task) {
                        super.started(task);
                        com.elrolio.common.notification.Notification.showToastMsg(R.string.app_update_title);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // The multiply runs in long so large sizes can't overflow int: 30,000,000
                        // bytes times 100 exceeds Integer.MAX_VALUE, while 2,500,000 of 10,000,000
                        // gives 25. A totalBytes of 0 would throw ArithmeticException.
                        int responsePercent = (int) (soFarBytes * 100L / totalBytes);
                        // Unknown length (-1) or a full file: no bar, the download goes on.
                        if (responsePercent < 0 || responsePercent >= 100) {
                            mRemoteViews.setViewVisibility(R.id.pb_notification_progress, View.GONE);
                            mRemoteViews.setTextViewText(R.id.tv_notification_progress, getString(R.string.app_update_down));
                        } else {
                            mRemoteViews.setViewVisibility(R.id.pb_notification_progress, View.VISIBLE);
                            setRemoteViews(responsePercent, getString(R.string.app_update_down));
                        }
                        // The views object is edited in place, so re-posting the same notification
                        // under id 0 is what makes the change visible.
                        mNotificationManager.notify(0, mNotification);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Only the first four characters of the completion string are toasted; a
                        // string shorter than four throws StringIndexOutOfBoundsException.
                        com.elrolio.common.notification.Notification.showToastMsg(getString(R.string.app_update_complete).substring(0, 4));

                        mRemoteViews.setViewVisibility(R.id.pb_notification_progress, View.GONE);
                        mRemoteViews.setTextViewText(R.id.tv_notification_title, getString(R.string.app_name));
                        mRemoteViews.setTextViewText(R.id.tv_notification_progress, getString(R.string.app_update_complete));

                        File apkFile = new File(AppConfig.DEFAULT_DOWNLOAD_PATH);
                        if (apkFile.exists()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                //7.0以上 Uri不能直接使用 要使用FileProvider
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // The authority must match a FileProvider declared for this
                                // package, or getUriForFile throws IllegalArgumentException.
                                intent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", new File(AppConfig.DEFAULT_DOWNLOAD_PATH)), "application/vnd.android.package-archive");
                            } else {
                                //7.0以下就不需要FileProvider
                                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                            }
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            // The same install intent is attached to the notification so tapping
                            // it reopens the installer; FLAG_UPDATE_CURRENT refreshes the extras
                            // of any existing PendingIntent with request code 0.
                            mPendingIntent = PendingIntent.getActivity(DownloadService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            mNotification.contentIntent = mPendingIntent;

                        }

                        // When the file is missing, the notification is still updated, but it
                        // carries no content intent.
                        mNotificationManager.notify(0, mNotification);
                        stopSelf();
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // Only the message changes; the progress bar keeps whatever state the last
                        // progress callback left.
                        mRemoteViews.setTextViewText(R.id.tv_notification_progress, getString(R.string.app_update_failure));
                        mNotificationManager.notify(0, mNotification);
                        stopSelf();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                })
                .start();

    }
}
