/*
 * Checks flamingo shyness and fish feeding with two groups placed 40 blocks apart. One flamingo
 * has an empty-handed hiker 4 blocks away. Two more stand 3 blocks either side of an angler
 * holding two cod. After 40 ticks the first must have moved off and the pair must have stayed
 * close. Both are then fed from the same stack and must produce exactly one baby.
 */
package com.melrodex.wildcreatures.entity;

import static com.melrodex.wildcreatures.entity.CreatureFixtures.player;
import static com.melrodex.wildcreatures.entity.CreatureFixtures.spawn;
import static com.melrodex.wildcreatures.entity.CreatureFixtures.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.registry.ModEntityTypes;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * J32: flamingos move away from an empty-handed player but not from one holding fish, and fish
 * makes two of them breed.
 */
class FlamingoEntityTest {
    private final ServerLevel level = TestServer.get().overworld();

    @AfterEach
    void clean() {
        TestServer.clearWorld();
    }

    private static FlamingoEntity flamingo(double x, double z) {
        return spawn(ModEntityTypes.FLAMINGO, x, 64.0, z);
    }

    @Test
    void avoidsPlayersWithoutFishAndBreedsOnFish() {
        ServerPlayer hiker = player("hiker", 4.5, 64.0, 0.5);
        FlamingoEntity shy = flamingo(0.5, 0.5);
        ServerPlayer angler = player("angler", -40.5, 64.0, 0.5);
        // The same stack object is held by the angler, so the check that `cod` is empty shows both
        // fish were used.
        ItemStack cod = new ItemStack(Items.COD, 2);
        angler.setItemInHand(InteractionHand.MAIN_HAND, cod);
        FlamingoEntity first = flamingo(-40.5, 3.5);
        FlamingoEntity second = flamingo(-40.5, -2.5);

        tick(40);
        assertTrue(shy.distanceTo(hiker) > 7.0, "moved away: " + shy.position());
        // Both started 3 blocks from the angler. Staying under 3.5 means they did not move away
        // from the fish.
        assertTrue(first.distanceTo(angler) < 3.5 && second.distanceTo(angler) < 3.5, "stayed near the fish");

        first.interact(angler, InteractionHand.MAIN_HAND);
        second.interact(angler, InteractionHand.MAIN_HAND);
        assertTrue(first.isInLove() && second.isInLove() && cod.isEmpty());
        // The angler is moved 30 blocks off before the 100 breeding ticks.
        angler.snapTo(-40.5, 64.0, 30.5, 0.0F, 0.0F);
        tick(100);
        // Counts babies across the whole level. Only the fed pair can breed, so exactly one is
        // expected.
        assertEquals(1, level.getAllEntities().stream()
                .filter(entity -> entity instanceof FlamingoEntity flamingo && flamingo.isBaby()).count());
    }
}
