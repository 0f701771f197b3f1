// Stand-in for com.github.pinball83:masked-edittext's MaskedEditText (not served by any registry), written from this app's callers.
package com.github.pinball83.maskededittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that always shows its text laid into a template. Layout attributes (app namespace):
 * mask, where each '*' is a slot for one entered character and every other character is shown as
 * it is (e.g. "मोबाइल : **********"); maskPlaceholder, the characters shown in the empty slots, one
 * per slot in order (default: a space). getText() returns the whole template with the slots
 * filled. setText(value) and typing fill the slots from value, skipping characters that occur in
 * the template outside the slots, so "12/05/1980" fills a date template with '/' between its
 * slots. Without a mask it is a plain EditText.
 */
public class MaskedEditText extends AppCompatEditText {

    private String mask;
    private String placeholder = "";
    private int[] slotPos;
    private String value = "";
    private String pendingValue;
    private boolean rendering = false;

    public MaskedEditText(Context context) {
        super(context);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mask = readAttr(context, attrs, "mask");
        if (mask == null) return;
        String ph = readAttr(context, attrs, "maskPlaceholder");
        if (ph != null) placeholder = ph;
        int count = 0;
        for (int i = 0; i < mask.length(); i++) if (mask.charAt(i) == '*') count++;
        slotPos = new int[count];
        for (int i = 0, k = 0; i < mask.length(); i++) if (mask.charAt(i) == '*') slotPos[k++] = i;

        value = keep(String.valueOf(getText()));
        render();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (rendering) return;
                // The text before this change was always the rendering of value, so the edited
                // range maps onto slots: slots inside it lose their characters, the inserted
                // characters go in between the filled slots before and after it.
                StringBuilder sb = new StringBuilder();
                for (int k = 0; k < value.length(); k++) if (slotPos[k] < start) sb.append(value.charAt(k));
                sb.append(keep(s.subSequence(start, start + count).toString()));
                for (int k = 0; k < value.length(); k++) if (slotPos[k] >= start + before) sb.append(value.charAt(k));
                pendingValue = sb.length() > slotPos.length ? sb.substring(0, slotPos.length) : sb.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (rendering || pendingValue == null) return;
                value = pendingValue;
                pendingValue = null;
                render();
            }
        });
    }

    private static String readAttr(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attrs == null || id == 0) return null;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        String v = a.getString(0);
        a.recycle();
        return v;
    }

    /** Drops the characters that belong to the template outside its slots. */
    private String keep(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (mask.replace("*", "").indexOf(c) < 0) sb.append(c);
        }
        return sb.length() > slotPos.length ? sb.substring(0, slotPos.length) : sb.toString();
    }

    private void render() {
        StringBuilder sb = new StringBuilder(mask);
        for (int k = 0; k < slotPos.length; k++) {
            sb.setCharAt(slotPos[k], k < value.length() ? value.charAt(k) : (k < placeholder.length() ? placeholder.charAt(k) : ' '));
        }
        rendering = true;
        getText().replace(0, getText().length(), sb.toString());
        rendering = false;
        int cursor = value.length() == 0 ? (slotPos.length > 0 ? slotPos[0] : mask.length()) : slotPos[value.length() - 1] + 1;
        setSelection(Math.min(cursor, getText().length()));
    }
}
