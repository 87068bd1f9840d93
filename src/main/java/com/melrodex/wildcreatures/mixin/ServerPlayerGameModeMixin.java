/*
 * Applies the same swap as the packet-listener mixin inside method_14263, so holding the Big Crab
 * Claw offhand lets this player's breaks pass the same 64.0 squared limit.
 */
package com.melrodex.wildcreatures.mixin;

import com.melrodex.wildcreatures.item.BigCrabClaw;

import net.minecraft.class_3222;
import net.minecraft.class_3225;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** Raises the server's block-break distance limit while the player holds the claw — see ServerGamePacketListenerImplMixin. */
@Mixin(class_3225.class)
public abstract class ServerPlayerGameModeMixin {

    /**
     * Shadowed player whose offhand decides the limit; a null player keeps the default.
     */
    @Shadow
    @Final
    protected class_3222 field_14008;

    @Redirect(
            method = "method_14263",
            at = @At(value = "FIELD", target = "Lnet/minecraft/class_3244;field_37280:D")
    )
    private double wildcreatures$clawBreakDistance() {
        // Both redirects return the same constant, so interaction and breaking accept identical
        // distances with the claw.
        return BigCrabClaw.holdsClaw(this.field_14008)
                ? BigCrabClaw.MAX_BLOCK_DISTANCE_SQR
                : class_3244.field_37280;
    }
}
