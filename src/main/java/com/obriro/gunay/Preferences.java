package com.obriro.gunay;

/**
 * Preferences for the sky map.
 */
public class Preferences {
    /** True if the sun and moon positions should be recalculated. */
    public boolean RecalcSunMoon;
    /**
     * Static fields, so SunMoonPosition reads them as Preferences.LatMinutes and LongMinutes
     * rather than from an instance.
     */
    public static short LatMinutes;
    public static short LongMinutes;


    /**
     * Offset in minutes subtracted from the system time.
     */
    public short TimeOffset;
    /* prayerFocus is a 1-based index in the prayerLocations array defined in SunMoonPosition.java file, 0 : No prayer focus */
    public short PrayerFocus;

    /**
     * Constructs a Preferences instance, initializing from default
     * preferences.
     */
    Preferences() {

        this.setDefaults();
    }

    /**
     * Set defaults.
     */
    private void setDefaults() {
        // The 180 minutes are subtracted from the system clock by UTCDate. PrayerFocus 3 selects
        // the last of the three prayerLocations entries.
        this.TimeOffset = 3 * 60;
        this.PrayerFocus = 3;
    }
}
