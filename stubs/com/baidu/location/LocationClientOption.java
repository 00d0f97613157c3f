// Stand-in for the Baidu location SDK's LocationClientOption: keeps the settings.
package com.baidu.location;

/**
 * Settings are only kept; this LocationClient reads none, so scanSpan brings no repeats.
 */
public class LocationClientOption {
    public String coorType = "gcj02";
    public int scanSpan;
    public boolean onceLocation;
    public boolean isNeedAddress;
    public int wifiCacheTimeOut;

    public void setCoorType(String coorType) { this.coorType = coorType; }

    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }

    public void setOnceLocation(boolean onceLocation) { this.onceLocation = onceLocation; }

    public void setIsNeedAddress(boolean isNeedAddress) { this.isNeedAddress = isNeedAddress; }

    public void setWifiCacheTimeOut(int wifiCacheTimeOut) { this.wifiCacheTimeOut = wifiCacheTimeOut; }
}
