// Stand-in for the Season System mod's API, as compat/SeasonSystemCompat reaches it by reflection:
// a plain year of four 8-day seasons (spring, summer, autumn, winter) counted from the level's day.
package com.melrodex.seasonsystem.api;

import net.minecraft.server.level.ServerLevel;

public final class SeasonSystemApi {
    private static final int DAYS_PER_SEASON = 8;
    private static final long TICKS_PER_DAY = 24000L;

    private SeasonSystemApi() {
    }

    public static boolean isSpring(ServerLevel level) {
        return season(level) == 0;
    }

    public static boolean isSummer(ServerLevel level) {
        return season(level) == 1;
    }

    // 0 spring, 1 summer, 2 autumn, 3 winter.
    private static int season(ServerLevel level) {
        long day = level.getDayTime() / TICKS_PER_DAY;
        return (int) Math.floorMod(day / DAYS_PER_SEASON, 4L);
    }
}
