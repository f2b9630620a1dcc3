/*
 * Bottom-anchored, full-width chooser with three buttons: take a picture, pick from the album, or
 * cancel. The first two call the matching method on the confirm listener when one is set, and
 * every button then dismisses the dialog. The buttons are looked up in initView before setListener
 * attaches this class as their click handler.
 */
package com.elrolio.chaomeng.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.interf.OnPhotosSelectDialogConfirmListener;
import com.elrolio.common.base.dialog.BaseDialog;

/**
 * 拍照OR从手机相册中选择Dialog<br>
 */
public class PhotosSelectDialog extends BaseDialog implements View.OnClickListener {

	public static final int TAKE_PICTURE = 0x01;
	public static final int TAKE_PHOTO_SELECT = 0x02;
	private Button mbt_take;
	private Button mbt_select;
	private Button mbt_cancel;

	private OnPhotosSelectDialogConfirmListener mListener;
	
	public PhotosSelectDialog(Context context) {
		super(context);
	}

	@Override
	protected void initDialog() {
		setWidth(AppApplication.getDisplayWidth());
		setContentView(R.layout.view_dialog_photos);
		setGravity(Gravity.BOTTOM);
		// Slides the sheet up from the bottom when it appears.
		setAnimation(R.style.Dialog_Anim_Up);
		mDialog.setCanceledOnTouchOutside(true);
	}

	@Override
	public void initView() {
		mbt_take = mDialog.findViewById(R.id.bt_dialog_photos_take);
		mbt_select = mDialog.findViewById(R.id.bt_dialog_photos_select);
		mbt_cancel = mDialog.findViewById(R.id.bt_dialog_photos_cancel);
	}

	@Override
	public void setListener() {
		mbt_take.setOnClickListener(this);
		mbt_select.setOnClickListener(this);
		mbt_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_dialog_photos_take: {
				// The listener is optional. With none set, the take and select buttons behave
				// exactly like cancel.
				if (mListener != null) {
					mListener.onTakePicture();
				}
				dismissDialog();
			}
			break;
			case R.id.bt_dialog_photos_select: {
				if (mListener != null) {
					mListener.onSelectPhoto();
				}
				dismissDialog();
			}
			break;
			case R.id.bt_dialog_photos_cancel: {
				dismissDialog();
			}
			break;
		}
	}

	public void setOnPhotosSelectDialogConfirmListener(OnPhotosSelectDialogConfirmListener listener) {
		this.mListener = listener;
	}
}
