// Stand-in for the HMS scan kit's HmsScan: a scan result carrying the scanned text.
package com.huawei.hms.ml.scan;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Keeps only originalValue; the real HmsScan also reports format and corners.
 */
public class HmsScan extends HmsScanBase implements Parcelable {
    public final String originalValue;

    public HmsScan(String originalValue) { this.originalValue = originalValue; }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel dest, int flags) { dest.writeString(originalValue); }

    public static final Creator<HmsScan> CREATOR = new Creator<HmsScan>() {
        @Override public HmsScan createFromParcel(Parcel in) { return new HmsScan(in.readString()); }

        @Override public HmsScan[] newArray(int size) { return new HmsScan[size]; }
    };
}
