// Stand-in for Google Maps' Gap (a polyline pattern item).
package com.google.android.gms.maps.model;

public class Gap {
    public final float length;

    public Gap(float length) { this.length = length; }
}
