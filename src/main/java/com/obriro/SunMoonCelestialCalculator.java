/*
 * Computes bearings and distances for an observer: the initial great-circle bearing and the
 * haversine distance to the fixed Kaaba coordinates, and the azimuths of the Sun and Moon for a
 * latitude, longitude and Calendar instant. Both celestial methods turn the Calendar into a Julian
 * day through getJulianDay, which subtracts the zone offset to reach UT, and then work in Julian
 * centuries T from JD 2451545.0. Bearings and azimuths come out in degrees clockwise from north.
 * The distance comes out in kilometres. The class keeps no state beyond two constants, so its
 * methods can be called in any order. Two helpers give a clock-hour daytime test and a
 * degree-minute-second coordinate label.
 */
package com.obriro;

import java.util.Calendar;

public class SunMoonCelestialCalculator {
    
    /**
     * Fixed target of the bearing and distance methods, in decimal degrees with north and east
     * positive.
     */
    private static final double KAABA_LATITUDE = 21.4225;
    private static final double KAABA_LONGITUDE = 39.8262;
    
    /**
     * Returns the initial great-circle bearing from the user toward the Kaaba. atan2 takes the
     * east component y and the north component x of that direction and yields −180 to 180. Adding
     * 360 and taking the remainder maps this to 0 up to 360, so −30 becomes 330 and 45 becomes 405
     * and then 45. At the Kaaba itself both y and x are 0, and atan2 gives 0.
     */
    public static double calculateQiblaDirection(double userLat, double userLon) {
        double userLatRad = Math.toRadians(userLat);
        double userLonRad = Math.toRadians(userLon);
        double kaabaLatRad = Math.toRadians(KAABA_LATITUDE);
        double kaabaLonRad = Math.toRadians(KAABA_LONGITUDE);
        
        double deltaLon = kaabaLonRad - userLonRad;
        
        double y = Math.sin(deltaLon);
        double x = Math.cos(userLatRad) * Math.tan(kaabaLatRad) - 
                   Math.sin(userLatRad) * Math.cos(deltaLon);
        
        double qiblaRad = Math.atan2(y, x);
        double qiblaDeg = Math.toDegrees(qiblaRad);
        
        return (qiblaDeg + 360) % 360;
    }
    
    // Great-circle distance in kilometres (haversine formula)
    public static double calculateDistanceToKaaba(double userLat, double userLon) {
        // Mean Earth radius in kilometres; it scales the central angle c to a distance. Points 1
        // degree apart on a meridian give c ≈ 0.01745 rad, about 111.2 km.
        final double R = 6371.0;
        
        double userLatRad = Math.toRadians(userLat);
        double kaabaLatRad = Math.toRadians(KAABA_LATITUDE);
        
        double deltaLatRad = Math.toRadians(KAABA_LATITUDE - userLat);
        double deltaLonRad = Math.toRadians(KAABA_LONGITUDE - userLon);
        
        // a is the squared half-chord between the points and lies in 0..1, and c is the central
        // angle in radians. At the Kaaba itself a is 0, so the distance is 0.
        double a = Math.sin(deltaLatRad / 2) * Math.sin(deltaLatRad / 2) +
                   Math.cos(userLatRad) * Math.cos(kaabaLatRad) *
                   Math.sin(deltaLonRad / 2) * Math.sin(deltaLonRad / 2);
        
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        
        return R * c;
    }
    
