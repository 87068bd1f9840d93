/*
 * Kills 200 sharks with generic damage, each seeded from one fixed generator, then sorts every
 * item entity in the world by item to check drop rates and stack sizes. The check sees all items
 * in the level, so it relies on the world having been cleared and on the sharks being the only
 * source of drops.
 */
package com.melrodex.wildcreatures.loot;

import static com.melrodex.wildcreatures.entity.CreatureFixtures.spawn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.entity.SharkEntity;
import com.melrodex.wildcreatures.registry.ModEntityTypes;
import com.melrodex.wildcreatures.registry.ModItems;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J37: a killed shark drops 1-2 shark teeth (85%) and a fin (35%) as item entities; no raw meat without Expanded Foodsystem. */
class WildCreatureLootDropsTest {
    private final ServerLevel level = TestServer.get().overworld();

    @AfterEach
    void clean() {
        TestServer.clearWorld();
    }

    @Test
    void killedSharksDropTeethAndSometimesAFin() {
        RandomSource seeds = RandomSource.create(37L);
        int kills = 200;
        for (int i = 0; i < kills; i++) {
            // The sharks sit at height 55 in a 20 by 10 grid: x steps by one from -70.5, and z
            // steps by one row per 20 kills because i / 20 is integer division. For example, i =
            // 45 gives x -65.5 and z -2.5.
            SharkEntity shark = spawn(ModEntityTypes.SHARK, -70.5 + i % 20, 55, i / 20 - 4.5);
            shark.getRandom().setSeed((long) seeds.nextInt(1 << 30));
            shark.hurtServer(level, shark.damageSources().generic(), 1000.0F);
        }
        List<ItemStack> drops = level.getAllEntities().stream()
                .filter(entity -> entity instanceof ItemEntity).map(entity -> ((ItemEntity) entity).getItem()).toList();
        List<ItemStack> teeth = drops.stream().filter(stack -> stack.is(ModItems.SHARK_TOOTH)).toList();
        List<ItemStack> fins = drops.stream().filter(stack -> stack.is(ModItems.SHARK_FIN)).toList();
        // Every drop must be a tooth or a fin, so any other item, such as raw meat, makes the two
        // sizes differ.
        assertEquals(drops.size(), teeth.size() + fins.size());
        // At 85% of 200 kills about 170 tooth stacks are expected, and at 35% about 70 fins. Each
        // bound allows 20 either way.
        assertTrue(teeth.size() >= 150 && teeth.size() <= 190 && fins.size() >= 50 && fins.size() <= 90);
        assertTrue(teeth.stream().anyMatch(stack -> stack.getCount() == 2) && teeth.stream().allMatch(stack -> stack.getCount() <= 2));
        assertTrue(fins.stream().allMatch(stack -> stack.getCount() == 1));
    }
}
