/*
 * Rewrites the 9.0 squared-distance literal in method_3190 for the local player holding the Big
 * Crab Claw offhand. It takes the square root, adds the entity reach bonus and squares again.
 */
package com.melrodex.wildcreatures.mixin.client;

import com.melrodex.wildcreatures.item.BigCrabClaw;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Extends the client's squared entity targeting distance (9.0) by the claw's
 * entity reach bonus while the player holds it.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public abstract class GameRendererMixin {

    @Shadow
    @Final
    class_310 field_4015;

    @ModifyConstant(
            method = "method_3190",
            constant = @Constant(doubleValue = 9.0)
    )
    private double wildcreatures$clawEntityReach(double maxDistanceSqr) {
        if (BigCrabClaw.holdsClaw(this.field_4015.field_1724)) {
            // Adding the bonus to the squared value would be wrong, so it converts to a plain
            // distance first.
            double reach = Math.sqrt(maxDistanceSqr) + BigCrabClaw.ENTITY_REACH_BONUS;
            // With 9.0: sqrt gives 3.0, plus 1.0 is 4.0, squared returns 16.0.
            return reach * reach;
        }
        // Any other player keeps the literal unchanged.
        return maxDistanceSqr;
    }
}
