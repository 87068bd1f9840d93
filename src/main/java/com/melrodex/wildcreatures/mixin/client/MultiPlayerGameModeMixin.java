package com.melrodex.wildcreatures.mixin.client;

import com.melrodex.wildcreatures.item.BigCrabClaw;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds the claw's block-reach bonus to the client-side interaction range
 * while the player holds it. The server-side limits are raised by the
 * server validation mixins.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_636.class)
public abstract class MultiPlayerGameModeMixin {

    @Shadow
    @Final
    private class_310 field_3712;

    /**
     * Injected at return, so the bonus stacks on whatever range the method computed.
     */
    @Inject(method = "method_2904", at = @At("RETURN"), cancellable = true)
    private void wildcreatures$clawPickRange(CallbackInfoReturnable<Float> cir) {
        // field_1724 may be null; holdsClaw returns false then.
        if (BigCrabClaw.holdsClaw(this.field_3712.field_1724)) {
            // For example, 4.5 becomes 6.5. Keep the client range within the server's 8-block claw
            // limit, or far clicks fail server-side.
            cir.setReturnValue(cir.getReturnValueF() + (float) BigCrabClaw.BLOCK_REACH_BONUS);
        }
    }
}
