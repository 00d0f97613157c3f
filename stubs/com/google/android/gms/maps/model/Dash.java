// Stand-in for Google Maps' Dash (a polyline pattern item).
package com.google.android.gms.maps.model;

public class Dash {
    public final float length;

    public Dash(float length) { this.length = length; }
}
