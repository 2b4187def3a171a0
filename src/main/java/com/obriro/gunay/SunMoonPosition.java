package com.obriro.gunay;

// Class returns az/el of the sun and moon for the current time.
public class SunMoonPosition {
    // Prayer focus locations.
    private static final EarthPosition[] prayerLocations =
            {
                    new EarthPosition(32,55,35,4)
                    ,new EarthPosition(31,46,35,14)
                    ,new EarthPosition(21,25, 39,49)
            };
    private final HorizontalPosition sunPos;
    private final HorizontalPosition moonPos;
    private final Float moonPhase;
    private final EarthHeading prayerHeading;

    /**
     * Everything is computed once here from the clock at construction. The getters return the same
     * objects on every call.
     */
    SunMoonPosition(Preferences prefs) {
        // Compute positions.
        UTCDate date = new UTCDate(prefs.TimeOffset);
        // Observer location comes from the static Preferences minute fields, not from the prefs
        // instance.
        EarthPosition obsEarthPos = new EarthPosition(Preferences.LatMinutes, Preferences.LongMinutes);
        Float mjd = date.getMJD();
        // Compute sun position in ecliptic coordinates.
        EclipticPosition sunPosTmp = Astrometric.sunPosition(mjd);
        // Convert to sky coordinates (ascension & declination).
        EquitorialPosition sunEqPos = sunPosTmp.toEquitorialPosition();
        // Convert to horizontal coordinates (azimuth & elevation).
        this.sunPos = sunEqPos.toHorizontalPosition(obsEarthPos, mjd);

        // Compute moon position in ecliptic coordinates.
        EclipticPosition moonPosTmp = Astrometric.moonPosition(mjd);
        // Convert to sky coordinates (ascension & declination).
        EquitorialPosition moonEqPos =  moonPosTmp.toEquitorialPosition();
        // Convert to horizontal coordinates (azimuth & elevation).
        this.moonPos = moonEqPos.toHorizontalPosition(obsEarthPos, mjd);

        // Compute the moon phase ..................................................
        // (0 at new moon, 1 at full moon)
        Float phi = sunPosTmp.getLongitude().Sub(moonPosTmp.getLongitude());
        // cos(PI - d) equals -cos d. Equal longitudes give 0, opposite longitudes (d = PI) give 1,
        // and d = PI/2 gives 0.5.
        phi =  Float.cos(Float.PI.Sub(phi));
        phi = phi.Add(new Float(1));
        phi = phi.Div(new Float(2));
        this.moonPhase = phi;

        // Compute prayer direction
        if(prefs.PrayerFocus ==0){
            this.prayerHeading = null;
        }else{
            // PrayerFocus is 1-based. Any value outside 0 to 3 throws
            // ArrayIndexOutOfBoundsException.
            EarthPosition prayerFocusLocation = prayerLocations[prefs.PrayerFocus-1];
            this.prayerHeading = obsEarthPos.toEarthHeading(prayerFocusLocation);
        }
    }

    public HorizontalPosition getSunPosition() {
        return this.sunPos;
    }

    public HorizontalPosition getMoonPosition() {
        return this.moonPos;
    }

    public Float getMoonPhase() {
        return this.moonPhase;
    }

    public EarthHeading getPrayerHeading() {
        return this.prayerHeading;
    }
}
