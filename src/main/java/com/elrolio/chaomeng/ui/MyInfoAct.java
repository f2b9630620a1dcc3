/*
 * Profile screen that shows the avatar and nickname and lets the user change them. Each onResume
 * asks MyInfoPresenter for the portrait, which comes back through onMainView, and rereads the
 * nickname from the current user. Tapping the portrait hands code 0 to the presenter, and tapping
 * the name opens WebAct on the nickname URL. Photo changes run through requestPermission,
 * onRequestPermissionsResult and onActivityResult, which send their results back to the presenter,
 * with activity results also going to UMShareAPI.
 */
package com.elrolio.chaomeng.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.contract.MyInfoContract;
import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.chaomeng.presenter.MyInfoPresenter;
import com.elrolio.chaomeng.ui.widget.CircleImageView;
import com.elrolio.common.base.BaseActivity;
import com.elrolio.common.notification.Notification;
import com.elrolio.common.utils.CommonUtils;
import com.elrolio.common.utils.ImageSetting;
import com.umeng.socialize.UMShareAPI;

public class MyInfoAct extends BaseActivity implements MyInfoContract.View {
    private final MyInfoPresenter myInfoPresenter = new MyInfoPresenter(this);

    @BindView(R.id.portrait_iv)
    CircleImageView portraitIv;
    @BindView(R.id.portrait_rl)
    RelativeLayout portraitRl;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.name_rl)
    RelativeLayout nameRl;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_info);
        ButterKnife.bind(this);
        setImmersionStatus(R.id.layout);
    }

    @Override
    protected void setView() {
        setHead(getString(R.string.my_info), R.drawable.ic_back);
        // The presenter gets this activity as its context here, before onResume first calls into
        // it.
        myInfoPresenter.setContext(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        myInfoPresenter.myHeadPortrait();

        UserEntity user = UserEntity.getCurUser();
        // The nickname is reloaded on every resume, so a name changed in WebAct shows when the
        // user returns.
        setText(nameTv, user.nickname);
    }

    @OnClick({R.id.portrait_rl, R.id.name_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.portrait_rl:
                myInfoPresenter.onClick(0);
                break;
            case R.id.name_rl:
                Bundle bundle = new Bundle();
                bundle.putString("url", AppApplication.getStringById(R.string.url_setnickname));
                startIntent(WebAct.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches UMShareAPI first and then the presenter, whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        myInfoPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 0 is the only code requestPermission uses, for every combination of permissions
            // it asks for.
            case 0:
                // When the grant results pass CommonUtils.checkGrantResults, the photo dialog
                // opens. Otherwise a toast reports the cancelled request.
                if (CommonUtils.checkGrantResults(grantResults)) {
                    myInfoPresenter.showPhotoDialog();
                } else {
                    Notification.showToastMsg(R.string.update_head_permission_request_cancel);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void startAct(Class<?> cls, Bundle bundle) {

    }

    @Override
    public void onMainView(UserEntity entity) {
        // A null or empty avatar leaves the image view showing whatever it already had.
        if (!TextUtils.isEmpty(entity.avatar)) {
            ImageSetting.onImageSetting(this, entity.avatar, portraitIv);
        }
    }

    @Override
    public void onStopAnim() {
        // The dialog closes 100 ms later, posted through BaseActivity's mHandler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeDlg();
            }
        }, 100);
    }

    @Override
    public void startIntentActivityForResult(Intent intentAct, int requestCode) {
        startActivityForResult(intentAct, requestCode);
    }

    @Override
    public boolean requestPermission() {
        // Returns true only when storage read and camera are both already granted. Otherwise it
        // requests just the missing ones under code 0 and returns false, so the caller must wait
        // for onRequestPermissionsResult. Example: storage granted and camera denied means only
        // CAMERA is requested and false is returned.
        boolean result = false;
        boolean needStorage = false;
        boolean needCamera = false;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            needStorage = true;
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            needCamera = true;
        }
        //是否需要请求权限
        if (needStorage && needCamera) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 0);
        } else if (needStorage) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        } else if (needCamera) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
        } else {
            result = true;
        }
        return result;
    }
}
