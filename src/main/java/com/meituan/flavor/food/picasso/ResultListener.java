/*
 * Receives the combined layout and JSON strings that a load produced.
 */
package com.meituan.flavor.food.picasso;

public interface ResultListener {
    void onResult(PicassoLayoutData data);
}
