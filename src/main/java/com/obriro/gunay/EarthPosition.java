/*
 * Stores a position's latitude and longitude in degrees and formats them as degrees and minutes
 * with hemisphere words. Positions are built inside the package from total arc-minutes or from
 * degree-minute pairs. toEarthHeading compares two positions to give a bearing and a surface
 * distance.
 */
package com.obriro.gunay;

public class EarthPosition
{
	private final Float latitude;
	private final Float longitude;
	
	/**
	 * Arguments are total arc-minutes, so 2490 becomes 41.5 degrees.
	 */
	EarthPosition(int lat, int longit)
	{
		latitude = new Float(lat).Div(60);
		longitude = new Float(longit).Div(60);
	}
	
	EarthPosition(int lat, int latitMin, int longit, int longitMin)
	{
		// Minutes take the sign of the degrees, so lat = -41 and latitMin = 30 give -41.5; when
		// the degrees are zero the minutes are added as positive.
		latitude = new Float(lat).Add(new Float(latitMin).Div(lat >= 0 ? 60 : -60));
		longitude = new Float(longit).Add(new Float(longitMin).Div(longit < 0 ? -60 : 60));
	}
	
	/**
	 * Whole arc-minutes, used by the formatting and by toEarthHeading when reading the other
	 * position.
	 */
	private int latTotalMinutes()
	{
		return (int) Float.Int(latitude.Mul(60)).toLong();
	}
	
	private int longTotalMinutes()
	{
		return (int) Float.Int(longitude.Mul(60)).toLong();
	}
	
	/**
	 * @return the Latitude
	 */
	public Float getLatitude()
	{
		return latitude;
	}
	/**
	 * @return the Longitude
	 */
	public Float getLongitude()
	{
		return longitude;
	}
	
	private String latString()
	{
		// Integer division truncates toward zero before abs, so -2490 minutes prints 41° 30' with
		// the southern word.
		return "" +
			Math.abs(latTotalMinutes() / 60) + "° " +
			Math.abs(latTotalMinutes()) % 60 + "' " +
			(latTotalMinutes() >= 0 ? "Kuzey" : "Güney");
	}
	
	private String longString()
	{
		return "" +
			Math.abs(longTotalMinutes() / 60) + "° " +
			Math.abs(longTotalMinutes()) % 60 + "' " +
			(longTotalMinutes() >= 0 ? "Doğu" : "Batı");
	}
	
	@Override
	public String toString()
	{
		return
			"" +
			latString() + "\n" +
			longString();
	}
	
	// Heading (degrees) and great-circle distance (km) to the given position
	public EarthHeading toEarthHeading(EarthPosition p)
	{
		Float radPerDegree = Float.PI.Div(180);
		
		Float lat1 = Float.toRadians(this.latitude);
		// The target is read through its whole arc-minutes, while this position uses its full
		// degree value.
		Float lat2 = new Float(p.latTotalMinutes()).Div(60);
		lat2 = lat2.Mul(radPerDegree);
		// Both longitudes are negated, and the sign test on the heading below depends on this.
		Float long1 = Float.toRadians(this.longitude.Neg());
		Float long2 = new Float(p.longTotalMinutes()).Div(60);
		long2 = long2.Mul(radPerDegree).Neg();
		
		Float x;
		// Haversine form: x ends as the central angle in radians, and multiplying it by 6371 gives
		// kilometres.
		Float a = Float.sin(lat1.Sub(lat2).Div(2));
		Float b = Float.sin(long1.Sub(long2).Div(2));
		x = a.Mul(a).Add(Float.cos(lat1).Mul(Float.cos(lat2)).Mul(b.Mul(b)));
		x = Float.sqrt(x);
		x = Float.asin(x);
		x = x.Mul(2);
		
		Float heading;
		a = Float.sin(long2.Sub(long1));
		// With the negated longitudes, a negative sine means the target lies east: from 0°, 0° to
		// 0°, 90° E gives acos(0), a heading of 90. Otherwise acos is reflected to a full turn
		// minus its value.
		if (a.Less(0))
		{
			heading = Float.sin(lat2).Sub(Float.sin(lat1).Mul(Float.cos(x)));
			heading = heading.Div(Float.sin(x).Mul(Float.cos(lat1)));
			heading = Float.acos(heading);
		}
		else
		{
			heading = Float.sin(lat2).Sub(Float.sin(lat1).Mul(Float.cos(x)));
			heading = heading.Div(Float.sin(x).Mul(Float.cos(lat1)));
			heading = Float.acos(heading).Sub(Float.PImul2).Neg();
		}
		
		return new EarthHeading((int)heading.Div(radPerDegree).toLong(), (int)x.Mul(6371).toLong());
	}
}
