// Stand-in for com.goodiebag:pinview's Pinview widget (not served by any registry), written from this app's callers.
package com.goodiebag.pinview;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of one-digit boxes. Typing moves to the next box, backspace in an empty box moves back, and
 * the listener is told each time every box holds a digit.
 */
public class Pinview extends LinearLayout {

    public interface PinViewEventListener {
        void onDataEntered(Pinview pinview, boolean fromUser);
    }

    private final List<EditText> boxes = new ArrayList<>();
    private PinViewEventListener listener;
    private boolean settingValue = false;

    public Pinview(Context context) {
        this(context, null);
    }

    public Pinview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setPinLength(4);
    }

    public void setPinLength(int pinLength) {
        removeAllViews();
        boxes.clear();
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        int margin = size / 8;
        for (int i = 0; i < pinLength; i++) {
            final int index = i;
            EditText box = new EditText(getContext());
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setGravity(Gravity.CENTER);
            box.setSelectAllOnFocus(true);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (settingValue) return;
                    if (s.length() == 1 && index + 1 < boxes.size()) boxes.get(index + 1).requestFocus();
                    if (getValue().length() == boxes.size() && listener != null) listener.onDataEntered(Pinview.this, true);
                }
            });
            box.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && boxes.get(index).length() == 0 && index > 0) {
                    boxes.get(index - 1).setText("");
                    boxes.get(index - 1).requestFocus();
                    return true;
                }
                return false;
            });
            LayoutParams params = new LayoutParams(size, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(box, params);
            boxes.add(box);
        }
    }

    /** The digits entered so far, in box order. */
    public String getValue() {
        StringBuilder sb = new StringBuilder();
        for (EditText box : boxes) sb.append(box.getText());
        return sb.toString();
    }

    /** Puts one character of value in each box; "" clears them. Reports fromUser=false when all are filled. */
    public void setValue(String value) {
        settingValue = true;
        for (int i = 0; i < boxes.size(); i++) {
            boxes.get(i).setText(i < value.length() ? value.substring(i, i + 1) : "");
        }
        settingValue = false;
        if (getValue().length() == boxes.size() && listener != null) listener.onDataEntered(this, false);
    }

    public void setPinViewEventListener(PinViewEventListener listener) {
        this.listener = listener;
    }

    /** Focuses the first empty box, or the last box when all are filled. */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        for (EditText box : boxes) {
            if (box.length() == 0) return box.requestFocus();
        }
        return !boxes.isEmpty() && boxes.get(boxes.size() - 1).requestFocus();
    }
}
