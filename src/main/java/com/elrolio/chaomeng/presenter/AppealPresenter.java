/*
 * Passes an appeal (an id, a video URL and a reason) to an AppealModel and hands the resulting
 * AppealEntity back to the view. Only a successful result reaches the view.
 */
package com.elrolio.chaomeng.presenter;

import com.elrolio.chaomeng.contract.AppealContract;
import com.elrolio.chaomeng.entity.AppealEntity;
import com.elrolio.chaomeng.interf.OnRequestChangeListener;
import com.elrolio.chaomeng.model.AppealModel;
import com.elrolio.common.https.entity.HttpResponse;

public class AppealPresenter implements AppealContract.Presenter {

	private AppealContract.View mView;
	private AppealModel mModel;

	/**
	 * Shared by every getAppeal call; only onSuccess does anything, so the view gets no callback
	 * when an appeal fails or errors.
	 */
	private OnRequestChangeListener<AppealEntity> appealListener = new OnRequestChangeListener<AppealEntity>() {
		@Override
		public void onSuccess(AppealEntity appeal) {
			mView.onAppeal(appeal);
		}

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

	public AppealPresenter(AppealContract.View view) {
		this.mView = view;
		this.mModel = new AppealModel();
	}

	@Override
	public void onClick(int type) {

	}

	@Override
	public void getAppeal(String cid, String videourl, String reason) {
		this.mModel.getAppeal(cid, videourl, reason, appealListener);
	}
}
