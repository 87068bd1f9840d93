// Stand-in for Minecraft's Player: game-mode flags and item cooldowns on top of a living entity.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    protected boolean creative;
    protected boolean spectator;

    protected Player(Level level) {
        super(EntityTypes.PLAYER, level);
    }

    public boolean isCreative() {
        return this.creative;
    }

    public boolean isSpectator() {
        return this.spectator;
    }

    public ItemCooldowns getCooldowns() {
        return this.cooldowns;
    }
}
