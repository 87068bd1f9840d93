// Stand-in for Minecraft's ServerPlayer: a named player on a server, in a server level, with a game
// mode, a permission level and the system messages sent to it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final String name;
    private final List<Component> messages = new ArrayList<>();
    private int permissionLevel;

    /** A survival player with permission level 0; add it to the level (and the player list) yourself. */
    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level);
        this.name = name;
    }

    /** Survival is neither flag. */
    public void setGameMode(boolean creative, boolean spectator) {
        this.creative = creative;
        this.spectator = spectator;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermissions(int level) {
        return this.permissionLevel >= level;
    }

    public void sendSystemMessage(Component message) {
        this.messages.add(message);
    }

    /** Every system message sent so far, oldest first. */
    public List<Component> getSystemMessages() {
        return this.messages;
    }

    @Override
    public String toString() {
        return "ServerPlayer[" + this.name + "]";
    }
}
