/*
 * Shows the exchange and delivery details of one record, held in a PlayDetailsEntity. setView
 * first fills the screen from the entity passed in the intent, and the presenter later pushes
 * fresh data back through setDetails. updateDetails chooses the visible rows and the state text
 * from the entity's status code. Each time the screen returns from a pause, the details are
 * requested again by winnerid. The clicks on the exchange image, the mail image and the user row
 * are forwarded to the presenter or open a WebAct page.
 */
package com.elrolio.chaomeng.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.contract.PlayDetailsContract;
import com.elrolio.chaomeng.entity.PlayDetailsEntity;
import com.elrolio.chaomeng.presenter.PlayDetailsPresenter;
import com.elrolio.common.base.BaseActivity;
import com.elrolio.common.utils.ImageSetting;

/**
 * 娃娃兑换状态
 */
public class PlayDetailsAct extends BaseActivity implements PlayDetailsContract.View {

    @BindView(R.id.play_img)
    ImageView playImg;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.number_tv)
    TextView numberTv;
    @BindView(R.id.serial_number_tv)
    TextView serialNumberTv;
    @BindView(R.id.exchange_currency_tv)
    TextView exchangeCurrencyTv;  //兑换币数
    @BindView(R.id.current_state_tv)
    TextView currentStateTv; //current_state
    @BindView(R.id.name_user)
    TextView nameUser;
    @BindView(R.id.number_user)
    TextView numberUser;
    @BindView(R.id.state_user)
    TextView stateUser;
    @BindView(R.id.rl_one)
    RelativeLayout rlOne;
    @BindView(R.id.rl_two)
    RelativeLayout rlTwo;
    @BindView(R.id.rl_three)
    RelativeLayout rlThree;

    @BindView(R.id.name_user_phone)
    TextView nameUserPhone;
    @BindView(R.id.address_user)
    TextView addressUser;
    @BindView(R.id.order_user)
    TextView orderUser;
    @BindView(R.id.exchange_img)
    ImageView exchangeImg;
    @BindView(R.id.mail_img)
    ImageView mailImg;
    @BindView(R.id.tv_play_details_content)
    TextView mtv_content;
    @BindView(R.id.iv_play_details_enter)
    ImageView miv_enter;
    @BindView(R.id.user_rl)
    RelativeLayout userRl;
    /**
     * Built while the activity object is created, with this as the view; its context is only
     * supplied later in setView.
     */
    private PlayDetailsPresenter playDetailsPresenter = new PlayDetailsPresenter(this);
    private PlayDetailsEntity mPlayDetailsEntity;
    /**
     * Starts false, so the first onResume after creation does not fetch again, since setView has
     * just shown the passed-in data. onPause sets it, so only returns from another screen trigger
     * a refresh.
     */
    private boolean isRefresh = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Example: the user opens WebAct from the user row and then presses back; onPause had set
        // the flag, so this branch clears it and refetches by winnerid. An entity with an empty
        // winnerid is never refreshed.
        if (isRefresh && mPlayDetailsEntity != null && !TextUtils.isEmpty(mPlayDetailsEntity.winnerid)) {
            isRefresh = false;
            playDetailsPresenter.refreshDetails(mPlayDetailsEntity.winnerid);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRefresh = true;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_play_datails);
        ButterKnife.bind(this);
        setImmersionStatus(R.id.layout);
    }

    @Override
    protected void setView() {
        setHead(getString(R.string.play_datails), R.drawable.ic_back);
        playDetailsPresenter.setContext(this);
        // The caller must put a serializable PlayDetailsEntity under the key "entity". If the
        // intent has no extras, getExtras() returns null and this line throws.
        mPlayDetailsEntity = (PlayDetailsEntity) getIntent().getExtras().getSerializable("entity");
        updateDetails(mPlayDetailsEntity);
    }

    /**
     * Called both for the first display and after every refresh, so every field is written again
     * each time. The one exception is mtv_content, which keeps its previous text when the
     * description is empty.
     */
    private void updateDetails(PlayDetailsEntity entity) {
        ImageSetting.onImageSetting(this, entity.img, playImg);
        nameTv.setText(entity.title);
        timeTv.setText(entity.ctime);
        numberTv.setText(entity.number);
        serialNumberTv.setText(entity.clid);
        exchangeCurrencyTv.setText(entity.duihuan);
        nameUserPhone.setText(entity.name + " " + entity.phone);
        addressUser.setText(entity.address);
        orderUser.setText("发货信息（订单号:" + entity.winnerid + "）");
        // The enter arrow is shown only when a url exists, matching the user_rl click, which does
        // nothing without one.
        if (TextUtils.isEmpty(entity.url)){
            miv_enter.setVisibility(View.GONE);
        }else {
            miv_enter.setVisibility(View.VISIBLE);
        }
        setText(nameUser, entity.out_name);
        setText(numberUser, entity.out_id);
        if (!TextUtils.isEmpty(entity.delivery_descripiton)) {
            mtv_content.setText(TextUtils.concat(getString(R.string.text_point),entity.delivery_descripiton));
        }
        // A delivery_type of "1" switches the mail image to a different drawable. The same value
        // is checked again on click to decide between opening the url and requesting shipment.
        if ("1".equals(entity.delivery_type)) {
            mailImg.setImageResource(R.drawable.ic_cards_colse);
        } else {
            mailImg.setImageResource(R.drawable.deliver);
        }
        // Each known status first hides all three rows with onGone and then shows the row or rows
        // for that state. Example: status "0" with a non-empty delivery_keyword shows rlOne and
        // rlTwo, while "3" shows none. An unknown status leaves both the visibility and the state
        // text as they were, and a null status throws here.
        switch (entity.status) {
            case "0":
                onGone();
                rlOne.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(entity.delivery_keyword)) {
                    rlTwo.setVisibility(View.VISIBLE);
                }
                onText(getString(R.string.deposit));
                break;
            case "1":
                onGone();
                rlThree.setVisibility(View.VISIBLE);
                onText(getString(R.string.lssue));
                break;
            case "2":
                onGone();
                rlThree.setVisibility(View.VISIBLE);
                onText(getString(R.string.receipt));
                break;
            case "3":
                onGone();
                onText(getString(R.string.exchange));
                break;
            case "4":
                onGone();
                rlThree.setVisibility(View.VISIBLE);
                onText(getString(R.string.stocking));
                break;
        }
    }

    @Override
    protected void setListener() {
    }

    /**
     * Resets the three optional rows to GONE, so rows left visible from an earlier status do not
     * stay on screen after a refresh.
     */
    public void onGone() {
        rlOne.setVisibility(View.GONE);
        rlTwo.setVisibility(View.GONE);
        rlThree.setVisibility(View.GONE);
    }

    /**
     * Writes the same state text into both the top state field and the user section, keeping the
     * two in agreement.
     */
    public void onText(String text) {
        currentStateTv.setText(text);
        stateUser.setText(text);
    }

    @Override
    public void startAct(Class<?> cls, Bundle bundle) {
        startIntent(cls, bundle);
    }

    /**
     * Does not use the entity it receives; it refetches by the held winnerid, and the new data
     * comes back through setDetails.
     */
    @Override
    public void exchangeCurrency(PlayDetailsEntity playDetailsEntity) {
        playDetailsPresenter.refreshDetails(mPlayDetailsEntity.winnerid);
    }

    @Override
    public void getExchange() {
        playDetailsPresenter.getExchangeCurrency(mPlayDetailsEntity.winnerid);
    }

    /**
     * Replaces the held entity before redrawing, so later clicks and refreshes use the newest
     * winnerid, url and delivery_type.
     */
    @Override
    public void setDetails(PlayDetailsEntity playDetailsEntity) {
        mPlayDetailsEntity = playDetailsEntity;
        updateDetails(playDetailsEntity);
    }

    /**
     * For mail_img, the web page opens only when delivery_type is "1" and the url is non-empty.
     * Any other combination, such as type "1" with no url, asks the presenter to handle shipment
     * for winnerid instead.
     */
    @OnClick({R.id.exchange_img, R.id.mail_img, R.id.user_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exchange_img:
                playDetailsPresenter.onClick(2);
                break;
            case R.id.mail_img:
                if ("1".equals(mPlayDetailsEntity.delivery_type) && !TextUtils.isEmpty(mPlayDetailsEntity.url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url",mPlayDetailsEntity.url);
                    startAct(WebAct.class,bundle);
                }else {
                    playDetailsPresenter.shipments(mPlayDetailsEntity.winnerid);
                }
                break;
            case R.id.user_rl:
                if (!TextUtils.isEmpty(mPlayDetailsEntity.url)){
                    Bundle bundle = new Bundle();
                    bundle.putString("url",mPlayDetailsEntity.url);
                    startAct(WebAct.class,bundle);
                }
                break;
        }
    }
}
