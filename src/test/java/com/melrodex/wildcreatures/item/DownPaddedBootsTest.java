/*
 * Equips the boots by using them, checks the armour and water movement they give, and then counts
 * server ticks to see when Dolphin's Grace is renewed and when it runs out. The player starts at x
 * -70.5 and height 58, the spot the test treats as under water. Later the player moves to dry
 * ground at height 64. The effect's duration is read only at known offsets from a tick count that
 * is a multiple of ten, so each check lands on a predictable point in the renewal cycle.
 */
package com.melrodex.wildcreatures.item;

import static com.melrodex.wildcreatures.entity.CreatureFixtures.player;
import static com.melrodex.wildcreatures.entity.CreatureFixtures.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.registry.ModItems;

import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * J40: worn boots give 1 armour and 0.33 water movement; in water the wearer gets a 30-tick
 * Dolphin's Grace renewed every 10 ticks, which runs out on land.
 */
class DownPaddedBootsTest {
    private final DedicatedServer server = TestServer.get();
    private final ServerLevel level = server.overworld();

    @AfterEach
    void clean() {
        TestServer.clearWorld();
    }

    @Test
    void bootsRenewDolphinsGraceOnlyInWater() {
        ServerPlayer player = player("diver", -70.5, 58.0, 0.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.DOWN_PADDED_BOOTS.get()));

        assertEquals(InteractionResult.SUCCESS, player.useItem(InteractionHand.MAIN_HAND));
        assertTrue(player.getItemBySlot(EquipmentSlot.FEET).is(ModItems.DOWN_PADDED_BOOTS));
        assertEquals(1.0, player.getAttributeValue(Attributes.ARMOR));
        assertEquals(0.33, player.getAttributeValue(Attributes.WATER_MOVEMENT_EFFICIENCY), 1e-9);

        // Ticks at least once, and until the server's tick count is a multiple of ten. The boots
        // renew the effect at that moment, so the duration read next is the full 30.
        do {
            server.tick();
        } while (server.getTickCount() % 10 != 0);
        MobEffectInstance grace = player.getEffect(MobEffects.DOLPHINS_GRACE);
        assertEquals(30, grace.getDuration());
        assertTrue(grace.isAmbient() && !grace.isVisible() && grace.showIcon());
        // After nine more ticks the effect has fallen from 30 to 21, which shows it was not
        // renewed in between. The tenth tick reaches the next multiple of ten and brings it back
        // to 30.
        tick(9);
        assertEquals(21, player.getEffect(MobEffects.DOLPHINS_GRACE).getDuration());
        tick(1);
        assertEquals(30, player.getEffect(MobEffects.DOLPHINS_GRACE).getDuration());

        // On land nothing renews the effect, so 30 ticks use up the last 30-tick grant and it is
        // gone.
        player.snapTo(0.5, 64.0, 0.5, 0.0F, 0.0F);
        tick(30);
        assertFalse(player.hasEffect(MobEffects.DOLPHINS_GRACE));
    }
}
