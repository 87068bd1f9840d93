package com.melrodex.wildcreatures.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.entity.DeerEntity;
import com.melrodex.wildcreatures.entity.CreatureFixtures;
import com.melrodex.wildcreatures.entity.projectile.WildArrow;
import com.melrodex.wildcreatures.registry.ModEntityTypes;
import com.melrodex.wildcreatures.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * J43: a bow shoots a shark tooth arrow (damage 3) that is picked up as itself; an owl feather arrow
 * flies silent with low gravity; a dispenser fires venom arrows, whose hit poisons for 8 s; arrows
 * loaded by type pick up as their own item; under water a shark tooth arrow keeps its speed.
 */
class WildArrowsTest {
    private static final BlockPos DISPENSER = new BlockPos(6, 64, -8);

    private final DedicatedServer server = TestServer.get();
    private final ServerLevel level = server.overworld();

    @AfterEach
    void clean() {
        level.setBlock(DISPENSER, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        TestServer.clearWorld();
    }

    @Test
    void bowsAndDispensersShootWildArrows() {
        DeerEntity deer = CreatureFixtures.spawn(ModEntityTypes.DEER, 9.5, 64.0, -7.5);
        ServerPlayer player = new ServerPlayer(server, level, "archer");
        player.snapTo(0.5, 64.0, 0.5, 0.0F, 90.0F);
        server.getPlayerList().placeNewPlayer(player);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BOW));
        ItemStack sharkTeeth = new ItemStack(ModItems.SHARK_TOOTH_ARROW.get(), 2);
        player.getInventory().add(sharkTeeth);

        // Shot straight down into the grass, then picked up.
        assertEquals(InteractionResult.SUCCESS, player.useItem(InteractionHand.MAIN_HAND));
        assertEquals(1, sharkTeeth.getCount());
        WildArrow shark = arrowOf(ModEntityTypes.SHARK_TOOTH_ARROW.get());
        assertEquals(3.0, shark.getBaseDamage());
        server.tick();
        server.tick();
        assertTrue(shark.isRemoved());
        assertTrue(player.getInventory().getItem(1).is(ModItems.SHARK_TOOTH_ARROW.get()));

        // Owl feather arrows from the off hand, shot level to the east.
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.OWL_FEATHER_ARROW.get()));
        player.snapTo(0.5, 64.0, 0.5, -90.0F, 0.0F);
        player.useItem(InteractionHand.MAIN_HAND);
        WildArrow owl = arrowOf(ModEntityTypes.OWL_FEATHER_ARROW.get());
        assertTrue(owl.isSilent());
        Vec3 before = owl.getDeltaMovement();
        server.tick();
        assertEquals(before.y * 0.99F - 0.035, owl.getDeltaMovement().y, 1e-6);

        // A dispenser facing east fires a venom arrow at the deer.
        BlockState state = Blocks.DISPENSER.defaultBlockState().setValue(DispenserBlock.FACING, Direction.EAST);
        level.setBlock(DISPENSER, state, Block.UPDATE_ALL);
        ItemStack venom = new ItemStack(ModItems.VENOM_ARROW.get(), 3);
        ((DispenserBlockEntity) level.getBlockEntity(DISPENSER)).insertItem(venom);
        Blocks.DISPENSER.dispenseFrom(level, state, DISPENSER);
        assertEquals(2, venom.getCount());
        WildArrow venomArrow = arrowOf(ModEntityTypes.VENOM_ARROW.get());
        for (int i = 0; i < 10 && !venomArrow.isRemoved(); i++) {
            server.tick();
        }
        assertTrue(venomArrow.isRemoved());
        assertEquals(8 * 20, deer.getEffect(MobEffects.POISON).getDuration());

        // Arrows made from their type (as when loaded) pick up as their own item.
        assertTrue(ModEntityTypes.VENOM_ARROW.get().create(level, EntitySpawnReason.TRIGGERED).getPickupItem().is(ModItems.VENOM_ARROW.get()));
        assertTrue(ModEntityTypes.OWL_FEATHER_ARROW.get().create(level, EntitySpawnReason.TRIGGERED).getPickupItem().is(ModItems.OWL_FEATHER_ARROW.get()));
        assertTrue(ModEntityTypes.SHARK_TOOTH_ARROW.get().create(level, EntitySpawnReason.TRIGGERED).getPickupItem().is(ModItems.SHARK_TOOTH_ARROW.get()));

        // Under water a shark tooth arrow keeps its speed; another arrow slows down.
        WildArrow diving = swimming(ModEntityTypes.SHARK_TOOTH_ARROW.get(), -2.5);
        WildArrow slowing = swimming(ModEntityTypes.VENOM_ARROW.get(), 2.5);
        server.tick();
        assertTrue(diving.getDeltaMovement().x > 0.95 && slowing.getDeltaMovement().x < 0.9);
    }

    private WildArrow swimming(EntityType<WildArrow> type, double z) {
        WildArrow arrow = type.create(level, EntitySpawnReason.TRIGGERED);
        arrow.snapTo(-80.5, 55.0, z, 0.0F, 0.0F);
        arrow.setDeltaMovement(1.0, 0.0, 0.0);
        level.addFreshEntity(arrow);
        return arrow;
    }

    private WildArrow arrowOf(EntityType<WildArrow> type) {
        return level.getAllEntities().stream().filter(entity -> entity.getType() == type && !entity.isRemoved())
                .map(entity -> (WildArrow) entity).findFirst().orElseThrow();
    }
}
