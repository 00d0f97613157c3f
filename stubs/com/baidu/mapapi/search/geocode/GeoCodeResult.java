// Stand-in for the Baidu search SDK's GeoCodeResult (forward geocoding; the code never asks for one).
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {}
