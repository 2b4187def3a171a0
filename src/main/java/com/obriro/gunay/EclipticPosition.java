/*
 * Holds ecliptic latitude and longitude and converts them to right ascension and declination by
 * rotating the unit vector about the x axis by the obliquity.
 */
package com.obriro.gunay;

public class EclipticPosition
{
	private final Float latitude;
	private final Float longitude;
	private static final Float zero = new Float(0);
	/**
	 * Cosine and sine of the obliquity, given to ten decimals.
	 */
	private static final Float cosObliquity = new Float(9174820620L, -10);
	private static final Float sinObliquity = new Float(3977771559L, -10);

	EclipticPosition(Float lat, Float longit)
	{
		latitude = lat;
		longitude = longit;
	}
	
	public Float getLongitude()
	{
		return longitude;
	}
	
	public EquitorialPosition toEquitorialPosition()
	{
		// Convert to rectangular coordinates
		Float x1 = Float.cos(latitude).Mul(Float.cos(longitude));
		Float y1 = Float.cos(latitude).Mul(Float.sin(longitude));
		Float z1 = Float.sin(latitude);

		// Convert from ecliptic to equitorial
		Float y2 = y1.Mul(cosObliquity).Sub(z1.Mul(sinObliquity));
		Float z2 = y1.Mul(sinObliquity).Add(z1.Mul(cosObliquity));

		// Convert from rectangular to spherical coordinates
		Float rightAscension = Float.atan2(y2, x1);
		// atan2 can return a negative angle; adding one turn keeps right ascension non-negative.
		if (rightAscension.Less(zero)) rightAscension = rightAscension.Add(Float.PImul2);

		Float declination = Float.atan2(z2, Float.sqrt(x1.Mul(x1).Add(y2.Mul(y2))));
		
		return new EquitorialPosition(rightAscension, declination); 
	}
}
