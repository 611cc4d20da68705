/*
 * A six-box payment password field that draws its own boxes and dots. Key-pad code fills it only
 * through method calls. addPassword appends a character and reports the full password to the
 * listener when the sixth character lands. deletePassword drops the last character, and
 * cleanPassword empties the field without notifying anyone. onDraw reads only the text length, so
 * the characters themselves are never painted.
 */
package com.example.keyboard_lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 支付密码输入框: six boxes, a dot for each entered character. Filled only through the keyboard
 * keys (addPassword / deletePassword / cleanPassword), never by the soft keyboard.
 */
public class PasswordEditText extends EditText {

    private static final int MAX = 6;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PasswordFullListener mListener;

    public interface PasswordFullListener {
        void passwordFull(String password);
    }

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With focus off and no cursor, neither the soft keyboard nor a touch can edit the text,
        // so these methods are the only way in.
        setFocusable(false);
        setCursorVisible(false);
        // Removing the background drops the usual EditText underline from beneath the boxes.
        setBackground(null);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2);
        boxPaint.setColor(Color.parseColor("#CCCCCC"));
        dotPaint.setColor(Color.parseColor("#333333"));
    }

    public void setPasswordFullListener(PasswordFullListener listener) {
        mListener = listener;
    }

    /** Keys past the sixth are ignored; reaching the sixth reports the password once. */
    public void addPassword(String number) {
        if (getText().length() >= MAX) {
            return;
        }
        getText().append(number);
        // The check runs only after an append, so each fill gives one report. A seventh key
        // returns early above, while a delete followed by a new key reports again.
        if (getText().length() == MAX && mListener != null) {
            mListener.passwordFull(getText().toString());
        }
    }

    public void deletePassword() {
        int length = getText().length();
        if (length > 0) {
            getText().delete(length - 1, length);
        }
    }

    public void cleanPassword() {
        getText().clear();
    }

    /**
     * super.onDraw is never called, so only the outlines and one dot per entered character appear.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Take a view 600 wide and 100 high: each box is 100 wide, box 2 spans 201 to 299, and its
        // dot sits at (250, 50) with radius 12.5. The 1px inset keeps the 2px stroke inside the
        // view.
        float box = (float) getWidth() / MAX;
        float height = getHeight();
        for (int i = 0; i < MAX; i++) {
            canvas.drawRect(i * box + 1, 1, (i + 1) * box - 1, height - 1, boxPaint);
            if (i < getText().length()) {
                canvas.drawCircle(i * box + box / 2, height / 2, Math.min(box, height) / 8, dotPaint);
            }
        }
    }
}
