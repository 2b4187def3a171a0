/*
 * Reads the clock once, at construction, shifted back by t minutes, and keeps the calendar fields
 * in the default time zone. getMJD turns those fields into a Modified Julian Date with the day
 * fraction added. GMST takes such a date and returns sidereal time as an angle.
 */
package com.obriro.gunay;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class UTCDate {

    private final static  Float SECONDS_PER_DAY = new Float(86400);

    // Reference epoch as MJD
    private final static Float  j2000Epoch  = new Float(515445,-1);
    private  final static Float daysPerCentury= new Float(36525);

    private final static Float   gmstBase= new Float(2411054841L,-5);

    private final static Float  gmstCenturyRate= new Float(8640184812866L,-6);
    private final static Float   gmstSecondRate= new Float(10027379093L,-10);

    private final static Float gmstQuadraticTerm= new Float(93104L,-6);
    private final static Float gmstCubicTerm= new Float(62L,-7);

    private int  year;
    private int month; // 1--12
    private int day; // 1--31
    private int hour; // 0--23
    private int minute; // 0--59

    UTCDate(int t){
        // Find current date and time according to system clock
        // and calendar info.
        Calendar c = Calendar.getInstance();
        c.setTimeZone( TimeZone.getDefault() );
        Date d2 = new Date();
        // t is in minutes. The default offset of 180 moves the time 3 hours earlier; t × 60000 is
        // int arithmetic before the subtraction.
        d2.setTime(System.currentTimeMillis() - t* 60000);
        c.setTime(d2);
        setFromCalendar(c);
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append(year);buf.append('-');
        buf.append(month);buf.append('-');
        buf.append(day);buf.append(' ');
        buf.append(hour);buf.append(':');
        // Only minutes are zero-padded, so 1 March 2024 at 6:05 prints as 2024-3-1 6:05.
        if(minute<10){buf.append('0');}
        buf.append(minute);
        return buf.toString();
    }
    private void setFromCalendar(Calendar c){
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
    }

    public Float getMJD() {
        // January and February are counted as months 13 and 14 of the previous year. This changes
        // the stored fields themselves.
        if(month<=2) {
            month+=12;
            year--;
        }

        // For 1 March 2024: 365 × 2024 − 679004 − 20 = 59736; adding 5 and 506 gives 60247; (4 ×
        // 306001) / 10000 = 122 gives 60369; the day then gives 60370.
        int jDay = 365 * year-679004 -
                year / 100;
        jDay += year / 400;
        jDay += year / 4;

        jDay += ((month + 1) * 306001) / 10000;
        jDay += day;

        // Now we have the modified Julian day number at 00:00,
        // then add the elapsed fraction of that day.
        Float jd = new Float(hour).Add(new Float(minute).Div(60L)).Div(24L);
        jd = new Float(jDay).Add(jd);
        return jd;
    }

    public static Float GMST(Float mjd) {
        // The whole day count; the remainder times 86400 is seconds since 0h.
        Float days=Float.floor(mjd);
        Float secondsOfDay=SECONDS_PER_DAY.Mul(mjd.Sub(days));

        days=days.Sub(j2000Epoch);
        Float centuries=days.Div(daysPerCentury);
        Float centuriesOfDate=mjd.Sub(j2000Epoch).Div(daysPerCentury);

        // Calculate GMST in seconds
        Float gmst = gmstBase.Add(gmstCenturyRate.Mul(centuries));
        gmst=gmst.Add(gmstSecondRate.Mul(secondsOfDay));
        gmst=gmst.Add((gmstQuadraticTerm.Sub(gmstCubicTerm.Mul(centuriesOfDate))).Mul(centuriesOfDate).Mul(centuriesOfDate));
        // The seconds are reduced modulo one day and then scaled by PImul2 / 86400, giving an
        // angle instead of seconds.
        gmst=Float.PImul2.Div(SECONDS_PER_DAY).Mul(modulo(gmst,SECONDS_PER_DAY));
        return gmst;
    }

    /**
     * Returns b times the fractional part of a / b, which is the remainder of a after whole
     * multiples of b are removed.
     */
    private static Float modulo(Float a,Float b){
        Float q=a.Div(b);
        q=Float.Frac(q);
        q=b.Mul(q);
        return q;
    }

}
