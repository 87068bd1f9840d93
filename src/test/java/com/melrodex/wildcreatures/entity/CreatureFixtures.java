package com.melrodex.wildcreatures.entity;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.animation.AnimationController;
import com.melrodex.wildcreatures.TestServer;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;

/** Puts creatures and players into the host's world as the game does, and runs it. */
public final class CreatureFixtures {
    private CreatureFixtures() {
    }

    /**
     * A creature of the registered type (read once the host has booted) placed at the position,
     * its random seeded so that what it does doesn't hang on the tests run before.
     */
    public static <T extends Entity> T spawn(Supplier<EntityType<T>> type, double x, double y, double z) {
        ServerLevel level = TestServer.get().overworld();
        T entity = type.get().create(level, EntitySpawnReason.SPAWN_EGG);
        entity.snapTo(x, y, z, 0.0F, 0.0F);
        entity.getRandom().setSeed(1L);
        level.addFreshEntity(entity);
        return entity;
    }

    /** A survival player placed at the position. */
    public static ServerPlayer player(String name, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(TestServer.get(), TestServer.get().overworld(), name);
        player.snapTo(x, y, z, 0.0F, 0.0F);
        TestServer.get().getPlayerList().placeNewPlayer(player);
        return player;
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            TestServer.get().tick();
        }
    }

    /** The clip the creature's (first) animation controller picks now, without the common prefix. */
    public static String clip(GeoAnimatable animatable) {
        AnimationController<?> controller = animatable.getAnimatableInstanceCache().getManager().getAnimationControllers().values().iterator().next();
        controller.process(false);
        return controller.getCurrentAnimation().getStages().get(0).animationName().replace("animation.wildcreatures.", "");
    }
}
