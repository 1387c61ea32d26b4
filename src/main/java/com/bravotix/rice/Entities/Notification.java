/*
 * Holds a notification's text, type, an id string and date, all as strings, which the database
 * adapter stores and reads, and passes them between components as a Parcelable. Every field starts
 * as "", so a constructor that does not set a field leaves it empty rather than null. The Parcel
 * constructor reads the four strings in the same order that writeToParcel writes them.
 */
package com.bravotix.rice.Entities;

import android.os.Parcel;
import android.os.Parcelable;

public class Notification implements Parcelable {

    String notificationTxt = "";
    String notificationType = "";
    String packegId = "";
    String notificationDate = "";

    public Notification() {
    }

    /**
     * Reads in the order text, type, id, date; any change to writeToParcel must change this too.
     */
    public Notification(Parcel in) {
        this.notificationTxt = in.readString();
        this.notificationType = in.readString();
        this.packegId = in.readString();
        this.notificationDate = in.readString();
    }


    /**
     * packegId is not set here, so it keeps its default "".
     */
    public Notification(String notificationTxt, String notificationType, String notificationDate) {
        this.notificationTxt = notificationTxt;
        this.notificationType = notificationType;
        this.notificationDate = notificationDate;
    }
    public Notification(String notificationTxt, String notificationType, String packegId, String notificationDate) {
        this.notificationTxt = notificationTxt;
        this.notificationType = notificationType;
        this.packegId = packegId;
        this.notificationDate = notificationDate;
    }


    public String getNotificationDate() {
        return notificationDate;
    }

    public void setNotificationDate(String notificationDate) {
        this.notificationDate = notificationDate;
    }

    public String getPackegId() {
        return packegId;
    }

    public void setPackegId(String packegId) {
        this.packegId = packegId;
    }

    public String getNotificationTxt() {
        return notificationTxt;
    }

    public void setNotificationTxt(String notificationTxt) {
        this.notificationTxt = notificationTxt;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.notificationTxt);
        dest.writeString(this.notificationType);
        dest.writeString(this.packegId);
        dest.writeString(this.notificationDate);
    }


    /**
     * Rebuilds instances through the Parcel constructor; newArray returns a Notification array of
     * the requested size.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Notification createFromParcel(Parcel source) {
            return new Notification(source);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
