/*
 * Adds a numeric keypad to a password field: the constructor inflates the layout, looks up the
 * keypad, password field and close-key frame, and registers this view as listener on all of them.
 * Every leaf view inside the keypad forwards its clicks to onClick. Text keys append their trimmed
 * label to the field, and image keys delete from it.
 */
package com.example.keyboard_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 密码数字键盘
 *
 */
public class PayPasswordView extends LinearLayout implements View.OnClickListener,PasswordEditText.PasswordFullListener{

    private LinearLayout mKeyBoardView;
    private PasswordEditText mPasswordEditText;
    private FrameLayout mFlclosekey;
    public FrameLayout getmFlclosekey() {
        return mFlclosekey;
    }
    public void setmFlclosekey(FrameLayout mFlclosekey) {
        this.mFlclosekey = mFlclosekey;
    }
    public PasswordEditText getmPasswordEditText() {
        return mPasswordEditText;
    }
    public void setmPasswordEditText(PasswordEditText mPasswordEditText) {
        this.mPasswordEditText = mPasswordEditText;
    }

    public PayPasswordView(Context context) {
        this(context, null);
    }

    public PayPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayPasswordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflation attaches the layout's children to this view, so it must run before the
        // findViewById lookups below, which would otherwise return null.
        inflate(context, R.layout.pay_password_layout, this);
        mKeyBoardView = (LinearLayout) findViewById(R.id.keyboard);
        mPasswordEditText = (PasswordEditText) findViewById(R.id.passwordEdt);
        mFlclosekey = (FrameLayout) findViewById(R.id.fl_close_key);
        mPasswordEditText.setPasswordFullListener(this);
        setItemClickListener(mKeyBoardView);
    }

    /**
     * Walks the keypad tree recursively and sets the listener only on leaf views, so keys nested
     * in row layouts are reached while the row containers stay unwired.
     */
    private void setItemClickListener(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0, n = vp.getChildCount(); i < n; i++) {
                setItemClickListener(vp.getChildAt(i));
            }
        } else {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void passwordFull(String password) {

    }

    @Override
    public void onClick(View v) {
        // Button subclasses TextView, so plain buttons land here too. A key labelled " 7 " appends
        // "7" because of the trim.
        if (v instanceof TextView) {
            String text = ((TextView) v).getText().toString().trim();
            mPasswordEditText.addPassword(text);
        }
        // A separate check rather than else-if, though a view is never both a TextView and an
        // ImageView.
        if(v instanceof ImageView){
            mPasswordEditText.deletePassword();
        }
    }

    public void cleanPw(){
        mPasswordEditText.cleanPassword();
    }


}
