// Stand-in for Minecraft's MobEffects: the effects this mod names.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect POISON = new MobEffect("poison");
    public static final MobEffect SLOWNESS = new MobEffect("slowness");
    public static final MobEffect DOLPHINS_GRACE = new MobEffect("dolphins_grace");

    private MobEffects() {
    }
}
