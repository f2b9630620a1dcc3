/*
 * Lets the user replace their head image, by camera or gallery, and uploads it in two steps. A
 * click of type 0 opens a reusable photo dialog whose listener starts either the camera, writing
 * to a generated cache file, or an image picker. The view must pass results to onActivityResult,
 * which turns them into a file path. updateHead sends that file to QiNiuModel, and the returned
 * URL goes to MyInfoModel. On success the view is redrawn from the current user, and on either
 * failure its animation is stopped. setContext must be called before the dialog is first shown,
 * because the dialog is built with mContext.
 */
package com.elrolio.chaomeng.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.contract.MyInfoContract;
import com.elrolio.chaomeng.contract.QiNiuContract;
import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.chaomeng.interf.OnPhotosSelectDialogConfirmListener;
import com.elrolio.chaomeng.model.MyInfoModel;
import com.elrolio.chaomeng.model.QiNiuModel;
import com.elrolio.chaomeng.ui.dialog.PhotosSelectDialog;
import com.elrolio.common.notification.Notification;
import com.elrolio.common.utils.CommonUtils;

import java.io.File;

public class MyInfoPresenter implements MyInfoContract.Presenter {

    private final MyInfoContract.View mView;
    private final QiNiuModel          mModel_qiniu;
    private final MyInfoContract.Model mModel_infor;
    private PhotosSelectDialog      mDialog_photo;
    /**
     * Holds the path of the file the camera was told to write, from the latest startCamera call.
     * It is read back when the TAKE_PICTURE result arrives, so it must survive until then.
     */
    private String                  mFilePath = "";
    private Context                 mContext;

    public MyInfoPresenter(MyInfoContract.View v) {
        mView = v;
        mModel_qiniu = new QiNiuModel();
        mModel_infor = new MyInfoModel();
    }

    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void onClick(int type) {
        switch (type) {
            case 0:
                // On API 22 and below the dialog opens at once. Above that it opens only if
                // mView.requestPermission() returns true; otherwise nothing happens here.
                if (Build.VERSION.SDK_INT <= 22) {
                    showPhotoDialog();
                } else if (mView.requestPermission()) {
                    showPhotoDialog();
                }
                break;
        }
    }

    @Override
    public void myHeadPortrait() {
        mView.onMainView(UserEntity.getCurUser());
    }

    @Override
    public void showPhotoDialog() {
        // Built once and then reused, so the confirm listener is attached only on first creation.
        if (mDialog_photo == null) {
            mDialog_photo = new PhotosSelectDialog(mContext);
            mDialog_photo.setOnPhotosSelectDialogConfirmListener(mPhotosSelectListener);
        }
        mDialog_photo.showDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled camera or picker, are ignored. The
        // request code tells which of this class's two launches returned.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PhotosSelectDialog.TAKE_PICTURE) {
                updateHead(mFilePath);
            } else if (requestCode == PhotosSelectDialog.TAKE_PHOTO_SELECT) {
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        sendPicByUri(selectedImage);
                    }
                }
            }
        }
    }

    private void startCamera() {
        if (!CommonUtils.sdCardExist()) {
            Notification.showToastMsg(R.string.no_sd_card);
            return;
        }
        try {
            // A unique name comes from the current millis, appended straight to the path
            // CommonUtils.getHeadCachePath returns. For example, millis 42 gives that path
            // followed by "uid_42.jpg".
            mFilePath = CommonUtils.getHeadCachePath() + "uid_" + System.currentTimeMillis() + ".jpg";
            File vFile = new File(mFilePath);
            // The camera app writes to this file, so its directory has to exist before the intent
            // is sent.
            if (!vFile.getParentFile().exists()) {
                vFile.getParentFile().mkdirs();
            }
            Intent vIntentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT set, the image lands in the file at mFilePath. For this reason the
            // TAKE_PICTURE branch uses mFilePath and ignores the result Intent.
            vIntentCamera.putExtra(MediaStore.EXTRA_OUTPUT, CommonUtils.getFileUri(vFile));
            mView.startIntentActivityForResult(vIntentCamera, PhotosSelectDialog.TAKE_PICTURE);
        } catch (Exception e) {
            e.printStackTrace();
            Notification.showToastMsg(R.string.no_camera_rights);
        }
    }

    private void sendPicByUri(Uri selectedImage) {
        // Resolves the content URI to a file path through the DATA column. With no cursor, the URI
        // path is used as a plain file path; an empty cursor or one without the column gives no path.
        Cursor cursor = AppApplication.sContext.getContentResolver().query(selectedImage, null, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();

            // A path holding the literal text "null" is treated the same as a missing path.
            if (picturePath != null && !picturePath.equals("null")) {
                updateHead(picturePath);
            } else {
                Notification.showToastMsg(R.string.toast_no_picture);
            }
        } else {
            // Here the URI's path is tried as a file path, and the upload only goes ahead if that
            // file exists.
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                Notification.showToastMsg(R.string.toast_no_picture);
                return;
            }
            updateHead(file.getAbsolutePath());
        }
    }

    private void updateHead(String picturePath) {
        // The upload name is the text after the last '/'. For example, "/a/b/uid_42.jpg" gives
        // "uid_42.jpg". With no '/', lastIndexOf returns -1, so the whole string is used.
        String       fileName = picturePath.substring(picturePath.lastIndexOf("/") + 1, picturePath.length());
        mModel_qiniu.onUpload(picturePath,fileName,mUploadQiNiuListener);
    }

    private OnPhotosSelectDialogConfirmListener mPhotosSelectListener = new OnPhotosSelectDialogConfirmListener() {

        @Override
        public void onTakePicture() {
            startCamera();
        }

        @Override
        public void onSelectPhoto() {
            Intent intent;
            if (Build.VERSION.SDK_INT < 19) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            } else {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            mView.startIntentActivityForResult(intent, PhotosSelectDialog.TAKE_PHOTO_SELECT);
        }
    };

    /**
     * This is the first stage of the upload: on success the storage URL is passed on to the info
     * model, which sets the user's head.
     */
    private QiNiuContract.onQiNiuChangeListener mUploadQiNiuListener = new QiNiuContract.onQiNiuChangeListener() {
        @Override
        public void onQiNiuSuccess(String url) {
            mModel_infor.onUpload(url,mUploadHeadListener);
        }

        @Override
        public void onQiNiuFailure() {
            mView.onStopAnim();
        }
    };

    private MyInfoContract.onInformationChangeListener mUploadHeadListener = new MyInfoContract.onInformationChangeListener() {
        @Override
        public void onInformationSuccess() {
            // The view is redrawn from UserEntity.getCurUser(), because the callback carries no
            // user data.
            mView.onMainView(UserEntity.getCurUser());
        }

        @Override
        public void onInformationFailure() {
            mView.onStopAnim();
        }
    };

}
