/*
 * Abstraction that returns the id of the current city as a long.
 */
package com.meituan.food.android.compat.geo;

/**
 * 地理信息模块，获取当前城市id
 */
public interface CityIdSource {
    long getCityId();
}
