/*
 * Carries a whole-number heading and distance, built by EarthPosition.toEarthHeading.
 */
package com.obriro.gunay;

public class EarthHeading
{
	private final int heading;
	private final int distance;

	EarthHeading(int h, int d)
	{
		heading = h;
		distance = d;
	}

	public int getHeading()
	{
		return heading;
	}
}
