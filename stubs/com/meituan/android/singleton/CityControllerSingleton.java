// Stand-in for outside code: the host app's city controller singleton; the city is 1 until a test sets another.
package com.meituan.android.singleton;

import com.meituan.android.base.ICityController;

public final class CityControllerSingleton {
    private static volatile long cityId = 1;
    private static final ICityController INSTANCE = new ICityController() {
        @Override
        public long getCityId() {
            return cityId;
        }
    };

    private CityControllerSingleton() {
    }

    public static ICityController getInstance() {
        return INSTANCE;
    }

    public static void setCityId(long id) {
        cityId = id;
    }
}
