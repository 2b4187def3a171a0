package com.obriro;

/**
 * What About and Compass read, under the names the app has it by: the month lengths of
 * AylikVakitler, the timetable of ForegroundService from the first day of the current month,
 * and the qibla angle of MainActivity.
 */
public class PrayerData {
    static int ka;
    static String vdata = "-";

    /** Days in month 0..11 of ForegroundService.yil. */
    static int daysInMonth(int month) {
        return AylikVakitler.getDaysInMonth(month);
    }
}
