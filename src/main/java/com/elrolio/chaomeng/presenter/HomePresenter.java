/*
 * Drives the home screen: it pages the doll list from HomeModel, routes taps by login state,
 * fetches share data, shows an update dialog and relays user changes to the view. onRefresh resets
 * mPage to 1 and onLoad advances it, and dataListener steps it back when a page does not arrive.
 * The view passed in must also be a Context, because it is cast to one for the update dialog.
 * unregisterObserver removes the listener that registerObserver adds.
 */
package com.elrolio.chaomeng.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.contract.HomeContract;
import com.elrolio.chaomeng.entity.DollsEntity;
import com.elrolio.chaomeng.entity.HomeShareEntity;
import com.elrolio.chaomeng.entity.IconEntity;
import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.chaomeng.interf.BaseListChangeListener;
import com.elrolio.chaomeng.interf.OnRequestChangeListener;
import com.elrolio.chaomeng.model.HomeModel;
import com.elrolio.chaomeng.observable.AppObservable;
import com.elrolio.chaomeng.ui.MyAct;
import com.elrolio.chaomeng.ui.WeChatLoginAct;
import com.elrolio.chaomeng.ui.WebAct;
import com.elrolio.chaomeng.ui.dialog.NewUpdateDialog;
import com.elrolio.common.https.entity.HttpResponse;
import com.elrolio.common.notification.Notification;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenter implements HomeContract.Presenter {

	private HomeContract.View<DollsEntity> mView;
	private HomeModel mModel;
	private int mPage = 1;
	private Context mContext;

	public HomePresenter(HomeContract.View<DollsEntity> view) {
		this.mView = view;
		this.mModel = new HomeModel();
		this.mContext = (Context) view;
	}

	private OnRequestChangeListener<HomeShareEntity> shareListener = new OnRequestChangeListener<HomeShareEntity>() {
		@Override
		public void onSuccess(HomeShareEntity homeShareEntity) {
			mView.shareHome(homeShareEntity);
		}

		@Override
		public void onFailure() {
			mView.onFailure();
		}

		@Override
		public void onError() {

		}

		@Override
		public void onData(HttpResponse result) {

		}
	};

	private BaseListChangeListener<DollsEntity> dataListener = new BaseListChangeListener<DollsEntity>() {

		@Override
		public void onRefresh(ArrayList<DollsEntity> list, int more) {
			// Slider content is read from the model's mList field on every refresh, before the
			// list is handled, so the slider is updated even when the list comes back empty.
			mView.getSlider(mModel.mList);
			if (list.size() > 0) mView.onRefreshList(list);
			else mView.onNoData();
		}

		@Override
		public void onLoad(ArrayList<DollsEntity> list) {
			mView.onLoadList(list);
		}

		// mPage never drops below 1. A failed refresh leaves it at 1, while a failed load that had
		// moved it from 2 to 3 puts it back to 2, so the next onLoad asks for page 3 again.
		@Override
		public void onFailure() {
			if (mPage > 1) mPage--; // 没加载到的页下次重新请求
			mView.onFailure();
		}

		@Override
		public void onError(HttpResponse result) {
			if (mPage > 1) mPage--;
			mView.onError();
		}

		@Override
		public void onNoMoreData() {
			if (mPage > 1) mPage--;
			Notification.showToastMsg(R.string.no_more);
			mView.onNoMore();
		}

		@Override
		public void onData(HttpResponse result) {
			// Reads the "icon" string from the raw response JSON into an IconEntity. Malformed
			// JSON is only printed, and shareOrRecharge is then not called.
			try {
				JSONObject json = new JSONObject(result.data);
				IconEntity iconEntity = new IconEntity();
				iconEntity.fromJson(json.optString("icon"));
				mView.shareOrRecharge(iconEntity);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	private NewUpdateDialog mNewUpdateDialog;

	@Override
	public void onClick(int type) {
		// Without a login, every type, even an unknown one, opens WeChatLoginAct. When logged in,
		// 1 opens MyAct, 2 opens the message-center web page and any other value does nothing.
		if (UserEntity.isLogin()) {
			switch (type) {
				case 1:
					mView.startAct(MyAct.class, null);
					break;

				case 2:
					Bundle bundle = new Bundle();
					bundle.putString("url", AppApplication.getStringById(R.string.url_msgcenter));
					mView.startAct(WebAct.class, bundle);
					break;

				default:
					break;
			}
		}else {
			mView.startAct(WeChatLoginAct.class,null);
		}
	}

	@Override
	public void onRefresh() {
		mPage = 1;
		mModel.getHomeData(mPage, dataListener);
	}

	@Override
	public void onLoad() {
		mPage++;
		mModel.getHomeData(mPage, dataListener);
	}

	@Override
	public void checkUpdate() {
		String info = AppApplication.get("system_config", null);
		// mNewUpdateDialog is only assigned here and never cleared. The dialog is therefore
		// created and shown at most once per presenter, and only when a non-empty system_config
		// string is stored.
		if (!TextUtils.isEmpty(info) && mNewUpdateDialog == null) {
			mNewUpdateDialog = new NewUpdateDialog(mContext);
			mNewUpdateDialog.showDialog();
			mNewUpdateDialog.setContent(info);
			mNewUpdateDialog.setUpdateListener(mOnUpdateListener);
		}
	}

	private NewUpdateDialog.OnUpdateListener mOnUpdateListener = new NewUpdateDialog.OnUpdateListener() {
		@Override
		public void onUpdateClick() {
			if (mNewUpdateDialog != null) {
				// The update starts only if the view reports permission. Otherwise onUpdate lets
				// the view start it later without this check.
				if (mView.requestPermission()) mNewUpdateDialog.update();
			}
		}
	};

	@Override
	public void onUpdate() {
		if (mNewUpdateDialog != null) mNewUpdateDialog.update();
	}

	private AppObservable.onUserChangeListener mUserChange = new AppObservable.onUserChangeListener() {
		@Override
		public void onChanged(UserEntity user) {
			if (UserEntity.isLogin()) mView.updateUnread(user);
		}
	};

	@Override
	public void registerObserver() {
		try {
			UserEntity.registerObserver(mUserChange);
			// Pushes the current user right after registering so the view gets unread data without
			// waiting for the next change. Exceptions from either call are printed and swallowed.
			UserEntity.notifyChanged(UserEntity.getCurUser());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void unregisterObserver() {
		try {
			UserEntity.unregisterObserver(mUserChange);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onHomeShare() {
		mModel.getHomeShare(shareListener);
	}
}
