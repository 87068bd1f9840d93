/*
 * Creates the mod's entity types and gives each creature its attributes and spawn rules. Each
 * static field adds one entry to ENTITY_TYPES through register or registerArrow while the class
 * initializes. register(IEventBus) then puts that register and two listeners on the mod bus. The
 * listeners call get() on the holders, so they only work once the registry event has built the
 * types. Spawn checks come in five kinds: plain water, jellyfish open water, crab water-or-land,
 * land wildlife (vanilla mob rules plus sky light), and the butterfly and firefly surface checks,
 * which share their fluid and floor tests.
 */
package com.melrodex.wildcreatures.registry;

import com.melrodex.wildcreatures.WildCreatures;
import com.melrodex.wildcreatures.compat.SeasonSystemCompat;
import com.melrodex.wildcreatures.entity.BearEntity;
import com.melrodex.wildcreatures.entity.BeaverEntity;
import com.melrodex.wildcreatures.entity.ButterflyEntity;
import com.melrodex.wildcreatures.entity.CrabEntity;
import com.melrodex.wildcreatures.entity.CrocodileEntity;
import com.melrodex.wildcreatures.entity.DeerEntity;
import com.melrodex.wildcreatures.entity.DuckEntity;
import com.melrodex.wildcreatures.entity.DucklingEntity;
import com.melrodex.wildcreatures.entity.EagleEntity;
import com.melrodex.wildcreatures.entity.FireflyEntity;
import com.melrodex.wildcreatures.entity.FlamingoEntity;
import com.melrodex.wildcreatures.entity.GorillaEntity;
import com.melrodex.wildcreatures.entity.JellyfishEntity;
import com.melrodex.wildcreatures.entity.MeerkatEntity;
import com.melrodex.wildcreatures.entity.MusselEntity;
import com.melrodex.wildcreatures.entity.OrcaEntity;
import com.melrodex.wildcreatures.entity.OtterEntity;
import com.melrodex.wildcreatures.entity.OwlEntity;
import com.melrodex.wildcreatures.entity.PantherEntity;
import com.melrodex.wildcreatures.entity.RaccoonEntity;
import com.melrodex.wildcreatures.entity.ScorpionEntity;
import com.melrodex.wildcreatures.entity.SharkEntity;
import com.melrodex.wildcreatures.entity.SnakeEntity;
import com.melrodex.wildcreatures.entity.WildBoarEntity;
import com.melrodex.wildcreatures.entity.projectile.DuckEggProjectile;
import com.melrodex.wildcreatures.entity.projectile.WildArrow;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds entity types that are registered later, when the registry event fires. get() on these
 * DeferredHolders works only after registration, so the spawn and attribute handlers read them
 * inside their events.
 */
