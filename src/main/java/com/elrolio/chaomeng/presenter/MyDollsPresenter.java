/*
 * Pages the list from MyModel.getMyData and loads play details for one item by id. onRefresh
 * resets mPage to 1 and onLoad advances it. dataListener rolls it back on failure, error or no
 * more data, so that page is requested again next time. Play details reach the view only on
 * success.
 */
package com.elrolio.chaomeng.presenter;

import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.contract.MyDollsContract;
import com.elrolio.chaomeng.entity.MyEntity;
import com.elrolio.chaomeng.entity.PlayDetailsEntity;
import com.elrolio.chaomeng.interf.BaseListChangeListener;
import com.elrolio.chaomeng.interf.OnRequestChangeListener;
import com.elrolio.chaomeng.model.MyModel;
import com.elrolio.common.https.entity.HttpResponse;
import com.elrolio.common.notification.Notification;

import java.util.ArrayList;

public class MyDollsPresenter implements MyDollsContract.Presenter {
	private MyDollsContract.View<MyEntity> mView;
	private MyModel mModel;

	public MyDollsPresenter(MyDollsContract.View<MyEntity> view) {
		this.mView = view;
		this.mModel = new MyModel();
	}

	/**
	 * Changed only by onRefresh, onLoad and the rollbacks in dataListener.
	 */
	private int mPage = 1;

	private BaseListChangeListener<MyEntity> dataListener = new BaseListChangeListener<MyEntity>() {
		@Override
		public void onRefresh(ArrayList<MyEntity> list, int more) {
			// An empty refresh result shows the no-data state.
			if (list.size() > 0) mView.onRefreshList(list);
			else mView.onNoData();
		}

		@Override
		public void onLoad(ArrayList<MyEntity> list) {
			mView.onLoadList(list);
		}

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
			// Example: a load that moved mPage from 3 to 4 and hits the end puts it back to 3,
			// shows the no_more toast and tells the view.
			if (mPage > 1) mPage--;
			Notification.showToastMsg(R.string.no_more);
			mView.onNoMore();
		}

		@Override
		public void onData(HttpResponse result) {

		}
	};

	private OnRequestChangeListener<PlayDetailsEntity> playDetailsListener = new OnRequestChangeListener<PlayDetailsEntity>() {
		@Override
		public void onSuccess(PlayDetailsEntity playDetailsEntity) {
			mView.myPlayDetails(playDetailsEntity);
		}

		// A failed play-details request gives the view no callback.
		@Override
		public void onFailure() {
		}

		@Override
		public void onError() {
		}

		@Override
		public void onData(HttpResponse result) {

		}
	};

	@Override
	public void onClick(int type) {

	}

	@Override
	public void onRefresh() {
		mPage = 1;
		mModel.getMyData(mPage, dataListener);
	}

	@Override
	public void onLoad() {
		mPage++;
		mModel.getMyData(mPage, dataListener);
	}

	@Override
	public void getPlayDetails(String id) {
		mModel.getPlayDetails(id, playDetailsListener);
	}
}
