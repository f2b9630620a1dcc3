/*
 * Settings screen with a back arrow, a title, and a logout entry that is shown to logged-in users.
 * Two checkboxes store their state in app settings as "1" or "0". Taps on about-us, logout and
 * update go to SettingsPresenter as numeric codes. The presenter calls back through the
 * SettingsContract.View methods to show or close the loading dialog, finish after logout, start
 * activities, and ask for storage permission. If that permission is granted, the presenter's
 * update runs; if not, a toast reports that the update was cancelled.
 */
package com.elrolio.chaomeng.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.contract.SettingsContract;
import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.chaomeng.presenter.SettingsPresenter;
import com.elrolio.common.base.BaseActivity;
import com.elrolio.common.notification.Notification;
import com.elrolio.common.utils.CommonUtils;

@Router("http://auction.com/settings")
public class SettingsAct extends BaseActivity implements SettingsContract.View {

    @BindView(R.id.iv_actionbar_left)
    ImageView ivActionbarLeft;
    @BindView(R.id.iv_actionbar_logo)
    ImageView ivActionbarLogo;
    @BindView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;
    @BindView(R.id.rl_settings_about_us)
    RelativeLayout rlSettingsAboutUs;
    @BindView(R.id.tv_settings_exit)
    TextView tvSettingsExit;
    @BindView(R.id.cb_settings_sound)
    CheckBox cbSettingsSound;
    @BindView(R.id.cb_settings_bgm)
    CheckBox cbSettingsBgm;
    @BindView(R.id.rl_settings_update)
    RelativeLayout mrl_update;

    /**
     * Created when the field is initialized, with this activity as its view; setView also passes
     * this activity as its context.
     */
    private SettingsPresenter mPresenter = new SettingsPresenter(this);

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, not just once in setView, so the update row follows the stored
        // system_config each time the screen comes back: shown when the value is non-empty, hidden
        // when it is null or empty.
        String info = AppApplication.get("system_config", null);
        if (TextUtils.isEmpty(info))
            mrl_update.setVisibility(View.GONE);
        else
            mrl_update.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        setImmersionStatus(R.id.layout);
    }

    @Override
    protected void setView() {
        setActivityName(SettingsAct.class.getSimpleName());
        ivActionbarLeft.setImageResource(R.drawable.ic_back);
        ivActionbarLogo.setVisibility(View.GONE);
        tvActionbarTitle.setVisibility(View.VISIBLE);
        tvActionbarTitle.setText(AppApplication.getStringById(R.string.settings));
        // Nothing here hides the exit entry, so for logged-out users it keeps the visibility set
        // in the layout.
        if (UserEntity.isLogin()) {
            tvSettingsExit.setVisibility(View.VISIBLE);
        }
        // Only the exact value "1" counts as on; a missing key reads as "" and leaves the box
        // unchecked, as any other value does.
        if (AppApplication.get(getString(R.string.open_music), "").equals("1")) {
            cbSettingsBgm.setChecked(true);
        } else {
            cbSettingsBgm.setChecked(false);
        }
        // The listener is attached after setChecked, so restoring the stored state does not write
        // it back; from then on each toggle stores "1" or "0" under open_music.
        cbSettingsBgm.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AppApplication.set(getString(R.string.open_music), "1");
                } else {
                    AppApplication.set(getString(R.string.open_music), "0");
                }
            }
        });

        if (AppApplication.get(getString(R.string.open_sound), "").equals("1")) {
            cbSettingsSound.setChecked(true);
        } else {
            cbSettingsSound.setChecked(false);
        }
        // Same pattern as the music box, under the open_sound key.
        cbSettingsSound.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AppApplication.set(getString(R.string.open_sound), "1");
                } else {
                    AppApplication.set(getString(R.string.open_sound), "0");
                }
            }
        });
        mPresenter.setContext(this);
    }

    @Override
    protected void setListener() {

    }

    /**
     * An id with no case does nothing.
     */
    @OnClick({R.id.iv_actionbar_logo, R.id.rl_settings_about_us, R.id.iv_actionbar_left, R.id.tv_settings_exit, R.id.rl_settings_update, R.id.rl_settings_sound})
    public void onViewClicked(View view) {
        // iv_actionbar_logo and rl_settings_sound are bound to this handler but have no case
        // below.
        switch (view.getId()) {
            case R.id.iv_actionbar_left:
                finish();
                break;
            case R.id.rl_settings_about_us:
                // The presenter decides what codes 5, 1 and 2 do; this method only maps views to
                // codes.
                mPresenter.onClick(5);
                break;
            case R.id.tv_settings_exit:
                mPresenter.onClick(1);
                break;
            case R.id.rl_settings_update:
                mPresenter.onClick(2);
                break;
        }
    }


    @Override
    public void onLoading() {
        createDlg();
    }

    @Override
    public void onComplete() {
        closeDlg();
    }

    @Override
    public void logoutSuccess() {
        finish();
    }

    @Override
    public boolean requestPermission() {
        // Returns true only if write storage permission is already held; otherwise it starts an
        // asynchronous request with code 0 and returns false, so the caller must wait for
        // onRequestPermissionsResult.
        boolean granted = true;
        int flag = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (flag != PackageManager.PERMISSION_GRANTED) {
            granted = false;
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(this, permissions, 0);
        }
        return granted;
    }

    @Override
    public void startAct(Class<?> clz, Bundle bundle) {
        startIntent(clz, bundle);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for any request code other than 0 are passed to the superclass and ignored here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                // An update that was waiting on this permission continues through
                // mPresenter.onUpdate only when checkGrantResults accepts the result array.
                if (CommonUtils.checkGrantResults(grantResults))
                    mPresenter.onUpdate();
                else
                    Notification.showToastMsg(R.string.app_update_cancel);
                break;
        }
    }
}
