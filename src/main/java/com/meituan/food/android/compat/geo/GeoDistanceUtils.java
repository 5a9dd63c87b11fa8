/*
 * Measures great-circle distances in meters from a given Location to points written as "lat,lng"
 * text, given as one point or as several joined by ";". minDistance(String) splits the text and
 * sends it either to the single-point distance or to the array overload, which measures each point
 * and picks the smallest through minValue. distance validates a point with isValidLatLng, builds a
 * target Location and applies the haversine formula in calculateDistance. Float.MAX_VALUE means no
 * usable distance: empty input, a null current location or an invalid point. Each method first
 * offers the call to PatchProxy.
 */
package com.meituan.food.android.compat.geo;

import android.location.Location;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GeoDistanceUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GeoDistanceUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d8daeed78384b6328373019f851a6d09", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d8daeed78384b6328373019f851a6d09", new Class[0], Void.TYPE);
        }
    }

    /**
     * 计算多多少个点距离当前点最小的距离
     *
     * @param location 多个点的location字符串（例：112.1111,22.2222;113.1111,23.2222;）
     * @param currentLocation 当前点的Location类型的坐标
     * @return float 返回距离最小的点的距离(m)
     */
    public static float minDistance(String location, Location currentLocation){
        if (PatchProxy.isSupport(new Object[]{location, currentLocation}, null, changeQuickRedirect, true, "d00d50dcd4865052684d128f79a25dc4", 4611686018427387904L, new Class[]{String.class, Location.class}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{location, currentLocation}, null, changeQuickRedirect, true, "d00d50dcd4865052684d128f79a25dc4", new Class[]{String.class, Location.class}, Float.TYPE)).floatValue();
        }
        // Null or empty text yields Float.MAX_VALUE, meaning there is no point to measure.
        if (TextUtils.isEmpty(location)) {
            return Float.MAX_VALUE;
        }

        // split drops trailing empty pieces, so one point followed by ";" still gives length 1. In
        // that case locations[0], the point without its ";", is passed to distance.
        String[] locations = location.split(";");
        // Example: "31.1,121.1;31.2,121.2;" splits into two points and takes the array path. Text
        // with no ";" gives length 1, and a lone ";" gives length 0, so that text goes whole to
        // distance and fails validation there.
        if (locations.length > 1) {
            return minDistance(locations, currentLocation);
        }
        return distance(locations.length == 1 ? locations[0] : location, currentLocation);
    }

    /**
     * 计算多多少个点距离当前点最小的距离
     *
     * @param locations 多个点的location数组(例: {112.1111,22.2222; 113.1111,23.2222;})
     * @param currentLocation 当前点的Location类型的坐标
     * @return float 返回距离最小的点的距离(m)
     */
    private static float minDistance(String[] locations, Location currentLocation) {
        if (PatchProxy.isSupport(new Object[]{locations, currentLocation}, null, changeQuickRedirect, true, "e0fae64ca9180f11c6938ec8640ed362", 4611686018427387904L, new Class[]{String[].class, Location.class}, float.class)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{locations, currentLocation}, null, changeQuickRedirect, true, "e0fae64ca9180f11c6938ec8640ed362", new Class[]{String[].class, Location.class}, Float.TYPE)).floatValue();
        } else if (currentLocation == null) {
            return Float.MAX_VALUE;
        } else {
            int length = locations.length;
            float[] distances = new float[length];

            // Invalid points measure as Float.MAX_VALUE, so they win only when every point is
            // invalid. Example: distances {1200, MAX, 800} give 800.
            for (int i = 0; i < length; i++) {
                distances[i] = distance(locations[i], currentLocation);
            }

            return minValue(distances);
        }
    }

    private static float minValue(float[] value) {
        if (PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, true, "ada7f5cafbd2472663c7c206c98406b8", 4611686018427387904L, new Class[]{float[].class}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{value}, null, changeQuickRedirect, true, "ada7f5cafbd2472663c7c206c98406b8", new Class[]{float[].class}, Float.TYPE)).floatValue();
        } else {
            // A linear scan keeps the index of the smallest value, and the strict > keeps the
            // first of equal minima. The array must not be empty; the only caller guarantees this
            // because it runs only with more than one point.
            int minIndex = 0;
            int count = value.length;

            for (int i = 1; i < count; i++) {
                if (value[minIndex] > value[i]) {
                    minIndex = i;
                }
            }

            return value[minIndex];
        }
    }

    /**
     * 计算当前点与目标点的距离
     *
     * @param location 单个点，平台前缀格式(纬度, 经度)(坐标描述为: gps)
     * @param currentLocation 当前点的Location类型的坐标
     * @return float 返回当前点与目标点的距离(m)
     */
    public static float distance(String location, Location currentLocation) {
        if (PatchProxy.isSupport(new Object[]{location, currentLocation}, null, changeQuickRedirect, true, "0fde7be93be800ec55c50a3872976648", 4611686018427387904L, new Class[]{String.class, Location.class}, float.class)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{location, currentLocation}, null, changeQuickRedirect, true, "0fde7be93be800ec55c50a3872976648", new Class[]{String.class, Location.class}, Float.TYPE)).floatValue();
        } else {
            // The provider name only labels the Location; only latitude and longitude are set on
            // it.
            Location targetLocation = new Location("gps");
            // The location text must not be null, because it is split before any check. The first
            // field is read as latitude and the second as longitude, e.g. "31.2,121.5".
            String[] coord = location.split(",");
            // Needs both a current location and a point that isValidLatLng accepts; otherwise the
            // result is Float.MAX_VALUE, the same value that minDistance treats as no distance.
            if (currentLocation != null && isValidLatLng(location)) {
                try {
                    targetLocation.setLatitude(Double.valueOf(coord[0]));
                    targetLocation.setLongitude(Double.valueOf(coord[1]));
                } catch (NumberFormatException e) {
                    ;
                }

                // The double holds whole meters, which a float keeps exactly up to 16,777,216 m.
                return (float) calculateDistance(currentLocation, targetLocation);
            } else {
                return Float.MAX_VALUE;
            }
        }
    }

    public static boolean isValidLatLng(String latLngStr) {
        if (PatchProxy.isSupport(new Object[]{latLngStr}, null, changeQuickRedirect, true, "13f8670bc7e7e332ea8b0fa4372f05cd", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{latLngStr}, null, changeQuickRedirect, true, "13f8670bc7e7e332ea8b0fa4372f05cd", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (latLngStr == null) {
            return false;
        } else {
            // A point is valid when splitting on "," gives at least two fields, the first two are
            // non-empty and parse as doubles, and they are not both zero; fields after the second
            // are ignored. Example: "31.2,121.5" passes, while "0,0", "31.2," and "a,121.5" fail.
            String[] coord = latLngStr.split(",");
            if (coord.length < 2) {
                return false;
            } else {
                double lat;
                double lng;
                if (!TextUtils.equals("", coord[0]) && !TextUtils.equals("", coord[1])) {
                    try {
                        lat = Double.valueOf(coord[0]).doubleValue();
                        lng = Double.valueOf(coord[1]).doubleValue();
                    } catch (Exception e) {
                        return false;
                    }

                    // A second PatchProxy check, keyed to the two parsed values, may supply the
                    // answer. Otherwise only a point at exactly 0,0 is rejected, and latitude and
                    // longitude get no range check.
                    return !PatchProxy.isSupport(new Object[]{Double.valueOf(lat), Double.valueOf(lng)}, null, changeQuickRedirect, true, "b5e89344c92dde02e7f0600588fa6fd6", 4611686018427387904L, new Class[]{Double.TYPE, Double.TYPE}, Boolean.TYPE) ? (lat != 0.0D || lng != 0.0D) : ((Boolean) PatchProxy.accessDispatch(new Object[]{Double.valueOf(lat), Double.valueOf(lng)}, null, changeQuickRedirect, true, "b5e89344c92dde02e7f0600588fa6fd6", new Class[]{Double.TYPE, Double.TYPE}, Boolean.TYPE)).booleanValue();
                } else {
                    return false;
                }
            }
        }
    }

    private static double calculateDistance(Location location1, Location location2) {
        if (PatchProxy.isSupport(new Object[]{location1, location2}, null, changeQuickRedirect, true, "a0251ac6380c02589b773874f3066cf0", 4611686018427387904L, new Class[]{Location.class, Location.class}, Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[]{location1, location2}, null, changeQuickRedirect, true, "a0251ac6380c02589b773874f3066cf0", new Class[]{Location.class, Location.class}, Double.TYPE)).doubleValue();
        } else {
            // Haversine on a sphere of radius R = 6378137 m: a = sin²(Δlat/2) +
            // cos(lat1)·cos(lat2)·sin²(Δlng/2) and d = 2R·asin(√a). Swapping the two arguments
            // does not change the result.
            double R = 6378137.0D;
            double diffLat = toRadians(location1.getLatitude()) - toRadians(location2.getLatitude());
            double diffLng = toRadians(location1.getLongitude()) - toRadians(location2.getLongitude());
            double startLatRad = toRadians(location1.getLatitude());
            double endLatRad = toRadians(location2.getLatitude());
            double a = Math.pow(Math.sin(diffLat / 2.0D), 2.0D) + Math.cos(startLatRad) * Math.cos(endLatRad) * Math.pow(Math.sin(diffLng / 2.0D), 2.0D);
            // Example: one degree of longitude along the equator gives a = sin²(0.0087266) ≈
            // 7.615e-5 and d ≈ 111319.49 m, and the returned value is 111319.
            double d = 2.0D * Math.asin(Math.sqrt(a)) * R;
            // integer division: the result is truncated to whole meters
            return Math.round(d * 10000.0D) / 10000L;
        }
    }

    /**
     * Converts degrees to radians as π·degrees/180, e.g. 180 gives π and 90 gives π/2.
     */
    private static double toRadians(double degrees) {
        return PatchProxy.isSupport(new Object[]{Double.valueOf(degrees)}, null, changeQuickRedirect, true, "f30761237e0af20f33494ecdceeca9c9", 4611686018427387904L, new Class[]{Double.TYPE}, Double.TYPE) ? ((Double) PatchProxy.accessDispatch(new Object[]{Double.valueOf(degrees)}, null, changeQuickRedirect, true, "f30761237e0af20f33494ecdceeca9c9", new Class[]{Double.TYPE}, Double.TYPE)).doubleValue() : Math.PI * degrees / 180.0D;
    }
}
