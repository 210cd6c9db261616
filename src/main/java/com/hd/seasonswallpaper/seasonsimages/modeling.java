package com.hd.seasonswallpaper.seasonsimages;

/**
 * The JSON object stored in "monmouth", read with Gson: the two ad slot strings (volvo31 for the
 * startup ad, volvo32 for the preload), the "forces" and "pollutant" values of the engaged-user
 * test, and the "scots" mode of the primary button.
 */
public class modeling {
    String volvo31;
    String volvo32;
    String forces;
    String scots;
    long pollutant;
}
