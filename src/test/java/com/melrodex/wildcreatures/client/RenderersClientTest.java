/*
 * Checks the renderers built on the test server for this mod: every entity type in the
 * wildcreatures namespace has one, and geo entities pick their model, texture and animation files
 * by state. Glowing entities use a translucent render type with an eyes layer, arrows pick their
 * texture, and the firefly jar renderer poses its firefly by position and time. The file also
 * provides the spawn and frame helpers that AnimationsClientTest imports, so their signatures are
 * shared by both tests.
 */
package com.melrodex.wildcreatures.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.geckolib.renderer.GeoEntityRenderer;
import com.geckolib.renderer.base.GeoRenderer.Frame;
import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.WildCreatures;
import com.melrodex.wildcreatures.block.entity.FireflyJarBlockEntity;
import com.melrodex.wildcreatures.client.render.FireflyJarRenderer;
import com.melrodex.wildcreatures.entity.DeerEntity;
import com.melrodex.wildcreatures.registry.ModBlockEntities;
import com.melrodex.wildcreatures.registry.ModBlocks;
import com.melrodex.wildcreatures.registry.ModEntityTypes;
import com.mojang.blaze3d.vertex.PoseStack.Translation;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J54: the renderers built on the client dist, and what they pick for a frame. */
class RenderersClientTest {
    @AfterEach
    void clear() {
        TestServer.clearWorld();
    }

    @Test
    void renderersPickResourcesRenderTypesTexturesAndJarPose() {
        DedicatedServer server = TestServer.get();
        // Types are collected by registry namespace, so any newly registered entity type must get
        // a renderer, or this fails with the type's name as the message.
        List<EntityType<?>> types = BuiltInRegistries.ENTITY_TYPE.stream()
                .filter(type -> BuiltInRegistries.ENTITY_TYPE.getKey(type).getNamespace().equals("wildcreatures")).toList();
        types.forEach(type -> assertNotNull(server.entityRenderers.get(type), type.toString()));

        DeerEntity deer = spawn(ModEntityTypes.DEER.get());
        // files compares the model, texture and animation in that order; a baby deer switches all
        // three to deer_baby.
        assertEquals(files("deer"), files(frame(deer, false)));
        deer.setBaby(true);
        assertEquals(files("deer_baby"), files(frame(deer, false)));
        // The duckling renders with the duck_baby files, not with files named after its type.
        assertEquals(files("duck_baby"), files(frame(spawn(ModEntityTypes.DUCKLING.get()), false)));

        for (Entity glowing : List.of(spawn(ModEntityTypes.FIREFLY.get()), spawn(ModEntityTypes.JELLYFISH.get()))) {
            Frame frame = frame(glowing, false);
            assertEquals("entity_translucent", frame.renderType().name());
            assertEquals("eyes", frame.layers().get(0).name());
            // With isInvisible set, the frame carries no layers at all.
            assertTrue(frame(glowing, true).layers().isEmpty(), "invisible: the parent layer's pass, which draws nothing");
        }
        for (String arrow : List.of("shark_tooth_arrow", "venom_arrow", "owl_feather_arrow")) {
            Object renderer = server.entityRenderers.get(BuiltInRegistries.ENTITY_TYPE.getValue(WildCreatures.id(arrow)));
            // Each arrow's texture path is built from its registry name; for example, venom_arrow
            // gives wildcreatures:textures/entity/projectiles/venom_arrow.png.
            assertEquals("wildcreatures:textures/entity/projectiles/" + arrow + ".png", ((ArrowRenderer<?, ?>) renderer).render().toString());
        }

        FireflyJarRenderer<?> jarRenderer = (FireflyJarRenderer<?>) server.blockEntityRenderers.get(ModBlockEntities.FIREFLY_JAR.get());
        FireflyJarBlockEntity jar = new FireflyJarBlockEntity(BlockPos.ZERO, ModBlocks.FIREFLY_JAR.get().defaultBlockState());
        Frame jarFrame = jarRenderer.render(jar, BlockPos.ZERO, 0f);
        assertEquals(files("firefly"), files(jarFrame));
        assertEquals("entity_translucent", jarFrame.renderType().name());
        assertEquals("eyes", jarFrame.layers().get(0).name());
        // Over many positions and times the firefly stays 0.14..0.30 up and faces along its motion.
        for (int i = 0; i < 200; i++) {
            BlockPos pos = new BlockPos(i, 64, -i);
            // Positions step along the diagonal (i, 64, -i), and time runs from 0 to just under 1.
            Frame now = jarRenderer.render(jar, pos, i / 200f);
            Translation at = (Translation) now.pose().get(0);
            // A second render 0.1 later gives the next position, so the direction of motion is the
            // difference between the two translations.
            Translation next = (Translation) jarRenderer.render(jar, pos, i / 200f + 0.1f).pose().get(0);
            // The pose list is read by index: entry 0 is the translation and entry 1 the yaw
            // rotation.
            Axis.Rotation turn = (Axis.Rotation) now.pose().get(1);
            // The 1e-6 slack on each bound absorbs float rounding.
            assertTrue(at.y() >= 0.14 - 1e-6 && at.y() <= 0.30 + 1e-6, "height " + at.y());
            assertEquals(Axis.YP, turn.axis());
            // The yaw must equal atan2(dx, dz) of that motion within 0.02 radians; for example, a
            // step in +x only gives atan2(1, 0) = π/2.
            assertEquals(Math.atan2(next.x() - at.x(), next.z() - at.z()), turn.radians(), 0.02);
        }
        Translation before = (Translation) jarRenderer.render(jar, BlockPos.ZERO, 0f).pose().get(0);
        // The pose depends on the block position: one block along x changes it.
        assertNotEquals(before, jarRenderer.render(jar, new BlockPos(1, 0, 0), 0f).pose().get(0));
        server.tick();
        // It also depends on server time: after one tick, the same position and partial tick give
        // a different pose.
        assertNotEquals(before, jarRenderer.render(jar, BlockPos.ZERO, 0f).pose().get(0));
    }

