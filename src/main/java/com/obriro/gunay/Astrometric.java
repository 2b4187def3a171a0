/*
 * Computes ecliptic longitude and latitude of the sun and the moon from a date given as a day
 * number on the same scale as j2000Offset. Both public methods first turn the date into centuries
 * since that offset. They then take mean angles that are linear in those centuries and expressed
 * in turns, and add periodic correction series written in arcseconds. Results come back as an
 * EclipticPosition, which can be passed on to toEquitorialPosition. The class holds only constant
 * coefficients and no mutable state, so the methods can be called in any order.
 */
package com.obriro.gunay;

public class Astrometric
{

	/**
	 * Day number subtracted from the input date; for date = 51544.5 both the offset d and the
	 * century count t are zero.
	 */
	private static final Float j2000Offset = new Float(515445, -1);
	private static final Float daysPerCentury = new Float(36525);

	/**
	 * The sun's mean anomaly in turns is sunAnomalyBase + sunAnomalyRate * t; moonPosition reuses
	 * the same pair for its h argument.
	 */
	private static final Float sunAnomalyRate = new Float(99997361, -6);
	private static final Float sunAnomalyBase = new Float(993133, -6);
	private static final Float sunLongitudeBase = new Float(7859453, -7);

	/**
	 * Equation-of-centre coefficients in arcseconds; arcsecPerTurn converts their sum to a
	 * fraction of a turn.
	 */
	private static final Float sunEquationTerm = new Float(6893);
	private static final Float sunEquationTermSecond = new Float(72);
	private static final Float doubleFactor = new Float(2);
	private static final Float sunEccentricityTerm = new Float(61912, -1);

	private static final Float arcsecPerTurn = new Float(1296000);

	private static final Float zeroLatitude = new Float(0);

	/**
	 * Base and per-century rate of each lunar mean argument, in turns before scaling by PImul2.
	 */
	private static final Float moonLongitudeBase = new Float(606433, -6);
	private static final Float moonLongitudeRate = new Float(1336855225, -6);
	private static final Float moonAnomalyBase = new Float(374897, -6);
	private static final Float moonAnomalyRate = new Float(132555241, -5);
	private static final Float moonLatitudeBase = new Float(827361, -6);
	private static final Float moonLatitudeRate = new Float(1236853086, -6);
	private static final Float moonNodeBase = new Float(259086, -6);
	private static final Float moonNodeRate = new Float(1342227825, -6);

	/**
	 * Amplitudes, in arcseconds, of the periodic terms in the moon's longitude series sumL;
	 * moonTermA and moonTermY are also used in the latitude argument sumS.
	 */
	private static final Float moonTermA = new Float(412);
	private static final Float moonTermD = new Float(148);
	private static final Float moonEccentricity = new Float(4586);
	private static final Float moonEquationMain = new Float(22640);
	private static final Float moonTermQ = new Float(55);
	private static final Float moonTermK = new Float(110);
	private static final Float moonTermL = new Float(668);
	private static final Float moonTermDd = new Float(165);
	private static final Float moonTermq = new Float(192);
	private static final Float moonTermM = new Float(212);
	private static final Float moonTermJ = new Float(769);
	private static final Float moonTermG = new Float(206);
	private static final Float moonTermC = new Float(2370);
	private static final Float moonTermK2 = new Float(125);
	private static final Float moonTermY = new Float(541);
	/**
	 * Arcseconds in one radian; divides the latitude sums so that they come out in radians.
	 */
	private static final Float arcsecPerRadian = new Float(2062648062, -4);

	/**
	 * Amplitudes in arcseconds for the latitude correction sumR; moonLatitudeScale multiplies
	 * sin(Sr) separately.
	 */
	private static final Float moonTermB = new Float(25);

	private static final Float moonTermU = new Float(11);
	private static final Float moonTermH = new Float(23);
	private static final Float moonTermE = new Float(21);
	private static final Float moonTermN = new Float(44);
	private static final Float moonTermBB = new Float(31);
	private static final Float moonTermF = new Float(526);
	private static final Float moonLatitudeScale = new Float(18520);

	// Ecliptic coordinates of the sun for the given date.
	public static EclipticPosition sunPosition(Float date)
	{
		Float d = date.Sub(j2000Offset);
		Float t = d.Div(daysPerCentury);

		// The mean anomaly is wrapped while still in turns, then scaled to an angle for the sine
		// terms.
		Float meanAnomaly = Float.Frac(sunAnomalyBase.Add(sunAnomalyRate.Mul(t)));
		meanAnomaly = Float.PImul2.Mul(meanAnomaly);

		// meanLongitude stays in turns, adding the anomaly converted back to turns, so the
		// equation of centre can be added once it has been divided by arcsecPerTurn.
		Float meanLongitude = sunLongitudeBase.Add(meanAnomaly.Div(Float.PImul2));
		Float equationOfCentre = sunEquationTerm.Mul(Float.sin(meanAnomaly)).Add(sunEquationTermSecond.Mul(Float.sin(doubleFactor.Mul(meanAnomaly)))).Add(sunEccentricityTerm.Mul(t));
		equationOfCentre = equationOfCentre.Div(arcsecPerTurn);
		meanLongitude = meanLongitude.Add(equationOfCentre);
		// Wraps the corrected longitude within one turn before scaling it; the sun is returned
		// with its latitude fixed at zero.
		meanLongitude = Float.PImul2.Mul(Float.Frac(meanLongitude));

		return new EclipticPosition(zeroLatitude, meanLongitude);
	}

