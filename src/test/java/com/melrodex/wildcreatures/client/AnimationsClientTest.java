/*
 * Spawns an eagle, a deer, a wild boar and a shark on the shared test server, changes one piece of
 * state on each (motion, position or a swing), and checks that the clip named by a rendered frame
 * changes with it. It then renders a firefly jar block entity and checks its two looping clips.
 * Spawning and frame rendering come from RenderersClientTest's static helpers, and the local clip
 * helper reads only the first controller's first stage.
 */
package com.melrodex.wildcreatures.client;

import static com.melrodex.wildcreatures.client.RenderersClientTest.frame;
import static com.melrodex.wildcreatures.client.RenderersClientTest.spawn;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import com.geckolib.animation.RawAnimation;
import com.geckolib.renderer.base.GeoRenderer.Frame;
import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.block.entity.FireflyJarBlockEntity;
import com.melrodex.wildcreatures.client.render.FireflyJarRenderer;
import com.melrodex.wildcreatures.entity.DeerEntity;
import com.melrodex.wildcreatures.entity.EagleEntity;
import com.melrodex.wildcreatures.entity.SharkEntity;
import com.melrodex.wildcreatures.entity.WildBoarEntity;
import com.melrodex.wildcreatures.registry.ModBlockEntities;
import com.melrodex.wildcreatures.registry.ModBlocks;
import com.melrodex.wildcreatures.registry.ModEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J55: each creature's controllers pick their clip from its state when a frame is drawn. */
class AnimationsClientTest {
    @AfterEach
    void clear() {
        TestServer.clearWorld();
    }

    @Test
    void controllersPickTheirClipFromState() {
        // Makes sure the shared server is running before the spawn helper uses its overworld.
        TestServer.get();
        EagleEntity eagle = spawn(ModEntityTypes.EAGLE.get());
        // The eagle is moved up to y 90 and the server ticks once before the upward motion is set;
        // the fly clip is then expected.
        eagle.snapTo(5.5, 90, 5.5, 0f, 0f);
        TestServer.get().tick();
        eagle.setDeltaMovement(0, 0.1, 0);
        assertEquals("eagle.fly", clip(frame(eagle, false)));

        DeerEntity deer = spawn(ModEntityTypes.DEER.get());
        assertEquals("deer.idle", clip(frame(deer, false)));
        // Only the position changes between these two frames, from x 0.5 to 0.8, and no tick runs
        // in between.
        deer.setPos(0.8, 64, 0.5);
        assertEquals("deer.walk", clip(frame(deer, false)));

        WildBoarEntity boar = spawn(ModEntityTypes.WILD_BOAR.get());
        assertEquals("wild_boar.idle", clip(frame(boar, false)));
        // A main-hand swing alone switches the boar to its attack clip.
        boar.swing(InteractionHand.MAIN_HAND);
        assertEquals("wild_boar.attack", clip(frame(boar, false)));

        SharkEntity shark = spawn(ModEntityTypes.SHARK.get());
        shark.snapTo(-70.5, 55, 0.5, 0f, 0f);
        assertEquals("shark.idle", clip(frame(shark, false)));
        // Idle is expected with zero motion and swim after a horizontal speed of 0.2.
        shark.setDeltaMovement(0.2, 0, 0);
        assertEquals("shark.swim", clip(frame(shark, false)));

        // The jar renderer is looked up in the server's block entity renderer map and rendered at
        // a fixed position with partial tick 0.
        FireflyJarRenderer<?> renderer = (FireflyJarRenderer<?>) TestServer.get().blockEntityRenderers.get(ModBlockEntities.FIREFLY_JAR.get());
        BlockPos pos = new BlockPos(2, 64, 2);
        Map<String, RawAnimation> clips = renderer.render(new FireflyJarBlockEntity(pos, ModBlocks.FIREFLY_JAR.get().defaultBlockState()), pos, 0f).clips();
        // Each first stage is compared together with its loop flag, true; the keys firefly_wings
        // and firefly_glow name the controllers.
        assertEquals(new RawAnimation.Stage("animation.wildcreatures.firefly.fly", true), clips.get("firefly_wings").getStages().get(0));
        assertEquals(new RawAnimation.Stage("animation.wildcreatures.firefly.glow", true), clips.get("firefly_glow").getStages().get(0));
    }

    /** The clip of the frame's single controller, without the "animation.wildcreatures." prefix. */
    private static String clip(Frame frame) {
        // For example, animation.wildcreatures.deer.walk becomes deer.walk; the first entry of the
        // clips map is the one read.
        return frame.clips().values().iterator().next().getStages().get(0).animationName().replace("animation.wildcreatures.", "");
    }
}
