// Stand-in for the Season System mod's API, as compat/SeasonSystemCompat reaches it by reflection:
// a plain year of four 8-day seasons (spring, summer, autumn, winter) counted from the level's day.
package com.melrodex.seasonsystem.api;

import java.lang.reflect.Field;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public final class SeasonSystemApi {
    public static final int DAYS_PER_SEASON = 8;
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
        long day = dayTime(level) / TICKS_PER_DAY;
        return (int) Math.floorMod(day / DAYS_PER_SEASON, 4L);
    }

    // The level stand-in keeps dayTime but has no public getDayTime() yet: use the method once it
    // exists, else read the field.
    private static long dayTime(Level level) {
        try {
            return (long) Level.class.getMethod("getDayTime").invoke(level);
        } catch (NoSuchMethodException noMethod) {
            try {
                Field field = Level.class.getDeclaredField("dayTime");
                field.setAccessible(true);
                return field.getLong(level);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Level has no day time", e);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Level has no day time", e);
        }
    }
}
