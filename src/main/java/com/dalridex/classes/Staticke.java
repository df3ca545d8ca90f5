package com.dalridex.classes;

/**
 * Values shared across the app.
 */
public class Staticke {
    // Number of items in the sound list.
    public static int KolikoRIngtonova = 0;
}