    public static double calculateSunAzimuth(double lat, double lon, Calendar calendar) {
        double jd = getJulianDay(calendar);
        // Julian centuries since JD 2451545.0: T is 0 there and 1 after 36525 days. Every
        // polynomial below is in T.
        double T = (jd - 2451545.0) / 36525.0;
        
        // Geometric mean longitude of the Sun in degrees. M, e and C below are the mean anomaly,
        // the orbital eccentricity and the equation of centre of the same solar model. Java's %
        // keeps the sign, so L0 can stay negative for T below 0.
        double L0 = 280.46646 + T * (36000.76983 + 0.0003032 * T);
        L0 = L0 % 360;
        
        double M = 357.52911 + T * (35999.05029 - 0.0001537 * T);
        
        double e = 0.016708634 - T * (0.000042037 + 0.0000001267 * T);
        
        double C = Math.sin(Math.toRadians(M)) * (1.914602 - T * (0.004817 + 0.000014 * T)) +
                   Math.sin(Math.toRadians(2 * M)) * (0.019993 - 0.000101 * T) +
                   Math.sin(Math.toRadians(3 * M)) * 0.000289;
        
        // True longitude first; lambda then applies the aberration and nutation correction, driven
        // by omega, the longitude of the Moon's node.
        double sunTrueLong = L0 + C - 0.00569;
        double omega = 125.04 - 1934.136 * T;
        double lambda = sunTrueLong - 0.00478 * Math.sin(Math.toRadians(omega));
        
        // Mean obliquity of the ecliptic, 23° 26′ 21.448″ less a T polynomial in arcseconds,
        // corrected by omega. Together with lambda it fixes the Sun's declination.
        double epsilon0 = 23.0 + (26.0 + (21.448 - T * (46.815 + T * (0.00059 - T * 0.001813))) / 60.0) / 60.0;
        double epsilon = epsilon0 + 0.00256 * Math.cos(Math.toRadians(omega));
        
        double declination = Math.toDegrees(Math.asin(
            Math.sin(Math.toRadians(epsilon)) * Math.sin(Math.toRadians(lambda))
        ));
        
        // Equation of time in minutes: the bracket is in radians, toDegrees turns it into degrees,
        // and the factor 4 turns those into minutes, since the Earth turns one degree every four
        // minutes.
        double y = Math.tan(Math.toRadians(epsilon / 2)) * Math.tan(Math.toRadians(epsilon / 2));
        double eqTime = 4 * Math.toDegrees(
            y * Math.sin(Math.toRadians(2 * L0)) -
            2 * e * Math.sin(Math.toRadians(M)) +
            4 * e * y * Math.sin(Math.toRadians(M)) * Math.cos(Math.toRadians(2 * L0)) -
            0.5 * y * y * Math.sin(Math.toRadians(4 * L0)) -
            1.25 * e * e * Math.sin(Math.toRadians(2 * M))
        );
        
        // Zone offset in hours at this instant, daylight saving included. For example, 10800000 ms
        // gives 3.0, which removes 180 minutes below.
        double timeZoneOffset = calendar.getTimeZone().getOffset(calendar.getTimeInMillis()) / 3600000.0;
        // Adds the equation of time and 4 minutes per degree of east longitude to the local clock
        // minutes, then subtracts the zone offset in minutes. Java's % keeps the dividend's sign,
        // so the sum lies between −1440 and 1440.
        double hourAngle = (calendar.get(Calendar.HOUR_OF_DAY) * 60 + 
                          calendar.get(Calendar.MINUTE) + 
                          calendar.get(Calendar.SECOND) / 60.0 +
                          eqTime + 4 * lon -
                          60.0 * timeZoneOffset) % 1440;
        
        // True solar time in minutes -> hour angle in degrees
        if (hourAngle / 4 < 0) {
            hourAngle = hourAngle / 4 + 180;
        } else {
            // Solar noon, 720 minutes, gives 720/4 − 180 = 0. A value of 1080 minutes gives 90, an
            // afternoon Sun west of the meridian.
            hourAngle = hourAngle / 4 - 180;
        }
        
        double latRad = Math.toRadians(lat);
        double decRad = Math.toRadians(declination);
        double hourAngleRad = Math.toRadians(hourAngle);
        
        // The angle from the zenith (0 when overhead), which the azimuth formulas below expect.
        double zenithAngle = Math.toDegrees(Math.acos(
            Math.sin(latRad) * Math.sin(decRad) +
            Math.cos(latRad) * Math.cos(decRad) * Math.cos(hourAngleRad)
        ));
        
        // A positive hour angle means after solar noon. Afternoon values come out as 180..360
        // (arccos plus 180). Morning values come out as 360..540 (540 minus arccos), and the final
        // % 360 folds them to 0..180.
        double azimuth;
        if (hourAngle > 0) {
            azimuth = Math.toDegrees(Math.acos(
                (Math.sin(latRad) * Math.cos(Math.toRadians(zenithAngle)) - Math.sin(decRad)) /
                (Math.cos(latRad) * Math.sin(Math.toRadians(zenithAngle)))
            )) + 180;
        } else {
            azimuth = 540 - Math.toDegrees(Math.acos(
                (Math.sin(latRad) * Math.cos(Math.toRadians(zenithAngle)) - Math.sin(decRad)) /
                (Math.cos(latRad) * Math.sin(Math.toRadians(zenithAngle)))
            ));
        }
        
        return azimuth % 360;
    }
    
