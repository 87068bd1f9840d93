/*
 * When the loyalcompanions mod is loaded, links Wild Creatures entities to its API through
 * reflection only. The API methods allowCompanionEntity and setCompanionFood must exist, or the
 * whole registration is abandoned. The blacklist methods are optional and probed under several
 * candidate names, with null standing for absent. Five entities are registered as companions with
 * their food lists, then the remaining listed entities are blacklisted, preferring a single array
 * call over one call per id. Any reflective or runtime failure is caught and logged as a warning,
 * and calls already made before the failure are not undone.
 */
package com.melrodex.wildcreatures.compat;

import com.melrodex.wildcreatures.WildCreatures;
import com.melrodex.wildcreatures.platform.Platform;

import java.lang.reflect.Method;

public final class LoyalCompanionsCompat {
    public static final String MOD_ID = "loyalcompanions";

    private LoyalCompanionsCompat() {
    }

    /**
     * Returns without doing anything when the mod is absent.
     */
    public static void register() {
        if (!Platform.isModLoaded(MOD_ID)) {
            return;
        }

        try {
            Class<?> api = Class.forName("com.melrodex.loyalcompanions.api.LoyalCompanionsApi");
            // getMethod finds only public methods; a missing required method throws
            // NoSuchMethodException, which the catch below handles by skipping all registration.
            Method allowCompanionEntity = api.getMethod("allowCompanionEntity", String.class);
            Method setCompanionFood = api.getMethod("setCompanionFood", String.class, String.class, String[].class);
            // Candidate names are tried in the listed order and the first public single-String
            // method found is used; null means none exists.
            Method blacklistCompanionEntity = findStringMethod(api,
                    "blacklistCompanionEntity",
                    "denyCompanionEntity",
                    "disallowCompanionEntity",
                    "blockCompanionEntity",
                    "forbidCompanionEntity",
                    "blacklistEntity",
                    "denyEntity",
                    "disallowEntity"
            );
            Method blacklistCompanionEntities = findStringArrayMethod(api,
                    "blacklistCompanionEntities",
                    "denyCompanionEntities",
                    "disallowCompanionEntities",
                    "blockCompanionEntities",
                    "forbidCompanionEntities",
                    "addCompanionEntityBlacklist",
                    "addCompanionEntitiesToBlacklist",
                    "setCompanionEntityBlacklist"
            );

            // Each companion is first allowed, then given a food translation key and its accepted
            // item ids.
            registerCompanion(allowCompanionEntity, setCompanionFood, "wildcreatures:deer",
                    "food.wildcreatures.companion.deer",
                    "minecraft:wheat", "minecraft:carrot", "minecraft:apple", "minecraft:sweet_berries");
            registerCompanion(allowCompanionEntity, setCompanionFood, "wildcreatures:duck",
                    "food.wildcreatures.companion.duck",
                    "minecraft:wheat_seeds", "minecraft:beetroot_seeds", "minecraft:melon_seeds", "minecraft:pumpkin_seeds");
            registerCompanion(allowCompanionEntity, setCompanionFood, "wildcreatures:owl",
                    "food.wildcreatures.companion.owl",
                    "minecraft:chicken", "minecraft:rabbit", "minecraft:cod", "minecraft:salmon");
            registerCompanion(allowCompanionEntity, setCompanionFood, "wildcreatures:raccoon",
                    "food.wildcreatures.companion.raccoon",
                    "minecraft:sweet_berries", "minecraft:apple", "minecraft:egg", "minecraft:cod");
            registerCompanion(allowCompanionEntity, setCompanionFood, "wildcreatures:otter",
                    "food.wildcreatures.companion.otter",
                    "minecraft:cod", "minecraft:salmon", "minecraft:tropical_fish");
            blacklistNonCompanionEntities(blacklistCompanionEntity, blacklistCompanionEntities,
                    "wildcreatures:shark",
                    "wildcreatures:crab",
                    "wildcreatures:jellyfish",
                    "wildcreatures:mussel",
                    "wildcreatures:wild_boar",
                    "wildcreatures:bear",
                    "wildcreatures:crocodile",
                    "wildcreatures:snake",
                    "wildcreatures:scorpion",
                    "wildcreatures:duckling",
                    "wildcreatures:gorilla",
                    "wildcreatures:orca",
                    "wildcreatures:panther",
                    "wildcreatures:butterfly",
                    "wildcreatures:meerkat",
                    "wildcreatures:eagle",
                    "wildcreatures:firefly",
                    "wildcreatures:flamingo",
                    "wildcreatures:beaver"
            );

            // This message is logged even when no blacklist method was found; that case is
            // reported by its own warning.
            WildCreatures.LOGGER.info("Loyal Companions detected. Registered companion support for Deer, Duck, Owl, Raccoon and Otter. Other Wild Creatures entities were blacklisted when supported by the API.");
        } catch (ReflectiveOperationException | RuntimeException exception) {
            // Exceptions thrown inside the API arrive as InvocationTargetException, which this
            // catch covers as a ReflectiveOperationException.
            WildCreatures.LOGGER.warn("Failed to register Loyal Companions compatibility for Wild Creatures.", exception);
        }
    }

    /**
     * Methods are invoked with a null receiver, as static methods; the food ids reach
     * setCompanionFood as its single String[] argument.
     */
    private static void registerCompanion(Method allowCompanionEntity, Method setCompanionFood, String entityId, String foodTranslationKey, String... foodItemIds) throws ReflectiveOperationException {
        allowCompanionEntity.invoke(null, entityId);
        setCompanionFood.invoke(null, entityId, foodTranslationKey, foodItemIds);
    }

    private static void blacklistNonCompanionEntities(Method blacklistCompanionEntity, Method blacklistCompanionEntities, String... entityIds) throws ReflectiveOperationException {
        if (blacklistCompanionEntities != null) {
            // Casting to Object passes the whole String[] as one argument; without it invoke would
            // spread the ids as separate arguments and fail on the argument count.
            blacklistCompanionEntities.invoke(null, (Object) entityIds);
            return;
        }

        // Fallback when only the single-id variant exists: one invoke per entity id, in list
        // order.
        if (blacklistCompanionEntity != null) {
            for (String entityId : entityIds) {
                blacklistCompanionEntity.invoke(null, entityId);
            }
            return;
        }

        // With neither variant available, only a warning is logged and no exception is thrown, so
        // companion registration still counts as done.
        WildCreatures.LOGGER.warn("Loyal Companions API has no known blacklist method. Non-companion Wild Creatures entities could not be blacklisted automatically.");
    }

    /**
     * NoSuchMethodException for each name is swallowed so the next name can be tried; returns null
     * once all names fail.
     */
    private static Method findStringMethod(Class<?> api, String... methodNames) {
        for (String methodName : methodNames) {
            try {
                return api.getMethod(methodName, String.class);
            } catch (NoSuchMethodException ignored) {
            }
        }
        return null;
    }

    /**
     * Same search as findStringMethod, but for a single String[] parameter.
     */
    private static Method findStringArrayMethod(Class<?> api, String... methodNames) {
        for (String methodName : methodNames) {
            try {
                return api.getMethod(methodName, String[].class);
            } catch (NoSuchMethodException ignored) {
            }
        }
        return null;
    }
}
