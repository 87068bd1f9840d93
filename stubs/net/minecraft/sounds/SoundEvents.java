// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod names, each keeping its id.
package net.minecraft.sounds;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    /**
     * Each id is the dotted name given here with no category prefix, unlike Minecraft, whose sound
     * ids carry one, such as entity. for mob sounds, so these ids do not match the game's.
     */
    public static final SoundEvent ARMOR_EQUIP_LEATHER = sound("armor.equip.leather");
    public static final SoundEvent ARMOR_EQUIP_TURTLE = sound("armor.equip.turtle");
    public static final SoundEvent BOTTLE_FILL = sound("bottle.fill");
    public static final SoundEvent CAT_AMBIENT = sound("cat.ambient");
    public static final SoundEvent CAT_DEATH = sound("cat.death");
    public static final SoundEvent CAT_HISS = sound("cat.hiss");
    public static final SoundEvent CAT_HURT = sound("cat.hurt");
    public static final SoundEvent CHICKEN_AMBIENT = sound("chicken.ambient");
    public static final SoundEvent CHICKEN_DEATH = sound("chicken.death");
    public static final SoundEvent CHICKEN_EGG = sound("chicken.egg");
    public static final SoundEvent CHICKEN_HURT = sound("chicken.hurt");
    public static final SoundEvent DOLPHIN_AMBIENT_WATER = sound("dolphin.ambient.water");
    public static final SoundEvent DOLPHIN_DEATH = sound("dolphin.death");
    public static final SoundEvent DOLPHIN_HURT = sound("dolphin.hurt");
    public static final SoundEvent EGG_THROW = sound("egg.throw");
    public static final SoundEvent FOX_AMBIENT = sound("fox.ambient");
    public static final SoundEvent FOX_DEATH = sound("fox.death");
    public static final SoundEvent FOX_HURT = sound("fox.hurt");
    public static final SoundEvent FROG_AMBIENT = sound("frog.ambient");
    public static final SoundEvent FROG_DEATH = sound("frog.death");
    public static final SoundEvent FROG_HURT = sound("frog.hurt");
    public static final SoundEvent GOAT_AMBIENT = sound("goat.ambient");
    public static final SoundEvent GOAT_DEATH = sound("goat.death");
    public static final SoundEvent GOAT_HURT = sound("goat.hurt");
    public static final SoundEvent GUARDIAN_AMBIENT = sound("guardian.ambient");
    public static final SoundEvent GUARDIAN_DEATH = sound("guardian.death");
    public static final SoundEvent GUARDIAN_HURT = sound("guardian.hurt");
    public static final SoundEvent HOGLIN_AMBIENT = sound("hoglin.ambient");
    public static final SoundEvent HOGLIN_DEATH = sound("hoglin.death");
    public static final SoundEvent HOGLIN_HURT = sound("hoglin.hurt");
    public static final SoundEvent OCELOT_AMBIENT = sound("ocelot.ambient");
    public static final SoundEvent OCELOT_DEATH = sound("ocelot.death");
    public static final SoundEvent OCELOT_HURT = sound("ocelot.hurt");
    public static final SoundEvent PANDA_AMBIENT = sound("panda.ambient");
    public static final SoundEvent PANDA_DEATH = sound("panda.death");
    public static final SoundEvent PANDA_HURT = sound("panda.hurt");
    public static final SoundEvent PARROT_AMBIENT = sound("parrot.ambient");
    public static final SoundEvent PARROT_DEATH = sound("parrot.death");
    public static final SoundEvent PARROT_HURT = sound("parrot.hurt");
    public static final SoundEvent PHANTOM_AMBIENT = sound("phantom.ambient");
    public static final SoundEvent PHANTOM_DEATH = sound("phantom.death");
    public static final SoundEvent PHANTOM_HURT = sound("phantom.hurt");
    public static final SoundEvent POLAR_BEAR_AMBIENT = sound("polar.bear.ambient");
    public static final SoundEvent POLAR_BEAR_DEATH = sound("polar.bear.death");
    public static final SoundEvent POLAR_BEAR_HURT = sound("polar.bear.hurt");
    public static final SoundEvent RABBIT_AMBIENT = sound("rabbit.ambient");
    public static final SoundEvent RABBIT_DEATH = sound("rabbit.death");
    public static final SoundEvent RABBIT_HURT = sound("rabbit.hurt");
    public static final SoundEvent RAVAGER_AMBIENT = sound("ravager.ambient");
    public static final SoundEvent RAVAGER_DEATH = sound("ravager.death");
    public static final SoundEvent RAVAGER_HURT = sound("ravager.hurt");
    public static final SoundEvent RAVAGER_ROAR = sound("ravager.roar");
    public static final SoundEvent SHULKER_AMBIENT = sound("shulker.ambient");
    public static final SoundEvent SHULKER_DEATH = sound("shulker.death");
    public static final SoundEvent SHULKER_HURT_CLOSED = sound("shulker.hurt.closed");
    public static final SoundEvent SILVERFISH_DEATH = sound("silverfish.death");
    public static final SoundEvent SILVERFISH_HURT = sound("silverfish.hurt");
    public static final SoundEvent SNIFFER_DEATH = sound("sniffer.death");
    public static final SoundEvent SNIFFER_HURT = sound("sniffer.hurt");
    public static final SoundEvent SNIFFER_IDLE = sound("sniffer.idle");
    public static final SoundEvent SPIDER_AMBIENT = sound("spider.ambient");
    public static final SoundEvent SPIDER_DEATH = sound("spider.death");
    public static final SoundEvent SPIDER_HURT = sound("spider.hurt");
    public static final SoundEvent SQUID_AMBIENT = sound("squid.ambient");
    public static final SoundEvent SQUID_DEATH = sound("squid.death");
    public static final SoundEvent SQUID_HURT = sound("squid.hurt");
    public static final SoundEvent TURTLE_AMBIENT_LAND = sound("turtle.ambient.land");
    public static final SoundEvent TURTLE_DEATH = sound("turtle.death");
    public static final SoundEvent TURTLE_HURT = sound("turtle.hurt");
    public static final SoundEvent WOOD_HIT = sound("wood.hit");
    /**
     * A list of eight plain SoundEvents, unlike Minecraft, where the goat horn variants are
     * registered holders.
     */
    public static final List<SoundEvent> GOAT_HORN_SOUND_VARIANTS = IntStream.range(0, 8)
            .mapToObj(i -> sound("goat_horn.sound." + i)).toList();

    private SoundEvents() {
    }

    private static SoundEvent sound(String name) {
        // Only builds the record; nothing is registered, unlike Minecraft's sound constants.
        return new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", name));
    }
}
