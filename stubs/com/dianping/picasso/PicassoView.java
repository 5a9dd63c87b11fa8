// Stand-in for outside code: the Picasso view, which here shows its input as plain text instead of laying it out.
package com.dianping.picasso;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PicassoView extends FrameLayout {
    private TextView mTextView;

    public PicassoView(Context context) {
        super(context);
    }

    public PicassoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PicassoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the layout name and the data text. */
    public void setPicassoInput(PicassoInput input) {
        if (mTextView == null) {
            mTextView = new TextView(getContext());
            addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mTextView.setText(input.name + "\n" + input.jsonData);
    }
}
