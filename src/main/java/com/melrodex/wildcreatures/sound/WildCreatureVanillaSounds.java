/*
 * Maps each creature's ambient, hurt and death sounds, plus the gorilla's chest beat, to sound
 * events the base game already has. Every method is static and returns a SoundEvents constant on
 * each call, so callers never name a vanilla sound themselves, and changing a creature's voice
 * means editing one return line here.
 */
package com.melrodex.wildcreatures.sound;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

/**
 * Borrowed vanilla sounds for each creature, so the mod needs no sound files of its own.
 */
public final class WildCreatureVanillaSounds {
    /**
     * Only static lookups live here, so the private constructor keeps the class from being
     * instantiated.
     */
    private WildCreatureVanillaSounds() {
    }

    /**
     * Sharks take all three sounds from the guardian, the game's hostile water mob.
     */
    public static SoundEvent sharkAmbient() {
        return SoundEvents.GUARDIAN_AMBIENT;
    }

    public static SoundEvent sharkHurt() {
        return SoundEvents.GUARDIAN_HURT;
    }

    public static SoundEvent sharkDeath() {
        return SoundEvents.GUARDIAN_DEATH;
    }

    /**
     * The land variant of the turtle's ambient sound, not its underwater one.
     */
    public static SoundEvent crabAmbient() {
        return SoundEvents.TURTLE_AMBIENT_LAND;
    }

    public static SoundEvent crabHurt() {
        return SoundEvents.TURTLE_HURT;
    }

    public static SoundEvent crabDeath() {
        return SoundEvents.TURTLE_DEATH;
    }

    public static SoundEvent jellyfishAmbient() {
        return SoundEvents.SQUID_AMBIENT;
    }

    public static SoundEvent jellyfishHurt() {
        return SoundEvents.SQUID_HURT;
    }

    public static SoundEvent jellyfishDeath() {
        return SoundEvents.SQUID_DEATH;
    }

    public static SoundEvent musselAmbient() {
        return SoundEvents.SHULKER_AMBIENT;
    }

    /**
     * The shulker has separate hurt sounds for an open and a closed shell; the closed one is used
     * here.
     */
    public static SoundEvent musselHurt() {
        return SoundEvents.SHULKER_HURT_CLOSED;
    }

    public static SoundEvent musselDeath() {
        return SoundEvents.SHULKER_DEATH;
    }

    public static SoundEvent deerAmbient() {
        return SoundEvents.GOAT_AMBIENT;
    }

    public static SoundEvent deerHurt() {
        return SoundEvents.GOAT_HURT;
    }

    public static SoundEvent deerDeath() {
        return SoundEvents.GOAT_DEATH;
    }

    public static SoundEvent wildBoarAmbient() {
        return SoundEvents.HOGLIN_AMBIENT;
    }

    public static SoundEvent wildBoarHurt() {
        return SoundEvents.HOGLIN_HURT;
    }

    public static SoundEvent wildBoarDeath() {
        return SoundEvents.HOGLIN_DEATH;
    }

    /**
     * Bear sounds come from the polar bear.
     */
    public static SoundEvent bearAmbient() {
        return SoundEvents.POLAR_BEAR_AMBIENT;
    }

    public static SoundEvent bearHurt() {
        return SoundEvents.POLAR_BEAR_HURT;
    }

    public static SoundEvent bearDeath() {
        return SoundEvents.POLAR_BEAR_DEATH;
    }

    /**
     * Crocodile sounds come from the ravager, which also supplies the gorilla's chest beat.
     */
    public static SoundEvent crocodileAmbient() {
        return SoundEvents.RAVAGER_AMBIENT;
    }

    public static SoundEvent crocodileHurt() {
        return SoundEvents.RAVAGER_HURT;
    }

    public static SoundEvent crocodileDeath() {
        return SoundEvents.RAVAGER_DEATH;
    }

    /**
     * The snake mixes sources: a cat hiss as its idle sound, and silverfish sounds for being hurt
     * and dying.
     */
    public static SoundEvent snakeAmbient() {
        return SoundEvents.CAT_HISS;
    }

    public static SoundEvent snakeHurt() {
        return SoundEvents.SILVERFISH_HURT;
    }

    public static SoundEvent snakeDeath() {
        return SoundEvents.SILVERFISH_DEATH;
    }

    public static SoundEvent scorpionAmbient() {
        return SoundEvents.SPIDER_AMBIENT;
    }

