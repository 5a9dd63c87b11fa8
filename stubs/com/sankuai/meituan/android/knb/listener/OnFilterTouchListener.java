// Stand-in for outside code: the KNB touch-filter listener (only the type is used).
package com.sankuai.meituan.android.knb.listener;

public interface OnFilterTouchListener {
}
