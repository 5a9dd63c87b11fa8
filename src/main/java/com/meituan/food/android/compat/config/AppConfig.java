package com.meituan.food.android.compat.config;

/**
 * Read-only app identity values. getChannel may return null, as DefaultConfig does.
 */
public interface AppConfig {

    String getVersionName();

    String getUuid();

    String getChannel();

    String getPlatform();


    /**
     * The app's config, as ConfigManager hands it out.
     */
    static AppConfig instance() {
        return ConfigManager.getConfig();
    }
}
