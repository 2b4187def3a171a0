/*
 * Stand-in for the number class the gunay astronomy code was written against, which can't be had:
 * an immutable value backed by a double, with the members the gunay classes call.
 */
package com.obriro.gunay;

public final class Float {
    public static final Float PI = new Float(Math.PI);
    public static final Float PImul2 = new Float(2 * Math.PI);

    private final double v;

    private Float(double v) {
        this.v = v;
    }

    public Float(long m) {
        this(m, 0);
    }

    /** m × 10^e. */
    public Float(long m, long e) {
        this(m * Math.pow(10, e));
    }

    public Float Add(Float o) {
        return new Float(v + o.v);
    }

    public Float Sub(Float o) {
        return new Float(v - o.v);
    }

    public Float Mul(Float o) {
        return new Float(v * o.v);
    }

    public Float Mul(long o) {
        return new Float(v * o);
    }

    public Float Div(Float o) {
        return new Float(v / o.v);
    }

    public Float Div(long o) {
        return new Float(v / o);
    }

    public Float Neg() {
        return new Float(-v);
    }

    public boolean Less(Float o) {
        return v < o.v;
    }

    public boolean Less(long o) {
        return v < o;
    }

    public boolean Great(Float o) {
        return v > o.v;
    }

    /** Truncates towards zero. */
    public long toLong() {
        return (long) v;
    }

    public static Float sin(Float x) {
        return new Float(Math.sin(x.v));
    }

    public static Float cos(Float x) {
        return new Float(Math.cos(x.v));
    }

    public static Float asin(Float x) {
        return new Float(Math.asin(x.v));
    }

    public static Float acos(Float x) {
        return new Float(Math.acos(x.v));
    }

    public static Float atan2(Float y, Float x) {
        return new Float(Math.atan2(y.v, x.v));
    }

    public static Float sqrt(Float x) {
        return new Float(Math.sqrt(x.v));
    }

    public static Float floor(Float x) {
        return new Float(Math.floor(x.v));
    }

    /** Integer part, towards zero. */
    public static Float Int(Float x) {
        return new Float((long) x.v);
    }

    public static Float Frac(Float x) {
        return new Float(x.v - (long) x.v);
    }

    public static Float abs(Float x) {
        return new Float(Math.abs(x.v));
    }

    public static Float toRadians(Float x) {
        return new Float(Math.toRadians(x.v));
    }

    public static Float toDegrees(Float x) {
        return new Float(Math.toDegrees(x.v));
    }
}