    /**
     * Approximates the Moon's azimuth from truncated lunar series. Mean arguments give ecliptic
     * longitude l and latitude b, these become right ascension and declination, and a local hour
     * angle from sidereal time turns those into a bearing from north.
     */
    public static double calculateMoonAzimuth(double lat, double lon, Calendar calendar) {
        double jd = getJulianDay(calendar);
        double T = (jd - 2451545.0) / 36525.0;
        
        // Low-precision lunar position using only the main periodic terms
        double Lp = 218.3164477 + 481267.88123421 * T;
        // Each mean argument is reduced with %, which keeps the sign, so before JD 2451545.0 these
        // angles can stay negative. The sines below accept either sign.
        Lp = Lp % 360;
        
        double D = 297.8501921 + 445267.1114034 * T;
        D = D % 360;
        
        double M = 357.5291092 + 35999.0502909 * T;
        M = M % 360;
        
        double Mp = 134.9633964 + 477198.8675055 * T;
        Mp = Mp % 360;
        
        double Fp = 93.2720950 + 483202.0175233 * T;
        Fp = Fp % 360;
        
        // l adds the largest periodic terms to the mean longitude. b sums three terms in the
        // argument of latitude, which bounds it to about ±5.69 degrees (5.128 + 0.281 + 0.278).
        double l = Lp + 6.289 * Math.sin(Math.toRadians(Mp)) +
                   1.274 * Math.sin(Math.toRadians(2 * D - Mp)) +
                   0.658 * Math.sin(Math.toRadians(2 * D)) +
                   0.214 * Math.sin(Math.toRadians(2 * Mp)) -
                   0.186 * Math.sin(Math.toRadians(M)) -
                   0.114 * Math.sin(Math.toRadians(2 * Fp));
        
        double b = 5.128 * Math.sin(Math.toRadians(Fp)) +
                   0.281 * Math.sin(Math.toRadians(Mp + Fp)) +
                   0.278 * Math.sin(Math.toRadians(Mp - Fp));
        
        double lRad = Math.toRadians(l);
        double bRad = Math.toRadians(b);
        // Obliquity in radians, about 23.44 degrees, falling slowly with T. ra and dec below apply
        // the ecliptic-to-equatorial rotation.
        double epsilon = Math.toRadians(23.4393 - 0.013 * T);
        
        double ra = Math.toDegrees(Math.atan2(
            Math.sin(lRad) * Math.cos(epsilon) - Math.tan(bRad) * Math.sin(epsilon),
            Math.cos(lRad)
        ));
        
        double dec = Math.toDegrees(Math.asin(
            Math.sin(bRad) * Math.cos(epsilon) +
            Math.cos(bRad) * Math.sin(epsilon) * Math.sin(lRad)
        ));
        
        // Greenwich mean sidereal time in degrees, from days since JD 2451545.0. Adding
        // east-positive longitude gives local sidereal time.
        double gmst = 280.46061837 + 360.98564736629 * (jd - 2451545.0);
        gmst = gmst % 360;
        double lst = (gmst + lon) % 360;
        
        // Hour angle folded to −180..180, with positive values west of the meridian. For example,
        // lst 10 and ra 350 give (10 − 350 + 360) % 360 = 20.
        double hourAngle = (lst - ra + 360) % 360;
        if (hourAngle > 180) hourAngle -= 360;
        
        double latRad = Math.toRadians(lat);
        double decRad = Math.toRadians(dec);
        double hourAngleRad = Math.toRadians(hourAngle);
        
        // atan2 gives the azimuth measured from south, in −180..180. Adding 180 turns it into a
        // bearing from north in 0..360, and % 360 maps 360 to 0.
        double azimuth = Math.toDegrees(Math.atan2(
            Math.sin(hourAngleRad),
            Math.cos(hourAngleRad) * Math.sin(latRad) - Math.tan(decRad) * Math.cos(latRad)
        )) + 180;
        
        return azimuth % 360;
    }
    
