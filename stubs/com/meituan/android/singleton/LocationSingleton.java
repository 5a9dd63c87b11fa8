// Stand-in for outside code: the host app's location holder; no location until a test sets one.
package com.meituan.android.singleton;

import android.location.Location;

public final class LocationSingleton {
    private static final LocationSingleton INSTANCE = new LocationSingleton();
    private volatile Location location;

    private LocationSingleton() {
    }

    public static LocationSingleton getInstance() {
        return INSTANCE;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
