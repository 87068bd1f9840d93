// Stand-in for Minecraft's MinecraftServer: its levels, players, recipes, brewing and commands, and
// the server tick (each level ticks, then NeoForge's ServerTickEvent.Post is posted).
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    protected final List<ServerLevel> levels = new ArrayList<>();
    private final PlayerList playerList = new PlayerList();
    private final RecipeManager recipeManager = new RecipeManager();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    protected PotionBrewing potionBrewing = new PotionBrewing.Builder().build();
    protected Vec3 spawnPosition = Vec3.ZERO;
    protected int tickCount;
    private boolean running = true;

    public Iterable<ServerLevel> getAllLevels() {
        return levels;
    }

    public ServerLevel overworld() {
        for (ServerLevel level : levels) {
            if (level.dimension() == Level.OVERWORLD) {
                return level;
            }
        }
        return null;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public PotionBrewing potionBrewing() {
        return potionBrewing;
    }

    public CommandDispatcher<CommandSourceStack> getCommands() {
        return commands;
    }

    // The console: permission level 4, standing at the world spawn.
    public CommandSourceStack createCommandSourceStack(Consumer<Component> receiver) {
        return new CommandSourceStack(receiver, 4, spawnPosition, overworld(), this, null);
    }

    // Runs one command line; a line the dispatcher refuses is reported to the source and gives 0.
    public int runCommand(String command, CommandSourceStack source) {
        try {
            return commands.execute(command, source);
        } catch (CommandSyntaxException exception) {
            source.sendFailure(Component.literal(exception.getMessage()));
            return 0;
        }
    }

    public int getTickCount() {
        return tickCount;
    }

    public void tick() {
        tickCount++;
        for (ServerLevel level : levels) {
            level.tick();
        }
        // Only the Post event is posted here, while NeoForge also posts ServerTickEvent.Pre before
        // the levels tick.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    public boolean isRunning() {
        return running;
    }

    public void halt() {
        running = false;
    }
}
