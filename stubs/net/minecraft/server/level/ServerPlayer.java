// Stand-in for Minecraft's ServerPlayer: a player in a server level with a permission level and the
// system messages sent to it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final List<Component> messages = new ArrayList<>();
    protected int permissionLevel;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public boolean hasPermissions(int level) {
        return this.permissionLevel >= level;
    }

    public void sendSystemMessage(Component message) {
        this.messages.add(message);
    }
}
