/*
 * Decides whether butterflies may exist or spawn by asking the seasonsystem mod, through
 * reflection, whether a server level is in spring or summer. Without the mod both canButterflies
 * methods return true; with it they depend on isSpringOrSummer, which returns false for levels
 * that are not a ServerLevel, when the API methods are missing, or when a query throws. The two
 * API methods are looked up at most once and cached in static fields.
 */
package com.melrodex.wildcreatures.compat;

import com.melrodex.wildcreatures.WildCreatures;
import com.melrodex.wildcreatures.platform.Platform;

import java.lang.reflect.Method;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public final class SeasonSystemCompat {
    public static final String MOD_ID = "seasonsystem";

    private static boolean apiLookupAttempted;
    private static Method isSpringMethod;
    private static Method isSummerMethod;

    private SeasonSystemCompat() {
    }

    public static boolean isInstalled() {
        return Platform.isModLoaded(MOD_ID);
    }

    public static boolean canButterfliesExist(Level level) {
        return !isInstalled() || isSpringOrSummer(level);
    }

    public static boolean canButterfliesSpawn(ServerLevelAccessor level) {
        return !isInstalled() || isSpringOrSummer(level);
    }

    /**
     * A Level that is not a ServerLevel, such as a client level, always yields false.
     */
    public static boolean isSpringOrSummer(Level level) {
        return level instanceof ServerLevel serverLevel && isSpringOrSummer(serverLevel);
    }

    public static boolean isSpringOrSummer(ServerLevelAccessor level) {
        return level instanceof ServerLevel serverLevel && isSpringOrSummer(serverLevel);
    }

    public static boolean isSpringOrSummer(ServerLevel level) {
        if (!isInstalled()) {
            return false;
        }

        try {
            ensureApiMethods();
            if (isSpringMethod == null || isSummerMethod == null) {
                return false;
            }

            // Boolean.TRUE.equals treats null or non-Boolean results as false; summer is queried
            // only when spring is not true.
            return Boolean.TRUE.equals(isSpringMethod.invoke(null, level))
                    || Boolean.TRUE.equals(isSummerMethod.invoke(null, level));
        } catch (ReflectiveOperationException | RuntimeException exception) {
            // The warning is logged on every call whose query throws, not only the first.
            WildCreatures.LOGGER.warn("Failed to query Season System season. Butterfly spawning will be skipped.", exception);
            return false;
        }
    }

    private static void ensureApiMethods() throws ClassNotFoundException, NoSuchMethodException {
        if (apiLookupAttempted) {
            return;
        }

        // The flag is set before the lookup, so if Class.forName or getMethod throws, that failure
        // is reported once by the caller's catch; later calls skip the lookup, see a null method
        // and return false without logging.
        apiLookupAttempted = true;
        Class<?> api = Class.forName("com.melrodex.seasonsystem.api.SeasonSystemApi");
        isSpringMethod = api.getMethod("isSpring", ServerLevel.class);
        isSummerMethod = api.getMethod("isSummer", ServerLevel.class);
    }
}
