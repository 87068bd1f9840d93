/*
 * Declares the firefly jar's block entity type in a deferred register and attaches that register
 * to the mod event bus. The type is built lazily, so it reads ModBlocks.FIREFLY_JAR only when the
 * registry runs, after the block exists.
 */
package com.melrodex.wildcreatures.registry;

import com.melrodex.wildcreatures.block.entity.FireflyJarBlockEntity;

import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "wildcreatures");

    /**
     * Set.of binds this type to exactly one block, so the firefly jar entity is valid only on
     * FIREFLY_JAR.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FireflyJarBlockEntity>> FIREFLY_JAR = BLOCK_ENTITY_TYPES.register("firefly_jar", () ->
            new BlockEntityType<>(FireflyJarBlockEntity::new, Set.of(ModBlocks.FIREFLY_JAR.get())));

    private ModBlockEntities() {
    }

    /*
     * Registers the block entity types on the mod event bus.
     */
    public static void register(IEventBus modBus) {
        // Without this call the holder never receives a value.
        BLOCK_ENTITY_TYPES.register(modBus);
    }
}