    public static SoundEvent scorpionHurt() {
        return SoundEvents.SPIDER_HURT;
    }

    public static SoundEvent scorpionDeath() {
        return SoundEvents.SPIDER_DEATH;
    }

    /**
     * Duck sounds come straight from the chicken.
     */
    public static SoundEvent duckAmbient() {
        return SoundEvents.CHICKEN_AMBIENT;
    }

    public static SoundEvent duckHurt() {
        return SoundEvents.CHICKEN_HURT;
    }

    public static SoundEvent duckDeath() {
        return SoundEvents.CHICKEN_DEATH;
    }

    public static SoundEvent owlAmbient() {
        return SoundEvents.PARROT_AMBIENT;
    }

    public static SoundEvent owlHurt() {
        return SoundEvents.PARROT_HURT;
    }

    public static SoundEvent owlDeath() {
        return SoundEvents.PARROT_DEATH;
    }

    public static SoundEvent gorillaAmbient() {
        return SoundEvents.PANDA_AMBIENT;
    }

    public static SoundEvent gorillaHurt() {
        return SoundEvents.PANDA_HURT;
    }

    public static SoundEvent gorillaDeath() {
        return SoundEvents.PANDA_DEATH;
    }

    /**
     * The only sound here beyond the ambient, hurt and death set; it reuses the ravager's roar.
     */
    public static SoundEvent gorillaChestBeat() {
        return SoundEvents.RAVAGER_ROAR;
    }

    public static SoundEvent raccoonAmbient() {
        return SoundEvents.FOX_AMBIENT;
    }

    public static SoundEvent raccoonHurt() {
        return SoundEvents.FOX_HURT;
    }

    public static SoundEvent raccoonDeath() {
        return SoundEvents.FOX_DEATH;
    }

    public static SoundEvent otterAmbient() {
        return SoundEvents.OCELOT_AMBIENT;
    }

    public static SoundEvent otterHurt() {
        return SoundEvents.OCELOT_HURT;
    }

    public static SoundEvent otterDeath() {
        return SoundEvents.OCELOT_DEATH;
    }

    /**
     * The dolphin's in-water ambient sound, one of its ambient variants.
     */
    public static SoundEvent orcaAmbient() {
        return SoundEvents.DOLPHIN_AMBIENT_WATER;
    }

    public static SoundEvent orcaHurt() {
        return SoundEvents.DOLPHIN_HURT;
    }

    public static SoundEvent orcaDeath() {
        return SoundEvents.DOLPHIN_DEATH;
    }

    /**
     * The plain cat ambient, not the hiss the snake uses.
     */
    public static SoundEvent pantherAmbient() {
        return SoundEvents.CAT_AMBIENT;
    }

    public static SoundEvent pantherHurt() {
        return SoundEvents.CAT_HURT;
    }

    public static SoundEvent pantherDeath() {
        return SoundEvents.CAT_DEATH;
    }

    public static SoundEvent meerkatAmbient() {
        return SoundEvents.RABBIT_AMBIENT;
    }

    public static SoundEvent meerkatHurt() {
        return SoundEvents.RABBIT_HURT;
    }

    public static SoundEvent meerkatDeath() {
        return SoundEvents.RABBIT_DEATH;
    }

    /**
     * Eagles borrow the phantom, the game's flying hostile mob.
     */
    public static SoundEvent eagleAmbient() {
        return SoundEvents.PHANTOM_AMBIENT;
    }

    public static SoundEvent eagleHurt() {
        return SoundEvents.PHANTOM_HURT;
    }

    public static SoundEvent eagleDeath() {
        return SoundEvents.PHANTOM_DEATH;
    }

    public static SoundEvent flamingoAmbient() {
        return SoundEvents.FROG_AMBIENT;
    }

    public static SoundEvent flamingoHurt() {
        return SoundEvents.FROG_HURT;
    }

    public static SoundEvent flamingoDeath() {
        return SoundEvents.FROG_DEATH;
    }

    /**
     * The sniffer calls its idle sound IDLE rather than AMBIENT; it fills the same ambient slot
     * here.
     */
    public static SoundEvent beaverAmbient() {
        return SoundEvents.SNIFFER_IDLE;
    }

    public static SoundEvent beaverHurt() {
        return SoundEvents.SNIFFER_HURT;
    }

    public static SoundEvent beaverDeath() {
        return SoundEvents.SNIFFER_DEATH;
    }
}