	// Return celestial ecliptic coordinates for the moon
	// at the given date.
	public static EclipticPosition moonPosition(Float date)
	{
		Float d = date.Sub(j2000Offset);
		Float t = d.Div(daysPerCentury);

		// Each mean argument is wrapped in turns; l stays in turns until the longitude correction
		// is added, while the other four are scaled for use inside sin.
		Float l = Float.Frac(moonLongitudeBase.Add(moonLongitudeRate.Mul(t)));
		Float moonAnomaly = Float.Frac(moonAnomalyBase.Add(moonAnomalyRate.Mul(t)));
		Float h = Float.Frac(sunAnomalyBase.Add(sunAnomalyRate.Mul(t)));
		Float f = Float.Frac(moonLatitudeBase.Add(moonLatitudeRate.Mul(t)));
		Float n = Float.Frac(moonNodeBase.Add(moonNodeRate.Mul(t)));

		moonAnomaly = Float.PImul2.Mul(moonAnomaly);
		h = Float.PImul2.Mul(h);
		f = Float.PImul2.Mul(f);
		n = Float.PImul2.Mul(n);

		// sumL is the longitude perturbation in arcseconds, a signed sum of sines of combinations
		// of moonAnomaly, h, f and n.
		Float sumL = moonEquationMain.Mul(Float.sin(moonAnomaly)).Sub(moonEccentricity.Mul(Float.sin(moonAnomaly.Sub(doubleFactor.Mul(f))))).Add(moonTermC.Mul(Float.sin(doubleFactor.Mul(f)))).Add(moonTermJ.Mul(Float.sin(doubleFactor.Mul(moonAnomaly)))).Sub(moonTermL.Mul(Float.sin(h))).Sub(moonTermA.Mul(Float.sin(doubleFactor.Mul(n)))).
			Sub(moonTermM.Mul(Float.sin(doubleFactor.Mul(moonAnomaly).Sub(doubleFactor.Mul(f))))).
			Sub(moonTermG.Mul(Float.sin(moonAnomaly.Add(h).Sub(doubleFactor.Mul(f))))).
			Add(moonTermq.Mul(Float.sin(moonAnomaly.Add(doubleFactor.Mul(f))))).
			Sub(moonTermDd.Mul(Float.sin(h.Sub(doubleFactor.Mul(f))))).
			Sub(moonTermK2.Mul(Float.sin(f))).
			Sub(moonTermK.Mul(Float.sin(moonAnomaly.Add(h)))).
			Add(moonTermD.Mul(Float.sin(moonAnomaly.Sub(h)))).
			Sub(moonTermQ.Mul(Float.sin(doubleFactor.Mul(n).Sub(doubleFactor.Mul(f)))));

		// Argument for the latitude series
		Float sumS = sumL.
			Add(moonTermA.Mul(Float.sin(doubleFactor.Mul(n)))).
			Add(moonTermY.Mul(Float.sin(h)));

		// sumS equals sumL with its moonTermA sin(2n) term cancelled and moonTermY sin(h) added;
		// dividing by arcsecPerRadian gives a correction that is added to n.
		Float Sr = n.Add(sumS.Div(arcsecPerRadian));

		// sumR is a further latitude correction in arcseconds, built from sines of n minus 2f
		// combined with moonAnomaly and h.
		Float sumR = moonTermF.Neg().Mul(Float.sin(n.Sub(doubleFactor.Mul(f)))).
			Add(moonTermN.Mul(Float.sin(moonAnomaly.Add(n.Sub(doubleFactor.Mul(f)))))).
			Sub(moonTermBB.Mul(Float.sin(moonAnomaly.Neg().Add(n.Sub(doubleFactor.Mul(f)))))).
			Sub(moonTermH.Mul(Float.sin(h.Add(n.Sub(doubleFactor.Mul(f)))))).
			Add(moonTermU.Mul(Float.sin(h.Neg().Add(n.Sub(doubleFactor.Mul(f)))))).
			Sub(moonTermB.Mul(Float.sin(doubleFactor.Neg().Mul(moonAnomaly).Add(n)))).
			Add(moonTermE.Mul(Float.sin(moonAnomaly.Neg().Add(n))));

		// sumL is converted to turns only here, after sumS has taken its arcsecond value; doing
		// this earlier would shrink the latitude argument Sr.
		sumL = sumL.Div(arcsecPerTurn);
		l = l.Add(sumL);
		l = Float.PImul2.Mul(Float.Frac(l));

		// Latitude in radians is (moonLatitudeScale sin(Sr) + sumR) / arcsecPerRadian; for sin(Sr)
		// = 1 and sumR = 0 that is 18520 / 206264.8 ≈ 0.0898.
		Float b = moonLatitudeScale.Mul(Float.sin(Sr)).Add(sumR).Div(arcsecPerRadian);

		// EclipticPosition takes the latitude first, then the longitude.
		return new EclipticPosition(b, l);
	}
}
