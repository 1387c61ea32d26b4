package com.yarolegovich.slidingrootnav.callback;

/**
 * Stand-in for the sliding menu library, which is not served here: told when the menu starts to
 * move and where it ends.
 */
public interface DragStateListener {

    void onDragStart();

    void onDragEnd(boolean isMenuOpened);
}
