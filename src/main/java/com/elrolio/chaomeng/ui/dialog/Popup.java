/*
 * Opens a bottom-anchored input window for a room's barrage message; tapping send hands the text
 * and room id to PlayPresenter.Requestbarrage, clears the field and closes the window. Each call
 * builds a new window.
 */
package com.elrolio.chaomeng.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.presenter.PlayPresenter;

/**
 * 房间里发弹幕的输入框
 */
public class Popup {

    public void newsPopup(View parent, Context context, final PlayPresenter presenter, final String roomid) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_news, null);
        final EditText met_msg = view.findViewById(R.id.et_popup_news);
        // Passing true makes the window focusable so the EditText can take input; the
        // ADJUST_RESIZE mode below asks the window to resize when the soft keyboard opens.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        view.findViewById(R.id.tv_popup_news_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.Requestbarrage(met_msg.getText().toString(), roomid);
                met_msg.setText("");
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
