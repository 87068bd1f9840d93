// Stand-in for Minecraft's Player: game-mode flags, an inventory and item cooldowns on top of a
// living entity. Creative and spectator players take no damage.
package net.minecraft.world.entity.player;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    protected boolean creative;
    protected boolean spectator;

    protected Player(Level level) {
        super(EntityTypes.PLAYER, level);
    }

    /** Cooldowns count down each tick. */
    @Override
    public void tick() {
        super.tick();
        this.cooldowns.tick();
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return !this.creative && !this.spectator && super.hurtServer(level, source, amount);
    }

    public boolean isCreative() {
        return this.creative;
    }

    public boolean isSpectator() {
        return this.spectator;
    }

    public Inventory getInventory() {
        return this.inventory;
    }

    public ItemCooldowns getCooldowns() {
        return this.cooldowns;
    }
}
