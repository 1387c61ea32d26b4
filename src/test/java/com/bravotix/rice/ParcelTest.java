/*
 * Checks that FoodRecipe, Notification and OtherApp each read back from a Parcel every field they
 * wrote, including directions, which is set after construction. roundTrip writes the value,
 * rewinds the parcel and rebuilds a copy through the type's creator.
 */
package com.bravotix.rice;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravotix.rice.Entities.FoodRecipe;
import com.bravotix.rice.Entities.Notification;
import com.bravotix.rice.Entities.OtherApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    private static Object roundTrip(Parcelable value, Parcelable.Creator<?> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Without rewinding, createFromParcel would start reading after the written data.
        parcel.setDataPosition(0);
        Object copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void entitiesSurviveTheirParcels() {
        FoodRecipe recipe = new FoodRecipe(7, "Kabsa", "7.jpg", 1);
        // Directions are set outside the constructor, so this checks that the setter's field is
        // parceled too.
        recipe.setDirections("<p>steps</p>");
        FoodRecipe recipeCopy = (FoodRecipe) roundTrip(recipe, FoodRecipe.CREATOR);
        // All four fields are joined with spaces into one string, so a single assertion catches a
        // lost or swapped field.
        assertEquals("7 Kabsa 7.jpg 1", recipeCopy.getId() + " " + recipeCopy.getName() + " "
                + recipeCopy.getImagePreview() + " " + recipeCopy.getIsFav());
        assertEquals("<p>steps</p>", recipeCopy.getDirections());

        Notification notification = (Notification) roundTrip(
                new Notification("text", "url_inviteApp", "com.example.soups", "2026-12-17"), Notification.CREATOR);
        assertEquals("text url_inviteApp com.example.soups 2026-12-17", notification.getNotificationTxt() + " "
                + notification.getNotificationType() + " " + notification.getPackegId() + " " + notification.getNotificationDate());

        OtherApp other = (OtherApp) roundTrip(new OtherApp("soups.png", "Soups", "com.example.soups"), OtherApp.CREATOR);
        assertEquals("soups.png Soups com.example.soups", other.getAppImageUrl() + " " + other.getAppName() + " " + other.getAppUrl());
    }
}
