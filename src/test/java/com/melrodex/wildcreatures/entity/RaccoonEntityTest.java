/*
 * Checks raccoon taming by chance, the sit toggle and owned litters. The raccoon helper seeds each
 * raccoon's random with 1 and feeds it twice. It expects the first feeding to fail and the second
 * to tame the raccoon for the keeper. The same keeper and both tame raccoons are then used for
 * sitting and breeding. The keeper is never added to the player list and acts only through direct
 * interact calls.
 */
package com.melrodex.wildcreatures.entity;

import static com.melrodex.wildcreatures.entity.CreatureFixtures.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.config.WildCreaturesConfig;
import com.melrodex.wildcreatures.registry.ModEntityTypes;

import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * J26: food tames an adult raccoon by chance (1 in 4; the raccoon's random is seeded so the first
 * try fails and the second works); the owner sneaking with an empty hand toggles sitting; two tame
 * raccoons fed again have a litter of the configured size, every baby tame and owned by the player.
 */
class RaccoonEntityTest {
    private final DedicatedServer server = TestServer.get();
    private final ServerLevel level = server.overworld();
    private final WildCreaturesConfig.Breeding breeding = WildCreaturesConfig.get().breeding;
    /**
     * Saved so the litter minimum the test changes can be restored afterwards.
     */
    private final int minLitter = breeding.raccoonMinLitterSize;

    @AfterEach
    void clean() {
        TestServer.clearWorld();
        breeding.raccoonMinLitterSize = minLitter;
    }

    @Test
    void tamedByChanceSitsOnOrderAndBreedsOwnedLitters() {
        ServerPlayer keeper = new ServerPlayer(server, level, "keeper");
        // Sixteen apples cover the two feedings per raccoon in the helper.
        keeper.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.APPLE, 16));
        RaccoonEntity first = raccoon(20.5, keeper);
        RaccoonEntity second = raccoon(22.5, keeper);

        // Sneaking with an empty hand toggles sitting, so two calls turn it on and then off.
        keeper.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        keeper.setShiftKeyDown(true);
        first.interact(keeper, InteractionHand.MAIN_HAND);
        assertTrue(first.isOrderedToSit() && first.isInSittingPose());
        first.interact(keeper, InteractionHand.MAIN_HAND);
        assertFalse(first.isOrderedToSit() || first.isInSittingPose());

        // With the minimum at 3, exactly three babies are expected below.
        breeding.raccoonMinLitterSize = 3;
        // One berry for each raccoon.
        keeper.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SWEET_BERRIES, 2));
        first.interact(keeper, InteractionHand.MAIN_HAND);
        second.interact(keeper, InteractionHand.MAIN_HAND);
        tick(80);
        // The box spans x 10 to 30 and z -10 to 10, around the pair at x 20.5 and 22.5.
        List<RaccoonEntity> babies = level.getEntitiesOfClass(RaccoonEntity.class, new AABB(10, 60, -10, 30, 70, 10), RaccoonEntity::isBaby);
        assertEquals(3, babies.size());
        assertTrue(babies.stream().allMatch(baby -> baby.isTame() && baby.isOwnedBy(keeper)));
    }

    private RaccoonEntity raccoon(double x, ServerPlayer keeper) {
        RaccoonEntity raccoon = ModEntityTypes.RACCOON.get().create(level, EntitySpawnReason.SPAWN_EGG);
        raccoon.snapTo(x, 64, 0.5, 0.0F, 0.0F);
        level.addFreshEntity(raccoon);
        // Seeded after the raccoon joins the level but before the first feeding, so the seed
        // decides both taming rolls.
        raccoon.getRandom().setSeed(1L);
        raccoon.interact(keeper, InteractionHand.MAIN_HAND);
        assertFalse(raccoon.isTame());
        raccoon.interact(keeper, InteractionHand.MAIN_HAND);
        assertTrue(raccoon.isTame() && raccoon.isOwnedBy(keeper));
        return raccoon;
    }
}
