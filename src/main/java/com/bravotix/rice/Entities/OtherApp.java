/*
 * Holds another app's image URL, name and link as strings and passes them between components as a
 * Parcelable. The Parcel constructor reads the three strings in exactly the order writeToParcel
 * writes them, so adding a field means changing both together.
 */
package com.bravotix.rice.Entities;

import android.os.Parcel;
import android.os.Parcelable;

public class OtherApp implements Parcelable {

    /**
     * There are no defaults, so each field is whatever the constructor was given, null included.
     */
    String appImageUrl, appName, appUrl;


    public OtherApp(String appImageUrl, String appName, String appUrl) {
        this.appImageUrl = appImageUrl;
        this.appName = appName;
        this.appUrl = appUrl;
    }

    public String getAppImageUrl() {
        return appImageUrl;
    }

    public void setAppImageUrl(String appImageUrl) {
        this.appImageUrl = appImageUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public OtherApp(Parcel in) {
        this.appImageUrl = in.readString();
        this.appName = in.readString();
        this.appUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appImageUrl);
        dest.writeString(this.appName);
        dest.writeString(this.appUrl);
    }


    /**
     * Used by the platform to rebuild OtherApp objects from a parcel and to make arrays of the
     * requested size.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public OtherApp createFromParcel(Parcel source) {
            return new OtherApp(source);
        }

        @Override
        public OtherApp[] newArray(int size) {
            return new OtherApp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
