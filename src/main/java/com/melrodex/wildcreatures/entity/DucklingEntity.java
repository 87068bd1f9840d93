/*
 * Stands in only briefly for a duck. On its first server tick while alive, it converts itself into
 * a baby duck and passes on a stored grow-up time when one was saved.
 */
package com.melrodex.wildcreatures.entity;

import com.melrodex.wildcreatures.registry.ModEntityTypes;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ConversionParams;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class DucklingEntity extends AbstractWildCreatureEntity {
    /**
     * -1 means no grow-up time was set; only positive values are passed on to the duck.
     */
    private int growUpTime = -1;

    public DucklingEntity(EntityType<? extends DucklingEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return baseAttributes(4.0, 0.2);
    }

    @Override
    public void tick() {
        super.tick();
        // Ducklings are replaced by baby ducks as soon as they tick on the server.
        if (this.level() instanceof ServerLevel && this.isAlive()) {
            convertTo(ModEntityTypes.DUCK.get(), ConversionParams.single(this, false, false), duck -> {
                duck.setBaby(true);
                if (this.growUpTime > 0) {
                    // A negative age is the time left as a baby, so a growUpTime of 24000 gives
                    // the duck an age of -24000.
                    duck.setAge(-this.growUpTime);
                }
            });
        }
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("GrowUpTime", this.growUpTime);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // A save without GrowUpTime keeps the current value, normally -1.
        this.growUpTime = input.getIntOr("GrowUpTime", this.growUpTime);
    }
}
