// Stand-in for Minecraft's CommandSourceStack: who runs a command (permission level, position,
// level, server, entity) and where its feedback goes (the console prints it, a player gets it
// as a chat message; the receiver is given by whoever makes the source).
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final Consumer<Component> receiver;
    private final int permissionLevel;
    private final Vec3 position;
    private final ServerLevel level;
    private final MinecraftServer server;
    private final Entity entity;

    public CommandSourceStack(Consumer<Component> receiver, int permissionLevel, Vec3 position, ServerLevel level,
            MinecraftServer server, Entity entity) {
        this.receiver = receiver;
        this.permissionLevel = permissionLevel;
        this.position = position;
        this.level = level;
        this.server = server;
        this.entity = entity;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public Vec3 getPosition() {
        return position;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public Entity getEntity() {
        return entity;
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        receiver.accept(message.get());
    }

    public void sendFailure(Component message) {
        receiver.accept(message);
    }
}
