/*
 * Callback that receives the integer position of a selected item.
 */
package com.bravotix.rice.Interfaces;

public interface OnItemSelectedListener {
    void onItemSelected(int position);
}
