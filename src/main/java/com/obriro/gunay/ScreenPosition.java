package com.obriro.gunay;

// Class to store screen coordinates
public class ScreenPosition {

    /**
     * Pixel coordinates in the view; y grows downward, which is why toScreenPosition negates it.
     */
    public int x;
    public int y;

    ScreenPosition() {
    }
}
