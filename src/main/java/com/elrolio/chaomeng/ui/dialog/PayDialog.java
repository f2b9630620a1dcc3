/*
 * Shows a full-width, bottom-anchored list of recharge options parsed from the JSON array string
 * that AppApplication stores under "pay_recharge_arr". initView looks up the views and fills the
 * list, and setListener then wires clicks onto those views, so initView has to run first. Tapping
 * an entry hands that PayEntity to the registered listener and closes the dialog. The cancel text
 * only closes it.
 */
package com.elrolio.chaomeng.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.entity.PayEntity;
import com.elrolio.chaomeng.interf.OnRequestChangeListener;
import com.elrolio.chaomeng.ui.adapter.PayAdapter;
import com.elrolio.common.base.dialog.BaseDialog;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 支付选择弹窗<br>
 */
public class PayDialog extends BaseDialog implements View.OnClickListener, AdapterView.OnItemClickListener{

	private ListView mListView;
	private TextView mCancel;
	
	/**
	 * Gets the tapped PayEntity through onSuccess, before the dialog is dismissed.
	 */
	private OnRequestChangeListener<PayEntity> mOnItemClickListener;
	
	public void setOnItemClickListener(OnRequestChangeListener<PayEntity> onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	public PayDialog(Context context) {
		super(context);
	}

	@Override
	protected void initDialog() {
		setWidth(AppApplication.getDisplayWidth());
		setContentView(R.layout.view_dialog_pay);
		setGravity(Gravity.BOTTOM);
		// A touch outside the content closes the dialog, just like the cancel text.
		mDialog.setCanceledOnTouchOutside(true);
	}

	@Override
	public void initView() {
		mListView = mDialog.findViewById(R.id.lv_dialog_pay);
		mCancel = mDialog.findViewById(R.id.tv_dialog_pay_cancel);
		
		// ListView中的内容是从AppApplication保存的充值列表中读取的
		initPayList();
	}

	@Override
	public void setListener() {
		mCancel.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
	}

	/**
	 * 获取充值金额列表<br>
	 */
	private void initPayList() {
		// The default is null, so a missing key and an empty string take the same path: no adapter
		// is set and the list stays empty.
		String payStr = AppApplication.get("pay_recharge_arr", null);
		if (!TextUtils.isEmpty(payStr)) {
			ArrayList<PayEntity> mlist = new ArrayList<PayEntity>();
			try {
				// Each element is read with optString and parsed by PayEntity.fromJson. If
				// anything throws, for example on malformed JSON, the trace is printed and no
				// adapter is set at all, even for entries already parsed.
				JSONArray jsonArray = new JSONArray(payStr);
				int len = jsonArray.length();
				for (int i = 0; i < len; i++) {
					PayEntity entity = new PayEntity();
					entity.fromJson(jsonArray.optString(i));
					mlist.add(entity);
				}
				PayAdapter mAdapter = new PayAdapter(mContext, mlist);
				mListView.setVerticalScrollBarEnabled(true);
				mListView.setAdapter(mAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_dialog_pay_cancel: {
				dismissDialog();
			}
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read back from the adapter at the tapped position, so it is the same entity
		// built in initPayList.
		mOnItemClickListener.onSuccess((PayEntity) parent.getAdapter().getItem(position));
		dismissDialog();
	}
}
