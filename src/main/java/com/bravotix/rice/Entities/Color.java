/*
 * Holds a colour's id, display name and int resource value, with getters and setters, and is
 * Serializable so it can be written whole with Java serialization.
 */
package com.bravotix.rice.Entities;

import java.io.Serializable;

public class Color  implements Serializable {

   private  String colorId;
   private  String colorName;
   /**
    * Stored and returned exactly as given; nothing here checks that it is valid.
    */
   private  int colorResource ;

    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public Color(String colorId, String colorName, int colorResource) {
        this.colorId = colorId;
        this.colorName = colorName;
        this.colorResource = colorResource;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public int getColorResource() {
        return colorResource;
    }

    public void setColorResource(int colorResource) {
        this.colorResource = colorResource;
    }
}
