package com.hd.seasonswallpaper.seasonsimages;

/**
 * One ad slot, parsed from "rings,prabodh,thighs,uniprotkb,virendra,despite,pinnacle,zaire".
 * rings and prabodh cap the daily shows and clicks; thighs, uniprotkb and virendra are the offset,
 * repeat and limit of shouldShow; despite is the ad type, pinnacle the ad unit id and zaire the
 * wait in milliseconds before the show. Any other number of parts leaves every field at 0 or "",
 * so that the slot never shows.
 */
public class roundup {
    long rings;
    long prabodh;
    long thighs;
    long uniprotkb;
    long virendra;
    String despite = "";
    String pinnacle = "";
    long zaire;

    roundup(String slot) {
        String[] parts = slot.split(",");
        if (parts.length == 8) {
            rings = Long.parseLong(parts[0]);
            prabodh = Long.parseLong(parts[1]);
            thighs = Long.parseLong(parts[2]);
            uniprotkb = Long.parseLong(parts[3]);
            virendra = Long.parseLong(parts[4]);
            despite = parts[5];
            pinnacle = parts[6];
            zaire = Long.parseLong(parts[7]);
        }
    }
}
