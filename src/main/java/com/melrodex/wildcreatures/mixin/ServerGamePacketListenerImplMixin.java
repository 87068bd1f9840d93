/*
 * Replaces each read of the static distance field_37280 inside method_12046 with the claw's
 * squared limit when the shadowed player holds the Big Crab Claw offhand.
 */
package com.melrodex.wildcreatures.mixin;

import com.melrodex.wildcreatures.item.BigCrabClaw;

import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Raises the server's block-interaction distance limit while the player
 * holds the claw.
 */
@Mixin(class_3244.class)
public abstract class ServerGamePacketListenerImplMixin {

    /**
     * Read per call; holdsClaw returns false for a null player, so the default limit stays.
     */
    @Shadow
    public class_3222 field_14140;

    @Redirect(
            method = "method_12046",
            at = @At(value = "FIELD", target = "Lnet/minecraft/class_3244;field_37280:D")
    )
    private double wildcreatures$clawUseDistance() {
        // The claw value is 8.0 * 8.0 = 64.0, a squared distance; otherwise the field's value is
        // returned unchanged.
        return BigCrabClaw.holdsClaw(this.field_14140)
                ? BigCrabClaw.MAX_BLOCK_DISTANCE_SQR
                : class_3244.field_37280;
    }
}
