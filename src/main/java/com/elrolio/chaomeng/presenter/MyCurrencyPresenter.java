/*
 * Pages the user's currency list from MyCurrencyModel and opens the recharge web page on request.
 * onRefresh resets mPage to 1 and onLoad increments it before each request. The listener undoes
 * the increment on failure, error or no more data, so the next onLoad asks for the same page
 * again.
 */
package com.elrolio.chaomeng.presenter;

import android.os.Bundle;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.contract.MyCurrencyContract;
import com.elrolio.chaomeng.entity.MyCurrencyEntity;
import com.elrolio.chaomeng.interf.BaseListChangeListener;
import com.elrolio.chaomeng.model.MyCurrencyModel;
import com.elrolio.chaomeng.ui.WebAct;
import com.elrolio.common.https.entity.HttpResponse;
import com.elrolio.common.notification.Notification;

import java.util.ArrayList;

public class MyCurrencyPresenter implements MyCurrencyContract.Presenter {
	private MyCurrencyContract.View<MyCurrencyEntity> mView;
	private MyCurrencyModel model;
	private int mPage = 1;

	public MyCurrencyPresenter(MyCurrencyContract.View<MyCurrencyEntity> view) {
		this.mView = view;
		this.model = new MyCurrencyModel();
	}

	private BaseListChangeListener<MyCurrencyEntity> mMyCurrencyListener = new BaseListChangeListener<MyCurrencyEntity>() {
		@Override
		public void onRefresh(ArrayList<MyCurrencyEntity> list, int more) {
			// An empty first page shows the no-data state instead of an empty list.
			if (list.size() > 0) mView.onRefreshList(list);
			else mView.onNoData();
		}

		@Override
		public void onLoad(ArrayList<MyCurrencyEntity> list) {
			mView.onLoadList(list);
		}

		@Override
		public void onFailure() {
			if (mPage > 1) mPage--; // 没加载到的页下次重新请求
			mView.onFailure();
		}

		@Override
		public void onError(HttpResponse result) {
			// mPage never drops below 1. A failed refresh leaves it at 1, and a failed load of
			// page 2 returns it to 1.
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

		}
	};


	@Override
	public void onClick(int type) {
		// Only type 1 is handled; it opens the recharge URL in WebAct.
		switch (type) {
			case 1:
				Bundle bundle = new Bundle();
				bundle.putString("url", AppApplication.getStringById(R.string.url_fill_recharge));
				mView.startAct(WebAct.class, bundle);
				break;
			default:
				break;
		}
	}

	@Override
	public void onRefresh() {
		mPage = 1;
		model.getMyCurrency(mPage, mMyCurrencyListener);
	}

	@Override
	public void onLoad() {
		mPage++;
		model.getMyCurrency(mPage, mMyCurrencyListener);
	}
}
