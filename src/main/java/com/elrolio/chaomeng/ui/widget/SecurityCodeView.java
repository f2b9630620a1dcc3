/*
 * Wraps a single centred EditText that accepts only numeric input and at most CODE_LENGTH
 * characters, with widened letter spacing; callers read the entry through getEditContent.
 */
package com.elrolio.chaomeng.ui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * 短信验证码输入框
 */
public class SecurityCodeView extends FrameLayout {

    private static final int CODE_LENGTH = 6;

    private final EditText mEditText;

    public SecurityCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter stops input beyond six digits but sets no minimum, so a shorter code
        // can still be read out.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mEditText.setGravity(Gravity.CENTER);
        mEditText.setLetterSpacing(0.5f);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 当前输入的验证码
     */
    public String getEditContent() {
        return mEditText.getText().toString().trim();
    }
}
