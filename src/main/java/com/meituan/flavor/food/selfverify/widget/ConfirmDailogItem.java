/*
 * A two-part row showing a name and its content. Every constructor chains to the three-argument
 * one, which inflates the layout into this view and looks up both text views. Callers fill the row
 * through setNameAndContent.
 */
package com.meituan.flavor.food.selfverify.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.flavor.food.R;

public class ConfirmDailogItem extends LinearLayout {
    private TextView nameView;
    private LinesEllipsizeTextView contentView;

    public ConfirmDailogItem(Context context) {
        this(context, null);
    }

    public ConfirmDailogItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfirmDailogItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // attachToRoot is true, so the layout's views become children of this item. The
        // findViewById calls below depend on this inflate happening first.
        LayoutInflater.from(getContext()).inflate(R.layout.food_flagship_confirm_dailog_item, this, true);

        nameView = findViewById(R.id.tvName);
        contentView = findViewById(R.id.tvContent);
    }

    public final void setNameAndContent(String name, String content) {
        nameView.setText(name);
        // Long content is capped at two lines by the content view.
        contentView.setMaxLines(2);
        contentView.setText(content);
    }
}
