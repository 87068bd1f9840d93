// Stand-in for Minecraft's GameEvent: the game events the mod emits, and the context they carry.
package net.minecraft.world.level.gameevent;

import net.minecraft.world.entity.Entity;

import org.jspecify.annotations.Nullable;

public final class GameEvent {
    public static final GameEvent INSTRUMENT_PLAY = new GameEvent();

    private GameEvent() {
    }

    public record Context(@Nullable Entity sourceEntity) {
        public static Context of(@Nullable Entity sourceEntity) {
            return new Context(sourceEntity);
        }
    }
}
