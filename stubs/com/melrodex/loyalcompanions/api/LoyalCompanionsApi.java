// Stand-in for the Loyal Companions mod's API, as compat/LoyalCompanionsCompat reaches it by
// reflection: allowed companion entities, their foods and a blacklist, kept so they can be read back.
package com.melrodex.loyalcompanions.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LoyalCompanionsApi {
    /** A companion's food: the translation key of its description and the item ids it eats. */
    public record CompanionFood(String translationKey, List<String> itemIds) {
    }

    private static final Set<String> ALLOWED = new LinkedHashSet<>();
    private static final Map<String, CompanionFood> FOODS = new LinkedHashMap<>();
    private static final Set<String> BLACKLISTED = new LinkedHashSet<>();

    private LoyalCompanionsApi() {
    }

    public static synchronized void allowCompanionEntity(String entityId) {
        ALLOWED.add(entityId);
    }

    public static synchronized void setCompanionFood(String entityId, String foodTranslationKey, String[] foodItemIds) {
        FOODS.put(entityId, new CompanionFood(foodTranslationKey, List.of(foodItemIds)));
    }

    public static synchronized void blacklistCompanionEntities(String[] entityIds) {
        BLACKLISTED.addAll(List.of(entityIds));
    }

    // Read-back for tests.

    public static synchronized List<String> allowedEntities() {
        return new ArrayList<>(ALLOWED);
    }

    /** Null when no food was set for that id. */
    public static synchronized CompanionFood companionFood(String entityId) {
        return FOODS.get(entityId);
    }

    public static synchronized List<String> blacklistedEntities() {
        return new ArrayList<>(BLACKLISTED);
    }
}
