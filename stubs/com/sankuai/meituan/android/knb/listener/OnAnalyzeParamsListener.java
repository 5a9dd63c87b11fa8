// Stand-in for outside code: the KNB listener for analytics parameters (only the type is used).
package com.sankuai.meituan.android.knb.listener;

public interface OnAnalyzeParamsListener {
}
