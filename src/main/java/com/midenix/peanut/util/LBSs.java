package com.midenix.peanut.util;

/**
 * @描述 距离
 */
public final class LBSs {

    // 该值为地球半径. 单位为公里
    private static final double EARTH_RADIUS = 6378.137;

    private LBSs() {
    }

    /**
     * Turns a distance into display text. Zero, negative, and 500 km or more show "保密". Above 1
     * km, values up to 10 show whole km, and larger ones round down to tens, e.g. 123.7 km gives
     * "120km". Up to 1 km, metres round down to tens with a minimum of "10m", e.g. 0.257 km gives
     * "250m".
     */
    public static String getDistance(double lat1, double lng1, double lat2, double lng2) {
        double distance = distance(lat1, lng1, lat2, lng2);
        String desc;
        if (distance <= 0.0) {
            desc = "保密";
        } else if (distance > 1.0) {
            int k = (int) distance;
            if (k <= 10) {
                desc = k + "km";
            } else if (k < 500) {
                desc = (k / 10 * 10) + "km";
            } else {
                desc = "保密";
            }
        } else {
            int k = (int) (distance * 1000);
            if (k <= 10) {
                desc = "10m";
            } else {
                desc = (k / 10 * 10) + "m";
            }
        }
        return desc;
    }

    /**
     * @param lat1 Latitude of the first point.
     * @param lng1 Longitude of the first point.
     * @param lat2 Latitude of the second point.
     * @param lng2 Longitude of the second point.
     * @return The distance between the two nodes.
     */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);

        // Haversine formula on a sphere of EARTH_RADIUS km. Identical points give 0, which
        // displays as "保密".
        double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        distance = distance * EARTH_RADIUS;
        // Rounds to four decimal places, i.e. tenths of a metre.
        distance = Math.round(distance * 10000) / 10000.0;
        return distance;
    }

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }
}
