package com.melrodex.wildcreatures;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.Main;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.gamerules.GameRules;

/**
 * Boots the host once for every test, as the start does, in a fresh game folder, and keeps what
 * the boot logged.
 */
public final class TestServer {
    private static DedicatedServer server;
    private static String bootLog;

    private TestServer() {
    }

    public static synchronized DedicatedServer get() {
        if (server == null) {
            PrintStream err = System.err;
            ByteArrayOutputStream log = new ByteArrayOutputStream();
            try {
                System.setProperty("gameDir", Files.createTempDirectory("wildcreatures").toString());
                // The update check of every run asks this machine, where nothing answers.
                System.setProperty("wildcreatures.updateUrl", "http://127.0.0.1:1/latest.json");
                System.setErr(new PrintStream(new OutputStream() {
                    @Override
                    public void write(int b) {
                        log.write(b);
                        err.write(b);
                    }
                }, true));
                server = Main.boot();
                // Tests put their own creatures in the world; the spawning test turns this back on.
                server.overworld().getGameRules().set(GameRules.SPAWN_MOBS, false);
            } catch (Exception exception) {
                throw new IllegalStateException(exception);
            } finally {
                System.setErr(err);
            }
            bootLog = log.toString();
        }
        return server;
    }

    public static String bootLog() {
        get();
        return bootLog;
    }

    /** Takes every entity out of the overworld, forgets the sounds played and sets the time back to morning. */
    public static void clearWorld() {
        ServerLevel level = get().overworld();
        List.copyOf(level.getAllEntities()).forEach(Entity::discard);
        get().getPlayerList().getPlayers().clear();
        level.getAllEntities().clear();
        level.getSoundsPlayed().clear();
        level.setDayTime(1000L);
    }

    /** Runs a command line from a source with the given permission level; returns what it sent back. */
    public static List<String> run(String command, int permission) {
        List<String> messages = new ArrayList<>();
        DedicatedServer server = get();
        CommandSourceStack console = server.createCommandSourceStack(message -> messages.add(message.getString()));
        CommandSourceStack source = new CommandSourceStack(message -> messages.add(message.getString()), permission,
                console.getPosition(), console.getLevel(), server, null);
        messages.add("result " + server.runCommand(command, source));
        return messages;
    }
}
