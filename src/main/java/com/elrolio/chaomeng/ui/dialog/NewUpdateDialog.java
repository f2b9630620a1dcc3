/*
 * An update prompt at 80% of the display width, filled from a JSON string. setContent parses the
 * string into an UpdateEntity, keeps the download URL and shows the filtered update text. For
 * forced updates it hides both ways to dismiss and swallows the back key. Tapping update notifies
 * the OnUpdateListener only when a URL is present and a listener is set, then dismisses. update
 * starts DownloadService with the URL under the key "url", and nothing in this class calls it.
 */
package com.elrolio.chaomeng.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.entity.UpdateEntity;
import com.elrolio.chaomeng.service.DownloadService;
import com.elrolio.common.base.dialog.BaseDialog;
import com.elrolio.common.utils.CommonUtils;

public class NewUpdateDialog extends BaseDialog implements View.OnClickListener {

    private TextView mtv_content;
    private TextView mtv_update;
    private TextView mtv_cancel;
    private ImageView miv_close;

    /**
     * Set through setUpdateListener; it stays null until then.
     */
    private OnUpdateListener mListener;

    /**
     * Null until setContent parses successfully; after that it holds the entity's upgradeUrl.
     */
    private String mUrl;

    public NewUpdateDialog(Context context) {
        super(context);
    }

    @Override
    protected void initDialog() {
        setWidth((int) (AppApplication.getDisplayWidth() * 0.8));
        setContentView(R.layout.view_dialog_update_new);
        setGravity(Gravity.CENTER);
        mDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void initView() {
        mtv_content = mDialog.findViewById(R.id.tv_update_new_content);
        mtv_update = mDialog.findViewById(R.id.tv_update_new_now);
        mtv_cancel = mDialog.findViewById(R.id.tv_update_new_cancel);
        miv_close = mDialog.findViewById(R.id.iv_update_new_close);
    }

    @Override
    public void setListener() {
        mtv_update.setOnClickListener(this);
        mtv_cancel.setOnClickListener(this);
        miv_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel and the close icon share one path: dismiss without notifying anyone.
            case R.id.tv_update_new_cancel:
            case R.id.iv_update_new_close:
                dismissDialog();
                break;
            case R.id.tv_update_new_now:
                // With no URL, as before setContent or after a parse that failed before
                // assignment, tapping update only dismisses.
                if (!TextUtils.isEmpty(mUrl) && mListener != null) {
                    mListener.onUpdateClick();
                }
                dismissDialog();
                break;
        }
    }

    public void setContent(String content) {
        // Any exception from parsing or from setting views is printed and dropped. Steps already
        // done stay done; for example, a failing fromJson leaves mUrl at its previous value.
        try {
            UpdateEntity entity = new UpdateEntity();
            entity.fromJson(content);

            mUrl = entity.upgradeUrl;
            // mtv_content must already be bound by initView when this runs.
            mtv_content.setText(CommonUtils.StringFilter(entity.updateContent));
            // Only the value 1 means forced: cancel and the close icon are hidden.
            if (entity.isForceUpdate == 1) {
                mtv_cancel.setVisibility(View.GONE);
                miv_close.setVisibility(View.GONE);
                // forced update: swallow the back key so the dialog cannot be dismissed
                mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Only the back key is consumed; every other key returns false and keeps
                        // its default handling.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        }
                        return false;
                    }
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses mUrl as it stands, so call this after setContent has stored a URL.
     */
    public void update() {
        Intent intent = new Intent(mContext, DownloadService.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", mUrl);
        intent.putExtras(bundle);
        mContext.startService(intent);
    }

    public void setUpdateListener(OnUpdateListener listener) {
        mListener = listener;
    }

    /**
     * Called from onClick when update is tapped, only while mUrl is non-empty.
     */
    public interface OnUpdateListener {
        public void onUpdateClick();
    }

}
