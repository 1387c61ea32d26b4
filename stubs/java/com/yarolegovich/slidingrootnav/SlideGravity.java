package com.yarolegovich.slidingrootnav;

/**
 * Stand-in for the sliding menu library, which is not served here: the side the menu sits on.
 */
public enum SlideGravity {
    LEFT,
    RIGHT
}
