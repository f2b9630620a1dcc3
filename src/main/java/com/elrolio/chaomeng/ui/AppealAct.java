/*
 * Lets the user file an appeal for an item whose image, name and time come from the launching
 * intent's extras. The user picks one of eight preset reasons, or a ninth option that sends the
 * text field, and the choice goes to AppealPresenter. onCheckedChanged keeps submitInfo and the
 * condition flag in step with the checked radio button, and onClick reads them when the user
 * submits. The activity finishes when the presenter calls back onAppeal. The router can open it
 * under the path given in @Router.
 */
package com.elrolio.chaomeng.ui;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mzule.activityrouter.annotation.Router;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.contract.AppealContract;
import com.elrolio.chaomeng.entity.AppealEntity;
import com.elrolio.chaomeng.presenter.AppealPresenter;
import com.elrolio.common.base.BaseActivity;
import com.elrolio.common.utils.ImageSetting;

/**
 * 申诉
 */
@Router("http://auction.com/doshensu")
public class AppealAct extends BaseActivity implements View.OnClickListener, AppealContract.View, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.submit_rg)
    RadioGroup submitRg;
    @BindView(R.id.condition_rb_one)
    RadioButton conditionRbOne;
    @BindView(R.id.condition_rb_two)
    RadioButton conditionRbTwo;
    @BindView(R.id.condition_rb_three)
    RadioButton conditionRbThree;
    @BindView(R.id.condition_rb_four)
    RadioButton conditionRbFour;
    @BindView(R.id.condition_rb_five)
    RadioButton conditionRbFive;
    @BindView(R.id.condition_rb_six)
    RadioButton conditionRbSix;
    @BindView(R.id.condition_rb_seven)
    RadioButton conditionRbSeven;
    @BindView(R.id.condition_rb_eight)
    RadioButton conditionRbEight;
    @BindView(R.id.condition_rb_nine)
    RadioButton conditionRbNine;
    @BindView(R.id.condition_et)
    EditText conditionEt;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.doll_img)
    ImageView dollImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Starts empty, so submitting with no option checked sends an empty reason.
     */
    private String submitInfo = "";
    private AppealPresenter appealPresenter;
    /**
     * True while the ninth option is checked; it tells onClick to send the text field instead of a
     * preset reason.
     */
    private boolean condition;

    public AppealAct() {
        // The presenter is built in the constructor with this activity as its view, so it exists
        // before any view is set up.
        appealPresenter = new AppealPresenter(this);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_appeal);
        // Binding must follow setContentView, since the bound views are looked up in the window
        // that layout fills.
        ButterKnife.bind(this);
        setImmersionStatus(R.id.layout);
    }

    @Override
    protected void setView() {
        setHead(getString(R.string.appeal), R.drawable.ic_back);
        submitRg.setOnCheckedChangeListener(this);
        conditionEt.setOnClickListener(this);
        submitTv.setOnClickListener(this);
        String url = getIntent().getStringExtra("url_img");
        tvName.setText(getIntent().getStringExtra("name"));
        tvTime.setText(getIntent().getStringExtra("ctime"));
        ImageSetting.onImageSetting(this, url, dollImg);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.condition_et:
                // Tapping the text field checks the ninth button, whose change callback sets
                // condition so the typed text is what gets sent.
                conditionRbNine.setChecked(true);
                break;
            case R.id.submit_tv:
                // Pick option two, then tap the field and type "x": condition is true and "x" is
                // sent. Pick option nine, then option three: condition is reset, so option three's
                // text is sent.
                if (condition) {
                    submitInfo = String.valueOf(conditionEt.getText());
                }
                // getStringExtra returns null when the launcher didn't supply "cid".
                String cid = getIntent().getStringExtra("cid");
                String urlImg = "http://sss.com/aaaaa";
                appealPresenter.getAppeal(cid, urlImg, submitInfo);
                break;
        }
    }

    @Override
    public void startAct(Class<?> clazz, Bundle bundle) {

    }

    /**
     * 使用选中的预设理由作为提交内容
     */
    public void onCondition(RadioButton view) {
        submitInfo = String.valueOf(view.getText());
        // Resetting the flag lets a preset chosen after the ninth option win over the text field.
        condition = false;
    }

    @Override
    public void onAppeal(AppealEntity entity) {
        // The returned entity isn't read; any result the presenter reports closes the screen.
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.condition_rb_one:
                onCondition(conditionRbOne);
                break;
            case R.id.condition_rb_two:
                onCondition(conditionRbTwo);
                break;
            case R.id.condition_rb_three:
                onCondition(conditionRbThree);
                break;
            case R.id.condition_rb_four:
                onCondition(conditionRbFour);
                break;
            case R.id.condition_rb_five:
                onCondition(conditionRbFive);
                break;
            case R.id.condition_rb_six:
                onCondition(conditionRbSix);
                break;
            case R.id.condition_rb_seven:
                onCondition(conditionRbSeven);
                break;
            case R.id.condition_rb_eight:
                onCondition(conditionRbEight);
                break;
            case R.id.condition_rb_nine:
                // Only the flag is set here; submitInfo keeps any earlier preset until onClick
                // overwrites it with the field's text.
                condition = true;
                break;
        }
    }
}
