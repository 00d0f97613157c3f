// Stand-in for the Baidu search SDK's ReverseGeoCodeResult with its AddressComponent.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeResult {
    private final LatLng location;
    private final AddressComponent addressDetail;

    ReverseGeoCodeResult(LatLng location, AddressComponent addressDetail) {
        this.location = location;
        this.addressDetail = addressDetail;
    }

    public LatLng getLocation() { return location; }

    public AddressComponent getAddressDetail() { return addressDetail; }

    public static class AddressComponent {
        public String province = "";
        public String city = "";
        public String district = "";
        public String street = "";
        public String streetNumber = "";
    }
}
