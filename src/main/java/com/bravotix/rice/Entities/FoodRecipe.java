/*
 * Holds one recipe row as filled by the database adapter and passes it between Android components
 * as a Parcelable. The Parcel constructor and writeToParcel must handle the fields in the same
 * order, and CREATOR is what the platform uses to rebuild single instances and arrays.
 */
package com.bravotix.rice.Entities;

import android.os.Parcel;
import android.os.Parcelable;

public class FoodRecipe implements Parcelable {
    private long id;
    private String name;
    private String imagePreview;
    private String directions;
    /**
     * The adapter stores 1 for a favourite and selects favourites with Is_Fav=1.
     */
    private int isFav;

    public String getDirections() {
        return directions;
    }

    public void setDirections(String directions) {
        this.directions = directions;
    }

    /**
     * The int id is widened to long; imagePreview starts as "" and isFav as 0, while directions
     * stays null.
     */
    public FoodRecipe(int id, String name) {
        this.id = id;
        this.name = name;
        this.imagePreview = "";
        this.isFav = 0;
    }
    /**
     * All fields keep Java defaults: id 0, isFav 0 and every string null, until setters fill them.
     */
    public FoodRecipe() {

    }


    /**
     * Read order must mirror writeToParcel exactly: long, string, string, int, string.
     */
    protected FoodRecipe(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.imagePreview = in.readString();
        this.isFav = in.readInt();
        this.directions = in.readString();
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.imagePreview);
        dest.writeInt(this.isFav);
        dest.writeString(this.directions);
    }


    public static final Parcelable.Creator<FoodRecipe> CREATOR = new Parcelable.Creator<FoodRecipe>() {
        @Override
        public FoodRecipe createFromParcel(Parcel source) {
            return new FoodRecipe(source);
        }

        @Override
        public FoodRecipe[] newArray(int size) {
            return new FoodRecipe[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }


    public FoodRecipe(long id, String name, String imagePreview, int isFav) {
        this.id = id;
        this.name = name;
        this.imagePreview = imagePreview;
        this.isFav = isFav;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImagePreview() {
        return imagePreview;
    }

    public void setImagePreview(String imagePreview) {
        this.imagePreview = imagePreview;
    }

    public int getIsFav() {
        return isFav;
    }

    public void setIsFav(int isFav) {
        this.isFav = isFav;
    }
}
