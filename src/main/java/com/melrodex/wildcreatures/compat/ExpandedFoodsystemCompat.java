/*
 * Reports whether the expandedfoodsystem mod is loaded, asking Platform.isModLoaded on every call.
 */
package com.melrodex.wildcreatures.compat;

import com.melrodex.wildcreatures.platform.Platform;

public final class ExpandedFoodsystemCompat {
    public static final String MOD_ID = "expandedfoodsystem";

    private ExpandedFoodsystemCompat() {
    }

    public static boolean isLoaded() {
        return Platform.isModLoaded(MOD_ID);
    }
}
