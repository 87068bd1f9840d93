/*
 * Checks crocodile hunting, territory, water-seeking and breathing with five crocodiles placed far
 * apart in one shared world, all seeded the same. They run through a single 40-tick phase. In it
 * the guard targets a nearby player, the hunter kills a deer while ignoring a bear and a gorilla,
 * and the walker reaches a pond. A second phase then moves the player out of range and adds a
 * chicken as the next prey. The pond is built by replacing ground blocks with water and is turned
 * back into grass after each test.
 */
package com.melrodex.wildcreatures.entity;

import static com.melrodex.wildcreatures.entity.CreatureFixtures.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.registry.ModEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * J19: a survival player inside the land territory is targeted, and given up beyond 14 blocks; a
 * deer is hunted down while a bear and a gorilla nearer by are left alone, then the next prey is
 * taken; on land it heads for nearby water; under water it never loses air.
 */
class CrocodileEntityTest {
    private final DedicatedServer server = TestServer.get();
    private final ServerLevel level = server.overworld();

    /**
     * The pond is reset after `clearWorld`, so the ground blocks are grass again for later tests
     * whatever the test left there.
     */
    @AfterEach
    void clean() {
        TestServer.clearWorld();
        pond(Blocks.GRASS_BLOCK);
    }

    /** A pond at ground level, 5 by 3 blocks, 4 to 8 blocks east of the walker. */
    private void pond(Block block) {
        // Replaces the ground layer at y 63 over x 4 to 8 and z -31 to -29, which is 15 blocks.
        for (int x = 4; x <= 8; x++) {
            for (int z = -31; z <= -29; z++) {
                level.setBlock(new BlockPos(x, 63, z), block.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
    }

    @Test
    void guardsTerritoryHuntsSafePreySeeksWaterAndNeverDrowns() {
        CrocodileEntity guard = spawn(ModEntityTypes.CROCODILE.get(), 0.5, 64, 30.5);
        // The player is 3 blocks east of the guard, inside its territory.
        ServerPlayer player = player("wader", 3.5, 64, 30.5);

        CrocodileEntity hunter = spawn(ModEntityTypes.CROCODILE.get(), 0.5, 64, 0.5);
        // The bear and gorilla stand 2 blocks to either side of the hunter and the deer stands 5
        // blocks away. The hunter therefore passes over the closer two to reach the deer.
        BearEntity bear = spawn(ModEntityTypes.BEAR.get(), 2.5, 64, 0.5);
        GorillaEntity gorilla = spawn(ModEntityTypes.GORILLA.get(), -1.5, 64, 0.5);
        DeerEntity deer = spawn(ModEntityTypes.DEER.get(), 0.5, 64, 5.5);

        // The water is placed before the walker spawns, so it is there from the walker's first
        // tick.
        pond(Blocks.WATER);
        CrocodileEntity walker = spawn(ModEntityTypes.CROCODILE.get(), 0.5, 64, -29.5);
        CrocodileEntity diver = spawn(ModEntityTypes.CROCODILE.get(), -70.5, 46, 0.5);

        // OR-ing the flag each tick records any moment spent in water, even if the walker leaves
        // the pond again later.
        boolean wet = false;
        for (int i = 0; i < 40; i++) {
            server.tick();
            wet |= walker.isInWater();
        }
        assertSame(player, guard.getTarget());
        assertTrue(deer.isDeadOrDying() && bear.getHealth() == bear.getMaxHealth() && gorilla.getHealth() == gorilla.getMaxHealth());
        // The chicken appears 3 blocks from the hunter's position after the kill.
        Mob chicken = spawn(EntityTypes.CHICKEN, hunter.getX() + 3.0, 64, hunter.getZ());
        // 15 blocks east of the guard is just past the 14-block limit at which the target is given
        // up.
        player.snapTo(guard.getX() + 15.0, 64, guard.getZ(), 0.0F, 0.0F);
        for (int i = 0; i < 40 && hunter.getTarget() != chicken; i++) {
            server.tick();
        }
        assertSame(chicken, hunter.getTarget(), "the next prey after the kill");
        assertNull(guard.getTarget(), "gave up the player beyond 14 blocks");
        assertTrue(wet, "the crocodile on land went into the water");
        assertTrue(diver.isUnderWater());
        assertEquals(diver.getMaxAirSupply(), diver.getAirSupply());
    }

    /**
     * Takes the `EntityType` directly so the vanilla chicken can be spawned too. It uses seed 19
     * for every mob here.
     */
    private <T extends Mob> T spawn(EntityType<T> type, double x, double y, double z) {
        T mob = type.create(level, EntitySpawnReason.SPAWN_EGG);
        mob.snapTo(x, y, z, 0.0F, 0.0F);
        mob.getRandom().setSeed(19L);
        level.addFreshEntity(mob);
        return mob;
    }
}
