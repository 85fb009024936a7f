/*
 * Horizontal row built in code. It holds a label read from the ViewItem_label attribute and a
 * right-hand text that setRightText updates. The label takes weight 1, so it fills the free width.
 */
package com.zallaria.mogubao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaria.mogubao.R;

/**
 * A row: the label set in the layout (app:label) on the left, a text on the right.
 */
public class ViewItem extends LinearLayout {
    private final TextView rightText;

    public ViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView label = new TextView(context);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ViewItem);
        label.setText(array.getString(R.styleable.ViewItem_label));
        // The TypedArray is recycled right after its one read, as the platform requires.
        array.recycle();
        // Width 0 with weight 1 makes the label fill whatever the right text leaves, pushing that
        // text to the end of the row.
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightText = new TextView(context);
        addView(rightText);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }
}
