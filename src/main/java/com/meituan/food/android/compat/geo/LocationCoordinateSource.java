/*
 * Reads coordinates from the shared LocationSingleton fix on every call and formats the distance
 * from that fix to a given point for display. getInstance hands out a single instance, created
 * lazily. The object holds no position state, so every value reflects the singleton at the moment
 * of the call. The distance comes from GeoDistanceUtils.distance, and its Float.MAX_VALUE result
 * for a missing or invalid position becomes an empty string.
 */
package com.meituan.food.android.compat.geo;

import android.content.Context;
import android.location.Location;

import com.meituan.android.singleton.LocationSingleton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.DecimalFormat;

/**
 * CoordinateSource实现，从Location获取坐标
 */
public class LocationCoordinateSource implements CoordinateSource {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created by getInstance on first use and returned to every later caller.
     */
    private static LocationCoordinateSource instance;

    public LocationCoordinateSource() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c92bcbdb0c8b646576f85ea4bb5a3ee4", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c92bcbdb0c8b646576f85ea4bb5a3ee4", new Class[0], Void.TYPE);
        }
    }

    public static LocationCoordinateSource getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "69b21cf386115adc2bf5a935b8f091bb", 4611686018427387904L, new Class[]{Context.class}, LocationCoordinateSource.class)) {
            return (LocationCoordinateSource) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "69b21cf386115adc2bf5a935b8f091bb", new Class[]{Context.class}, LocationCoordinateSource.class);
        }
        // Double-checked creation with the Location class object as the lock, so concurrent first
        // callers share one instance.
        if (instance == null) {
            synchronized (Location.class) {
                if (instance == null) {
                    instance = new LocationCoordinateSource();
                }
            }
        }
        return instance;
    }

    @Override
    public final double getLongitude() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4574d305189fbe89b814ffc0c381dc3f", 4611686018427387904L, new Class[0], Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4574d305189fbe89b814ffc0c381dc3f", new Class[0], Double.TYPE)).doubleValue();
        } else {
            // Longitude and latitude are read in separate calls, each fetching the location anew,
            // so a caller that combines them may mix two fixes if the location changes in between.
            // 0.0 stands for no fix.
            Location loc = LocationSingleton.getInstance().getLocation();
            return loc != null ? loc.getLongitude() : 0.0D;
        }
    }

    @Override
    public final double getLatitude() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "15a8986cb71863155356c03d0edcc33f", 4611686018427387904L, new Class[0], Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "15a8986cb71863155356c03d0edcc33f", new Class[0], Double.TYPE)).doubleValue();
        } else {
            Location loc = LocationSingleton.getInstance().getLocation();
            // Same fallback as getLongitude: 0.0 when no fix exists.
            return loc != null ? loc.getLatitude() : 0.0D;
        }
    }

    /**
     * The distance from the current location to (lat, lng) as shown in the list: meters below
     * 1 km, kilometers up to 50 km, and empty beyond that or with no known location.
     */
    public String get(double lat, double lng) {
        Location location = LocationSingleton.getInstance().getLocation();
        // The target is rebuilt as "lat,lng" text. A target of exactly 0,0 fails isValidLatLng
        // and, like a missing fix, yields Float.MAX_VALUE and so an empty string.
        float meters = location == null ? Float.MAX_VALUE : GeoDistanceUtils.distance(lat + "," + lng, location);
        // Example: 850 m gives "850m", 1234 m gives "1.2km", 50000 m gives "50.0km" and 50001 m
        // gives "".
        if (meters < 1000.0f) {
            return (int) meters + "m";
        }
        // The "0.0" pattern keeps one decimal with half-even rounding and uses the default
        // locale's decimal separator.
        return meters <= 50000.0f ? new DecimalFormat("0.0").format(meters / 1000.0f) + "km" : "";
    }
}
