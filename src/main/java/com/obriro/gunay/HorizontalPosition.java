/*
 * Holds a sky direction as azimuth and elevation in degrees, stored as Float values and set or
 * read as ints. toScreenPosition maps it onto the dial: the zenith lands at the centre and
 * elevation 0 on the rim. Azimuth 0 points straight up and 90 points right, since y is negated for
 * screen coordinates.
 */
package com.obriro.gunay;

// Class to store horizontal coordinates
public class HorizontalPosition {

    private Float azimuth;
    private Float elevation;

    HorizontalPosition(int azimuth, int elevation) {
        this.azimuth = new Float(azimuth);
        this.elevation = new Float(elevation);
    }

    HorizontalPosition(Float azimuth, Float elevation) {
        this.azimuth = azimuth;
        this.elevation = elevation;
    }

    public int getAzimuth() {
        return (int) (Float.Int(azimuth).toLong());
    }

    public int getElevation() {
        return (int) (Float.Int(elevation).toLong());
    }

    public void setAzimuth(int azimuth) {
        this.azimuth = new Float(azimuth);
    }

    public void setElevation(int elevation) {
        this.elevation = new Float(elevation);
    }

    public ScreenPosition toScreenPosition(int xOffset, int yOffset) {
        ScreenPosition result = new ScreenPosition();
        // Distance from the centre grows as the elevation drops from 90 degrees
        int mX = Math.min(xOffset, yOffset);
        // The distance from the centre is (90 − elevation) / 90 of the smaller offset. An
        // elevation of 30 with mX 540 gives 360 px, and negative elevations land outside the rim.
        Float r = new Float(90).Sub(this.elevation).Div(90L);
        r = r.Mul(mX);
        Float a = Float.toRadians(this.azimuth);
        Float x = Float.sin(a).Mul(r);
        Float y = Float.cos(a).Mul(r).Neg();
        result.x = (int) x.toLong() + xOffset;
        result.y = (int) y.toLong() + yOffset;

        return result;
    }
}
