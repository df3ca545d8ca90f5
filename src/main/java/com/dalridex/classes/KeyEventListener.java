package com.dalridex.classes;

/**
 * Lets the host open or close the use-sound panel of the fragment.
 */
public interface KeyEventListener {
    void showItem();

    void hideItem();
}
