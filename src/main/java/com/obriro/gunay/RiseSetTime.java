/*
 * Finds the rise and set times of the sun or moon, or the start and end of a twilight, for one
 * day. It samples the sine of the body's altitude every hour against a threshold and fits a
 * parabola through each three consecutive samples. The constructor does all the work. The getters
 * only format the stored times as "HH:MM", or return "yok" when no event was found. altitude
 * combines Astrometric positions, UTCDate.GMST and the observer's EarthPosition.
 */
package com.obriro.gunay;

public class RiseSetTime {
    public static final int SUNRISESET = 0, MOONRISESET = 1, CIVILIANTWILIGHT = 2, NAUTICALTWILIGHT = 3, ASTRONOMICALTWILIGHT = 4;

    /**
     * These are threshold sines indexed by the body constants, so body must be in the range 0 to
     * 4. They are -50/60 and +8/60 degrees for the sun and moon, and -6, -12 and -18 degrees for
     * the twilights.
     */
    private static final Float[] ALTITUDE_SINES =
            new Float[] { Float.sin(Float.toRadians(new Float(-50l).Div(60l))),     // SUNRISESET
                    Float.sin(Float.toRadians(new Float(8l).Div(60l))),            // MOONRISESET
                    Float.sin(Float.toRadians(new Float(-6l))), // CIVILIANTWILIGHT
                    Float.sin(Float.toRadians(new Float(-12l))), // NAUTICALTWILIGHT
                    Float.sin(Float.toRadians(new Float(-18l))) };// ASTRONOMICALTWILIGHT

    private Float riseTime, setTime;
    private boolean startsAbove, hasRise, hasSet;

    public RiseSetTime(int body, Float jd, Float offset, EarthPosition position) {
        Float latitude = Float.toRadians(position.getLatitude());
        Float longitude = Float.toRadians(position.getLongitude());
        Float c = Float.cos(latitude);
        Float s = Float.sin(latitude);
        Float x1 = new Float(0l);
        Float x2 = x1;

        int ssCount = 0;

        // offset is in hours. Example with jd 2460000.3 and offset 3: adding 0.125 gives
        // 2460000.425, the floor is 2460000, and subtracting 0.125 gives 2459999.875. All sample
        // hours count from this value.
        jd = Float.floor(jd.Add(offset.Div(24l))).Sub(offset.Div(24l));
        // A positive ya means the body is above the event threshold at hour 0.
        Float ya = altitude(body, jd, 0, longitude, c, s).Sub(ALTITUDE_SINES[body]);

        startsAbove = ya.Great(new Float(0l));
        hasRise = hasSet = false;

        // Windows are centred on the odd hours 1 to 23. ya, yb and yc are the samples at hours
        // i-1, i and i+1, mapped to x = -1, 0 and 1, so an event at x lies at hour i + x.
        for (int i = 1; i < 25; i += 2) {
            Float yb = altitude(body, jd, i, longitude, c, s).Sub(ALTITUDE_SINES[body]);
            Float yc = altitude(body, jd, i + 1, longitude, c, s).Sub(ALTITUDE_SINES[body]);

            // Fitting y = a·x² + b·x + yb through the three samples gives a = (ya+yc)/2 − yb and b
            // = (yc−ya)/2. xe and ye are the vertex, and d is the discriminant.
            Float a = yc.Add(ya).Div(2l).Sub(yb);
            Float b = yc.Sub(ya).Div(2l);
            Float xe = b.Div(a.Mul(-2l));
            Float ye = a.Mul(xe).Add(b).Mul(xe).Add(yb);
            Float d = b.Mul(b).Sub(a.Mul(yb).Mul(4l));

            ssCount = 0;

            // roots of the parabola through the three samples, if any
            if (!d.Less(new Float(0l))) {
                Float dx = Float.sqrt(d).Div(Float.abs(a)).Div(2l);

                x1 = xe.Sub(dx);
                x2 = xe.Add(dx);

                if (!Float.abs(x1).Great(new Float(1l))) {
                    ssCount += 1;
                }

                if (!Float.abs(x2).Great(new Float(1l))) {
                    ssCount += 1;
                }

                // When only x2 lies in the window, it is moved into x1 so the single-crossing case
                // below can always read x1.
                if (x1.Less(new Float(-1l))) {
                    x1 = x2;
                }
            }

            // One crossing: a negative value at the window start means the curve rises through the
            // threshold, so it is a rise. Otherwise it is a set.
            if (ssCount == 1) {
                if (ya.Less(new Float(0l))) {
                    riseTime = x1.Add(new Float(i));
                    hasRise = true;
                } else {
                    setTime = x1.Add(new Float(i));
                    hasSet = true;
                }
            }

            // Two crossings: a vertex below the threshold means a dip, so the body sets at x1 and
            // rises at x2. A vertex above it means the reverse.
            if (ssCount == 2) {
                if (ye.Less(new Float(0l))) {
                    riseTime = x2.Add(new Float(i));
                    setTime = x1.Add(new Float(i));
                } else {
                    riseTime = x1.Add(new Float(i));
                    setTime = x2.Add(new Float(i));
                }

                hasRise = true;
                hasSet = true;
            }

            // The last sample becomes the next window's first sample, so each hour is computed
            // once.
            ya = yc;

            // Without this early stop, a crossing in a later window would overwrite an earlier
            // one.
            if (hasRise && hasSet)
                break;
        }
    }

    public String getRiseString() {
        return hasRise ? formatTime(riseTime):"yok";
    }

    public String getSetString() {
        return hasSet ? formatTime(setTime) : "yok";
    }

    public String getTransitString() {
        // The transit is the midpoint of the rise and set times. For example, rise 6.0 and set
        // 18.0 give 12.0, printed as "12:00".
        return (hasRise && hasSet ? formatTime(riseTime.Add(setTime).Div(2l)):"yok");
    }

    private static Float altitude(int body, Float jd, int offset, Float longitude, Float c, Float s) {
        // Here offset is the sample hour, added to jd as a fraction of a day.
        Float time = jd.Add(new Float(offset).Div(24l));
        EquitorialPosition equipos =
                ((body == MOONRISESET ? Astrometric.moonPosition(time) : Astrometric.sunPosition(time))
                        .toEquitorialPosition());
        // The hour angle is GMST plus longitude minus right ascension. The returned value is sin
        // φ·sin δ + cos φ·cos δ·cos H.
        Float hour = UTCDate.GMST(time).Add(longitude).Sub(equipos.getRightAscension());
        return s.Mul(Float.sin(equipos.getDeclination())).Add(c.Mul(Float.cos(equipos.getDeclination())).Mul(Float.cos(hour)));
    }

    private static String formatTime(Float time) {
        // time is in hours from the day start. After the minute scaling and floor, the absolute
        // value is taken, so a negative time prints as positive.
        time = Float.abs(Float.floor(time.Mul(60l).Add(new Float(5l, -1l))).Div(60l).Add(new Float(1l, -5l)));
        int hour = (int) time.toLong();
        // The minutes are the fractional hour times 60, truncated. Both parts are zero-padded, so
        // about 6.5 prints as "06:30".
        int minute = (int) time.Sub(new Float(hour)).Mul(60l).toLong();
        return new StringBuilder().append((hour >= 10 ? "" : "0") + hour).append(":").append((minute >= 10 ? "" : "0") + minute).toString();
    }
}
