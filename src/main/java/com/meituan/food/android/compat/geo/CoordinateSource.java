/*
 * Abstraction that reports the longitude and latitude of the latest known position.
 */
package com.meituan.food.android.compat.geo;

/**
 * 坐标信息模块，用于获取最近一次坐标
 */
public interface CoordinateSource {
    double getLongitude();

    double getLatitude();
}
