// Stand-in for Minecraft's vanilla entity types: the ones this mod names, plus the player and item
// types the stand-ins themselves use, and a creeper (it can be charged). Vanilla
// creatures are plain animals or swimming mobs (fish breathe under water).
package net.minecraft.world.entity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;

public final class EntityTypes {
    public static final EntityType<Player> PLAYER = vanilla("player", EntityType.Builder.<Player>of(null, MobCategory.MISC));
    /**
     * The null factory makes create return null here, while Minecraft's item type builds an
     * ItemEntity.
     */
    public static final EntityType<ItemEntity> ITEM = vanilla("item", EntityType.Builder.<ItemEntity>of(null, MobCategory.MISC).sized(0.25F, 0.25F));
    /**
     * Minecraft files the creeper under MONSTER, not MISC.
     */
    public static final EntityType<Creeper> CREEPER = vanilla("creeper", EntityType.Builder.<Creeper>of(Creeper::new, MobCategory.MISC).sized(0.6F, 1.7F));
    public static final EntityType<Animal> CHICKEN = animal("chicken", 0.4F, 0.7F);
    public static final EntityType<Animal> RABBIT = animal("rabbit", 0.4F, 0.5F);
    public static final EntityType<Animal> PARROT = animal("parrot", 0.5F, 0.9F);
    public static final EntityType<Animal> FROG = animal("frog", 0.5F, 0.5F);
    /**
     * Minecraft puts cod and salmon in WATER_AMBIENT.
     */
    public static final EntityType<PathfinderMob> COD = fish("cod", 0.5F, 0.3F);
    public static final EntityType<PathfinderMob> SALMON = fish("salmon", 0.7F, 0.4F);

    private EntityTypes() {
    }

    private static EntityType<Animal> animal(String name, float width, float height) {
        return vanilla(name, EntityType.Builder.<Animal>of((type, level) -> new Animal(type, level) {
        }, MobCategory.CREATURE).sized(width, height));
    }

    private static EntityType<PathfinderMob> fish(String name, float width, float height) {
        return vanilla(name, EntityType.Builder.<PathfinderMob>of((type, level) -> new PathfinderMob(type, level) {
            @Override
            public boolean canBreatheUnderwater() {
                return true;
            }
        }, MobCategory.WATER_CREATURE).sized(width, height));
    }

    private static <T extends Entity> EntityType<T> vanilla(String name, EntityType.Builder<T> builder) {
        return builder.build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("minecraft", name)));
    }
}
