package com.meituan.food.android.compat.config;

/**
 * Read-only app identity values. getChannel may return null, as DefaultConfig does.
 */
public interface AppConfig {

    String getVersionName();

    String getUuid();

    String getChannel();

    String getPlatform();

}
