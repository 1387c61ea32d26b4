package com.yarolegovich.slidingrootnav;

/**
 * Stand-in for the sliding menu library, which is not served here: the injected menu.
 */
public interface SlidingRootNav {

    boolean isMenuOpened();

    void openMenu();

    void closeMenu();
}