    /**
     * Gregorian date to Julian day, using the zone's offset at that moment to reach UT. An hour below 0 or at
     * 24 or above just shifts the day fraction. For 2000-01-01 12:00 UT this gives 2451545.0.
     */
    private static double getJulianDay(Calendar cal) {
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        double hour = cal.get(Calendar.HOUR_OF_DAY) + 
                     cal.get(Calendar.MINUTE) / 60.0 +
                     cal.get(Calendar.SECOND) / 3600.0 -
                     cal.getTimeZone().getOffset(cal.getTimeInMillis()) / 3600000.0;
        
        // January and February count as months 13 and 14 of the previous year, so the leap day
        // falls at the end of the counting year. January 2000, for example, becomes month 13 of
        // 1999.
        if (month <= 2) {
            year -= 1;
            month += 12;
        }
        
        // B is the Gregorian calendar correction. For year 1999, A is 19 and B is 2 − 19 + 4 =
        // −13.
        int A = year / 100;
        int B = 2 - A + A / 4;
        
        // Continuing that case with day 1 at 12 UT: floor(365.25 × 6715) = 2452653 and
        // floor(30.6001 × 14) = 428. The sum 2452653 + 428 + 1 + 0.5 − 13 − 1524.5 gives
        // 2451545.0.
        double jd = Math.floor(365.25 * (year + 4716)) +
                   Math.floor(30.6001 * (month + 1)) +
                   day + hour / 24.0 + B - 1524.5;
        
        return jd;
    }
    
    /**
     * Decides by the calendar's hour field alone: hours 6 through 19 return true, so 05:59 and
     * 20:00 return false.
     */
    public static boolean isDaytime(double lat, double lon, Calendar calendar) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return hour >= 6 && hour < 20;
    }
    
    /**
     * Formats a decimal coordinate as whole degrees, minutes and seconds plus a letter. Latitudes
     * use K at or above 0 and G below 0; longitudes use D and B the same way. Each part is
     * truncated, not rounded, so a longitude of 1.5 gives 1°30'0" D and −1.5 gives B.
     */
    public static String formatCoordinate(double value, boolean isLatitude) {
        String direction;
        if (isLatitude) {
            direction = value >= 0 ? "K" : "G";
        } else {
            direction = value >= 0 ? "D" : "B";
        }
        
        value = Math.abs(value);
        int degrees = (int) value;
        double minutesDouble = (value - degrees) * 60;
        int minutes = (int) minutesDouble;
        double secondsDouble = (minutesDouble - minutes) * 60;
        int seconds = (int) secondsDouble;
        
        return String.format("%d\u00b0%d'%d\" %s", degrees, minutes, seconds, direction);
    }
}
