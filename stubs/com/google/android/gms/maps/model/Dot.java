// Stand-in for Google Maps' Dot (a polyline pattern item).
package com.google.android.gms.maps.model;

public class Dot {
    public Dot() {}
}
