/*
 * Holds right ascension and declination and converts them to azimuth and altitude in degrees for
 * an observer at a date. The hour angle comes from GMST supplied by UTCDate plus the observer's
 * longitude.
 */
package com.obriro.gunay;

public class EquitorialPosition
{
	private final Float rightAscension;
	private final Float declination;
	
	EquitorialPosition(Float rad, Float dec)
	{
		rightAscension = rad;
		declination = dec;
	}

	public Float getRightAscension()
	{
		return rightAscension;
	}

	public Float getDeclination()
	{
		return declination;
	}
	
	// Convert this RA-Dec position into an Alt-Az position
	// (azimuth and altitude in degrees) for the observer at the given date.
	public HorizontalPosition toHorizontalPosition(EarthPosition observer, Float date)
	{
		// Local sidereal time minus right ascension gives the hour angle h.
		Float sidereal = UTCDate.GMST(date).Add(Float.toRadians(observer.getLongitude()));
		Float h = sidereal.Sub(rightAscension);
		Float x = Float.cos(h).Mul(Float.cos(declination));
		Float y = Float.sin(h).Mul(Float.cos(declination));
		Float z = Float.sin(declination);

		// Rotates by the latitude φ so that xhor points south and zhor toward the zenith: h = 0
		// and declination 0 give xhor = sin φ and zhor = cos φ.
		Float xhor = x.Mul(Float.sin(Float.toRadians(observer.getLatitude()))).Sub(z.Mul(Float.cos(Float.toRadians(observer.getLatitude()))));
		Float yhor = y;
		Float zhor = x.Mul(Float.cos(Float.toRadians(observer.getLatitude()))).Add(z.Mul(Float.sin(Float.toRadians(observer.getLatitude()))));
		Float azimuth = Float.atan2(yhor, xhor);
		// Shifts the angle by half a turn, so azimuth is measured from north instead of from the
		// southward xhor axis.
		azimuth = azimuth.Great(Float.PI) ? azimuth.Sub(Float.PI) : azimuth.Add(Float.PI);
		Float altitude = Float.atan2(zhor, Float.sqrt(xhor.Mul(xhor).Add(yhor.Mul(yhor))));
		return new HorizontalPosition(Float.toDegrees(azimuth), Float.toDegrees(altitude));
	}
}
