/*
 * Entry point of the mod, run once by the loader with the mod's own event bus. The constructor
 * first loads both config sets and hands the mod bus to each registrar. It then defers compat
 * setup until common setup and registers client hooks only on the client side. Last, it attaches
 * listeners on the game-wide bus for command registration, entity deaths, brewing recipes and the
 * end of every server tick. These listeners pass the event's dispatcher, entity, builder or server
 * on to the handler for that feature.
 */
package com.melrodex.wildcreatures;

import com.melrodex.wildcreatures.client.WildCreaturesClient;
import com.melrodex.wildcreatures.command.ModCommands;
import com.melrodex.wildcreatures.compat.LoyalCompanionsCompat;
import com.melrodex.wildcreatures.config.WildCreaturesConfig;
import com.melrodex.wildcreatures.config.WildCreaturesUpdateConfig;
import com.melrodex.wildcreatures.item.DownPaddedBoots;
import com.melrodex.wildcreatures.loot.HeadDrops;
import com.melrodex.wildcreatures.registry.ModBiomeModifiers;
import com.melrodex.wildcreatures.registry.ModBlockEntities;
import com.melrodex.wildcreatures.registry.ModBlocks;
import com.melrodex.wildcreatures.registry.ModBrewing;
import com.melrodex.wildcreatures.registry.ModEntityTypes;
import com.melrodex.wildcreatures.registry.ModItems;
import com.melrodex.wildcreatures.registry.ModWaterCreatureSpawner;
import com.melrodex.wildcreatures.update.ModUpdateChecker;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;

@Mod(WildCreatures.MOD_ID)
public class WildCreatures {

	public static final String MOD_ID = "wildcreatures";
	public static final Logger LOGGER = LogUtils.getLogger();

	/**
	 * Builds an identifier in this mod's namespace, so id("rug") gives wildcreatures:rug.
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}

	public WildCreatures(IEventBus modBus, ModContainer container) {
		// Both configs load before any registrar below runs, so their values are already in place
		// while registration happens.
		WildCreaturesConfig.load();
		WildCreaturesUpdateConfig.load();

		ModEntityTypes.register(modBus);
		ModBlocks.register(modBus);
		ModBlockEntities.register(modBus);
		ModItems.register(modBus);
		ModBiomeModifiers.register(modBus);

		// enqueueWork runs the compat registration on the main thread once setup work is done, not
		// on the parallel setup worker that delivers this event.
		modBus.addListener((FMLCommonSetupEvent event) ->
				event.enqueueWork(LoyalCompanionsCompat::register)
		);

		// Client-only hooks sit behind the distribution check so a dedicated server never touches
		// the client class.
		if (FMLEnvironment.getDist() == Dist.CLIENT) {
			WildCreaturesClient.register(modBus);
		}

		NeoForge.EVENT_BUS.addListener((RegisterCommandsEvent event) ->
			ModCommands.register(event.getDispatcher())
		);

		NeoForge.EVENT_BUS.addListener((LivingDeathEvent event) ->
			HeadDrops.onDeath(event.getEntity(), event.getSource())
		);

		NeoForge.EVENT_BUS.addListener((RegisterBrewingRecipesEvent event) ->
			ModBrewing.addMixes(event.getBuilder())
		);

		// The Post phase fires after each server tick has run, and these three handlers run in
		// this order on every tick.
		NeoForge.EVENT_BUS.addListener((ServerTickEvent.Post event) -> {
			ModWaterCreatureSpawner.tickServer(event.getServer());
			ModUpdateChecker.tickServer(event.getServer());
			DownPaddedBoots.tickServer(event.getServer());
		});

		LOGGER.info("Wild Creatures initialized.");
	}
}
