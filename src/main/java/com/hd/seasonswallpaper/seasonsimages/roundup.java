package com.hd.seasonswallpaper.seasonsimages;

/**
 * One ad slot, parsed from
 * "maxDailyShows,maxDailyClicks,offset,repeat,limit,adType,adUnitId,habit": the daily caps on
 * shows and clicks, shouldShow's offset, repeat and limit, the ad type, the ad unit id and habit,
 * the wait in milliseconds before the show. Any other number of parts leaves every field at 0 or
 * "", so that the slot never shows.
 */
public class roundup {
    long maxDailyShows;
    long maxDailyClicks;
    long offset;
    long repeat;
    long limit;
    String adType = "";
    String adUnitId = "";
    long habit;

    roundup(String slot) {
        String[] parts = slot.split(",");
        if (parts.length == 8) {
            maxDailyShows = Long.parseLong(parts[0]);
            maxDailyClicks = Long.parseLong(parts[1]);
            offset = Long.parseLong(parts[2]);
            repeat = Long.parseLong(parts[3]);
            limit = Long.parseLong(parts[4]);
            adType = parts[5];
            adUnitId = parts[6];
            habit = Long.parseLong(parts[7]);
        }
    }
}