    /**
     * Creates the entity as if from a spawn egg at (0.5, 64, 0.5) with yaw 0, reseeds its random
     * with 1 so that random-driven choices repeat between runs, and adds it to the overworld.
     */
    static <T extends Entity> T spawn(EntityType<T> type) {
        T entity = type.create(TestServer.get().overworld(), EntitySpawnReason.SPAWN_EGG);
        entity.snapTo(0.5, 64, 0.5, 0f, 0f);
        entity.getRandom().setSeed(1L);
        TestServer.get().overworld().addFreshEntity(entity);
        return entity;
    }

    /** One frame of the entity through its renderer, the render state made invisible or not. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Frame frame(Entity entity, boolean invisible) {
        // Raw types are used because the renderer's entity and state type parameters differ from
        // one entity to the next.
        GeoEntityRenderer renderer = (GeoEntityRenderer) TestServer.get().entityRenderers.get(entity.getType());
        EntityRenderState state = (EntityRenderState) renderer.createRenderState(entity);
        // Set after createRenderState, so it overrides whatever the entity itself reported.
        state.isInvisible = invisible;
        return renderer.render(entity, state);
    }

    private static List<String> files(String name) {
        // Expected paths for a base name: deer gives geo/entity/deer.geo.json,
        // textures/entity/deer.png and animations/entity/deer.animation.json under the
        // wildcreatures namespace.
        return List.of("wildcreatures:geo/entity/" + name + ".geo.json", "wildcreatures:textures/entity/" + name + ".png",
                "wildcreatures:animations/entity/" + name + ".animation.json");
    }

    private static List<String> files(Frame frame) {
        // Same order as files(String), so the two lists compare element by element.
        return List.of(frame.model().toString(), frame.texture().toString(), frame.animation().toString());
    }
}