public final class ModEntityTypes {
    /**
     * Declared before every holder field on purpose: static initializers run top to bottom, and
     * each field calls register, which uses this register. If it were moved below the fields,
     * those calls would find it still null.
     */
    private static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "wildcreatures");

    /**
     * sized takes width then height in blocks, so a shark's box is 1.8 wide and 0.85 tall.
     * clientTrackingRange is in chunks: clients keep receiving updates for a shark up to 12 chunks
     * away.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SharkEntity>> SHARK = register("shark", EntityType.Builder.of(SharkEntity::new, MobCategory.WATER_CREATURE)
            .sized(1.8F, 0.85F)
            .clientTrackingRange(12));

    /**
     * The crab is in the CREATURE category, not WATER_CREATURE, so it counts against the land
     * creature cap even though isCrabSpawnPosition also accepts water positions.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<CrabEntity>> CRAB = register("crab", EntityType.Builder.of(CrabEntity::new, MobCategory.CREATURE)
            .sized(0.75F, 0.35F)
            .clientTrackingRange(8));

    public static final DeferredHolder<EntityType<?>, EntityType<JellyfishEntity>> JELLYFISH = register("jellyfish", EntityType.Builder.of(JellyfishEntity::new, MobCategory.WATER_CREATURE)
            .sized(0.8F, 0.9F)
            .clientTrackingRange(8));

    /**
     * The mussel is a WATER_CREATURE and, like the shark and orca, uses isWaterSpawnPosition,
     * which only asks for water at the spawn position.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<MusselEntity>> MUSSEL = register("mussel", EntityType.Builder.of(MusselEntity::new, MobCategory.WATER_CREATURE)
            .sized(0.55F, 0.3F)
            .clientTrackingRange(6));

    public static final DeferredHolder<EntityType<?>, EntityType<DeerEntity>> DEER = register("deer", EntityType.Builder.of(DeerEntity::new, MobCategory.CREATURE)
            .sized(0.9F, 1.4F)
            .clientTrackingRange(10));

    public static final DeferredHolder<EntityType<?>, EntityType<WildBoarEntity>> WILD_BOAR = register("wild_boar", EntityType.Builder.of(WildBoarEntity::new, MobCategory.CREATURE)
            .sized(0.95F, 0.75F)
            .clientTrackingRange(10));

    public static final DeferredHolder<EntityType<?>, EntityType<BearEntity>> BEAR = register("bear", EntityType.Builder.of(BearEntity::new, MobCategory.CREATURE)
            .sized(2.35F, 2.25F)
            .clientTrackingRange(10));

    public static final DeferredHolder<EntityType<?>, EntityType<CrocodileEntity>> CROCODILE = register("crocodile", EntityType.Builder.of(CrocodileEntity::new, MobCategory.CREATURE)
            .sized(1.6F, 0.65F)
            .clientTrackingRange(10));

    public static final DeferredHolder<EntityType<?>, EntityType<SnakeEntity>> SNAKE = register("snake", EntityType.Builder.of(SnakeEntity::new, MobCategory.CREATURE)
            .sized(0.55F, 0.35F)
            .clientTrackingRange(8));

    public static final DeferredHolder<EntityType<?>, EntityType<ScorpionEntity>> SCORPION = register("scorpion", EntityType.Builder.of(ScorpionEntity::new, MobCategory.CREATURE)
            .sized(0.85F, 0.35F)
            .clientTrackingRange(8));

    public static final DeferredHolder<EntityType<?>, EntityType<DuckEntity>> DUCK = register("duck", EntityType.Builder.of(DuckEntity::new, MobCategory.CREATURE)
            .sized(0.55F, 0.65F)
            .clientTrackingRange(8));

    public static final DeferredHolder<EntityType<?>, EntityType<DucklingEntity>> DUCKLING = register("duckling", EntityType.Builder.of(DucklingEntity::new, MobCategory.CREATURE)
            .sized(0.35F, 0.45F)
            .clientTrackingRange(8));

    /**
     * The MISC category keeps the egg out of the natural spawn caps. updateInterval(10) sends its
     * position to clients every 10 ticks. It gets no attribute or spawn placement entry below.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<DuckEggProjectile>> DUCK_EGG_PROJECTILE = register("duck_egg_projectile",
            EntityType.Builder.of(DuckEggProjectile::new, MobCategory.MISC)
                    .sized(0.25F, 0.25F)
                    .clientTrackingRange(4)
                    .updateInterval(10));

    public static final DeferredHolder<EntityType<?>, EntityType<OwlEntity>> OWL = register("owl", EntityType.Builder.of(OwlEntity::new, MobCategory.CREATURE)
            .sized(0.55F, 0.85F)
            .clientTrackingRange(8));

    public static final DeferredHolder<EntityType<?>, EntityType<GorillaEntity>> GORILLA = register("gorilla", EntityType.Builder.of(GorillaEntity::new, MobCategory.CREATURE)
            .sized(1.45F, 1.85F)
            .clientTrackingRange(10));

    public static final DeferredHolder<EntityType<?>, EntityType<RaccoonEntity>> RACCOON = register("raccoon", EntityType.Builder.of(RaccoonEntity::new, MobCategory.CREATURE)
            .sized(0.65F, 0.55F)
            .clientTrackingRange(8));

    public static final DeferredHolder<EntityType<?>, EntityType<OtterEntity>> OTTER = register("otter", EntityType.Builder.of(OtterEntity::new, MobCategory.CREATURE)
            .sized(0.75F, 0.45F)
            .clientTrackingRange(8));

    public static final DeferredHolder<EntityType<?>, EntityType<OrcaEntity>> ORCA = register("orca", EntityType.Builder.of(OrcaEntity::new, MobCategory.WATER_CREATURE)
            .sized(3.8F, 1.8F)
            .clientTrackingRange(12));

    public static final DeferredHolder<EntityType<?>, EntityType<PantherEntity>> PANTHER = register("panther", EntityType.Builder.of(PantherEntity::new, MobCategory.CREATURE)
            .sized(0.75F, 0.7F)
            .clientTrackingRange(10));

    public static final DeferredHolder<EntityType<?>, EntityType<MeerkatEntity>> MEERKAT = register("meerkat", EntityType.Builder.of(MeerkatEntity::new, MobCategory.CREATURE)
            .sized(0.4F, 0.5F)
            .clientTrackingRange(8));

    public static final DeferredHolder<EntityType<?>, EntityType<EagleEntity>> EAGLE = register("eagle", EntityType.Builder.of(EagleEntity::new, MobCategory.CREATURE)
            .sized(0.6F, 0.85F)
            .clientTrackingRange(10));

    /**
     * AMBIENT puts fireflies in the ambient cap rather than the creature cap. Their spawns are
     * also gated by isFireflySpawnPosition.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<FireflyEntity>> FIREFLY = register("firefly", EntityType.Builder.of(FireflyEntity::new, MobCategory.AMBIENT)
            .sized(0.2F, 0.2F)
            .clientTrackingRange(6));

    public static final DeferredHolder<EntityType<?>, EntityType<FlamingoEntity>> FLAMINGO = register("flamingo", EntityType.Builder.of(FlamingoEntity::new, MobCategory.CREATURE)
            .sized(0.6F, 1.7F)
            .clientTrackingRange(10));

    public static final DeferredHolder<EntityType<?>, EntityType<BeaverEntity>> BEAVER = register("beaver", EntityType.Builder.of(BeaverEntity::new, MobCategory.CREATURE)
            .sized(0.7F, 0.5F)
            .clientTrackingRange(8));

    /**
     * Butterflies are AMBIENT like fireflies. Their placement check adds a season test through
     * SeasonSystemCompat.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ButterflyEntity>> BUTTERFLY = register("butterfly", EntityType.Builder.of(ButterflyEntity::new, MobCategory.AMBIENT)
            .sized(0.35F, 0.25F)
            .clientTrackingRange(8));

    /**
     * All three arrow types come from the same WildArrow constructor and builder settings. Only
     * the registry name tells them apart here.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<WildArrow>> SHARK_TOOTH_ARROW = registerArrow("shark_tooth_arrow");
    public static final DeferredHolder<EntityType<?>, EntityType<WildArrow>> VENOM_ARROW = registerArrow("venom_arrow");
    public static final DeferredHolder<EntityType<?>, EntityType<WildArrow>> OWL_FEATHER_ARROW = registerArrow("owl_feather_arrow");

    /**
     * Private so the class is never instantiated. Everything in it is static.
     */
    private ModEntityTypes() {
    }

    /**
     * Builds one arrow type: no loot table, a 0.5 by 0.5 box, eyes 0.13 above the base, tracking
     * out to 4 chunks, and a position sync every 20 ticks. A new builder is made on each call, so
     * the three arrow types never share one.
     */
    private static DeferredHolder<EntityType<?>, EntityType<WildArrow>> registerArrow(String name) {
        return register(name, EntityType.Builder.<WildArrow>of(WildArrow::new, MobCategory.MISC)
                .noLootTable()
                .sized(0.5F, 0.5F)
                .eyeHeight(0.13F)
                .clientTrackingRange(4)
                .updateInterval(20));
    }

    /**
     * Registration is lazy. The builder is caught in a supplier, and build runs only when the
     * registry event fires. The ResourceKey is made from WildCreatures.id(name) under
     * Registries.ENTITY_TYPE, so each built type carries the key for its own name. The returned
     * holder resolves to that type after registration.
     */
    private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> register(String name, EntityType.Builder<T> builder) {
        return ENTITY_TYPES.register(name, () -> builder.build(ResourceKey.create(Registries.ENTITY_TYPE, WildCreatures.id(name))));
    }

    /**
     * Entity types go on the mod bus. Attribute and spawn placement handlers are added on the
     * same bus and look up types through get().
     */
    public static void register(IEventBus modBus) {
        // Hooking the register onto the bus makes its entries get built during the registry event.
        // Without this, every get() on the holders would fail.
        ENTITY_TYPES.register(modBus);
        // The event type each listener receives comes from the parameter type of the method
        // reference.
        modBus.addListener(ModEntityTypes::registerAttributes);
        modBus.addListener(ModEntityTypes::registerSpawnPlacements);
    }

    /**
     * Each call sets the placement type, the heightmap used to pick spawn heights, and the
     * predicate that must pass. Operation.REPLACE swaps out any placement already present for that
     * type instead of combining with it. Only the types listed here get placements: the duckling,
     * the duck egg and the arrows have none.
     */
    private static void registerSpawnPlacements(RegisterSpawnPlacementsEvent event) {
        event.register(SHARK.get(), SpawnPlacementTypes.IN_WATER, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ModEntityTypes::isWaterSpawnPosition,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(ORCA.get(), SpawnPlacementTypes.IN_WATER, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ModEntityTypes::isWaterSpawnPosition,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(MUSSEL.get(), SpawnPlacementTypes.IN_WATER, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ModEntityTypes::isWaterSpawnPosition,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        // Butterflies use ON_GROUND placement, and isButterflyLandSpawnPosition adds the fluid and
        // floor checks on top of it.
        event.register(BUTTERFLY.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ModEntityTypes::isButterflyLandSpawnPosition,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        // Jellyfish have their own predicate, so changing it affects no other type.
        event.register(JELLYFISH.get(), SpawnPlacementTypes.IN_WATER, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ModEntityTypes::isOpenWaterSpawnPosition,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        // NO_RESTRICTIONS lets water positions through. isCrabSpawnPosition applies the ON_GROUND
        // test itself, only for the land case.
        event.register(CRAB.get(), SpawnPlacementTypes.NO_RESTRICTIONS, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ModEntityTypes::isCrabSpawnPosition,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);

        // The land animals share isLandWildlifeSpawnPosition. Its bound T extends Mob means each
        // of these types has to be a Mob type for the call to compile.
        event.register(DEER.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ModEntityTypes::isLandWildlifeSpawnPosition,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(WILD_BOAR.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ModEntityTypes::isLandWildlifeSpawnPosition,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(BEAR.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ModEntityTypes::isLandWildlifeSpawnPosition,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(CROCODILE.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ModEntityTypes::isLandWildlifeSpawnPosition,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(SNAKE.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ModEntityTypes::isLandWildlifeSpawnPosition,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(SCORPION.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ModEntityTypes::isLandWildlifeSpawnPosition,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(DUCK.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ModEntityTypes::isLandWildlifeSpawnPosition,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(OWL.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ModEntityTypes::isLandWildlifeSpawnPosition,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(GORILLA.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ModEntityTypes::isLandWildlifeSpawnPosition,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(RACCOON.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ModEntityTypes::isLandWildlifeSpawnPosition,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(OTTER.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ModEntityTypes::isLandWildlifeSpawnPosition,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(PANTHER.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ModEntityTypes::isLandWildlifeSpawnPosition,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(MEERKAT.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ModEntityTypes::isLandWildlifeSpawnPosition,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(EAGLE.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ModEntityTypes::isLandWildlifeSpawnPosition,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        // Fireflies skip the vanilla mob spawn rules and use the night-time surface check in
        // isFireflySpawnPosition.
        event.register(FIREFLY.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ModEntityTypes::isFireflySpawnPosition,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(FLAMINGO.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ModEntityTypes::isLandWildlifeSpawnPosition,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(BEAVER.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ModEntityTypes::isLandWildlifeSpawnPosition,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
    }

    /**
     * Only tests whether the fluid at pos is tagged as water. The type, spawn reason and random
     * source are ignored. A waterlogged block reports a water fluid state, so it passes too.
     */
    private static <T extends Entity> boolean isWaterSpawnPosition(EntityType<T> entityType, ServerLevelAccessor level,
            EntitySpawnReason spawnReason, BlockPos pos, RandomSource random) {
        return level.getFluidState(pos).is(FluidTags.WATER);
    }

    /**
     * All four conditions must hold, and the season check runs first. When it fails, the fluid and
     * block lookups are skipped.
     */
    private static boolean isButterflyLandSpawnPosition(EntityType<ButterflyEntity> entityType, ServerLevelAccessor level,
            EntitySpawnReason spawnReason, BlockPos pos, RandomSource random) {
        // Example: a position just above grass has no fluid at pos or below, and the block below
        // is not air, so it passes if the season check allows. A position on a water surface
        // fails, because the fluid below is water.
        return SeasonSystemCompat.canButterfliesSpawn(level)
                && level.getFluidState(pos).isEmpty()
                && level.getFluidState(pos.below()).isEmpty()
                && !level.getBlockState(pos.below()).isAir();
    }

    /**
     * Same test as isWaterSpawnPosition, but only the jellyfish uses it, so edits here reach
     * jellyfish alone.
     */
    private static <T extends Entity> boolean isOpenWaterSpawnPosition(EntityType<T> entityType, ServerLevelAccessor level,
            EntitySpawnReason spawnReason, BlockPos pos, RandomSource random) {
        return level.getFluidState(pos).is(FluidTags.WATER);
    }

    /**
     * Has two branches: a position in water needs only a solid floor, and any other position must
     * meet both the ground placement rules and the land wildlife rules.
     */
    private static boolean isCrabSpawnPosition(EntityType<CrabEntity> entityType, ServerLevelAccessor level,
            EntitySpawnReason spawnReason, BlockPos pos, RandomSource random) {
        // In the water branch, no mob rules or light checks apply. Example: water above sand
        // passes, because sand has a sturdy top face. Water above more water fails.
        if (level.getFluidState(pos).is(FluidTags.WATER)) {
            BlockPos floor = pos.below();
            return level.getBlockState(floor).isFaceSturdy(level, floor, Direction.UP);
        }

        // The ON_GROUND check runs here because the crab's registered placement type is
        // NO_RESTRICTIONS and enforces nothing.
        return SpawnPlacementTypes.ON_GROUND.isSpawnPositionOk(level, pos, entityType)
                && isLandWildlifeSpawnPosition(entityType, level, spawnReason, pos, random);
    }

    /**
     * Standard mob spawn rules, additionally requiring some sky light at the position.
     */
    private static <T extends Mob> boolean isLandWildlifeSpawnPosition(EntityType<T> entityType, ServerLevelAccessor level,
            EntitySpawnReason spawnReason, BlockPos pos, RandomSource random) {
        // SKY light is the stored sky light level from 0 to 15, not the time of day. A cave with
        // no opening to the sky has sky light 0, so it fails even when mob rules pass. An open
        // field at midnight still passes.
        return Mob.checkMobSpawnRules(entityType, level, spawnReason, pos, random)
                && level.getBrightness(LightLayer.SKY, pos) > 0;
    }

    /**
     * Unlike the land wildlife check, this one calls no vanilla mob rules. It only asks for
     * darkness outside, sky access, no fluid, and a non-air floor.
     */
    private static boolean isFireflySpawnPosition(EntityType<FireflyEntity> entityType, ServerLevelAccessor level,
            EntitySpawnReason spawnReason, BlockPos pos, RandomSource random) {
        // isDarkOutside is asked of the underlying server level, so it depends on that level's
        // time and weather. It does not depend on the light at pos.
        return level.getLevel().isDarkOutside()
                && level.getBrightness(LightLayer.SKY, pos) > 0
                && level.getFluidState(pos).isEmpty()
                && level.getFluidState(pos.below()).isEmpty()
                && !level.getBlockState(pos.below()).isAir();
    }

    /**
     * Each creature type gets an attribute set built from its own class's createAttributes. Every
     * holder field has an entry except the duck egg projectile and the three arrows. The holders'
     * get() is only valid here because this event fires after entity types are registered.
     */
    private static void registerAttributes(EntityAttributeCreationEvent event) {
        // Each build() call turns that class's attribute builder into the finished attribute set
        // that is stored for its type.
        event.put(SHARK.get(), SharkEntity.createAttributes().build());
        event.put(CRAB.get(), CrabEntity.createAttributes().build());
        event.put(JELLYFISH.get(), JellyfishEntity.createAttributes().build());
        event.put(MUSSEL.get(), MusselEntity.createAttributes().build());
        event.put(DEER.get(), DeerEntity.createAttributes().build());
        event.put(WILD_BOAR.get(), WildBoarEntity.createAttributes().build());
        event.put(BEAR.get(), BearEntity.createAttributes().build());
        event.put(CROCODILE.get(), CrocodileEntity.createAttributes().build());
        event.put(SNAKE.get(), SnakeEntity.createAttributes().build());
        event.put(SCORPION.get(), ScorpionEntity.createAttributes().build());
        event.put(DUCK.get(), DuckEntity.createAttributes().build());
        // The duckling gets attributes even though it has no spawn placement above, so it still
        // has attribute values whenever it is created.
        event.put(DUCKLING.get(), DucklingEntity.createAttributes().build());
        event.put(OWL.get(), OwlEntity.createAttributes().build());
        event.put(GORILLA.get(), GorillaEntity.createAttributes().build());
        event.put(RACCOON.get(), RaccoonEntity.createAttributes().build());
        event.put(OTTER.get(), OtterEntity.createAttributes().build());
        event.put(ORCA.get(), OrcaEntity.createAttributes().build());
        event.put(PANTHER.get(), PantherEntity.createAttributes().build());
        event.put(MEERKAT.get(), MeerkatEntity.createAttributes().build());
        event.put(EAGLE.get(), EagleEntity.createAttributes().build());
        event.put(FIREFLY.get(), FireflyEntity.createAttributes().build());
        event.put(FLAMINGO.get(), FlamingoEntity.createAttributes().build());
        event.put(BEAVER.get(), BeaverEntity.createAttributes().build());
        event.put(BUTTERFLY.get(), ButterflyEntity.createAttributes().build());
    }
}
