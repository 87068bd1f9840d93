// Stand-in for the dedicated server's start, doing what NeoForge and the server do at launch: read
// each mod's META-INF/neoforge.mods.toml, build its mod bus, construct its @Mod class, fire the
// registry and setup events, load the data (tags, recipes, biome modifiers), make a small fixed
// world, register the commands, then tick 20 times a second and run each stdin line as a console
// command until "stop" (or the end of input). Settings: -DgameDir (config/ lives there), -Dmods
// (other mods that count as loaded), -Ddist=client (the client dist).
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.slf4j.Logger;

public final class Main {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final Pattern TOML_VALUE = Pattern.compile("(?m)^\\s*(modId|version)\\s*=\\s*\"([^\"]*)\"");

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        MinecraftServer server = boot();
        CommandSourceStack console = server.createCommandSourceStack(message -> System.out.println(message.getString()));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException ignored) {
            }
            lines.add("stop");
        }, "Server console");
        reader.setDaemon(true);
        reader.start();

        long nextTick = System.nanoTime();
        while (server.isRunning()) {
            server.tick();
            for (String line = lines.poll(); line != null && server.isRunning(); line = lines.poll()) {
                String command = line.strip().replaceFirst("^/", "");
                // Here stop is caught before the dispatcher, while in the game it is a registered
                // command that halts the server.
                if (command.equals("stop")) {
                    server.halt();
                } else if (!command.isEmpty()) {
                    server.runCommand(command, console);
                }
            }
            nextTick += 50_000_000L;
            Thread.sleep(Math.max(0L, (nextTick - System.nanoTime()) / 1_000_000L));
        }
        LOGGER.info("Stopping the server");
    }

    /**
     * Starts the mods and the world as the game would, and returns the server ready to tick.
     */
    public static DedicatedServer boot() throws Exception {
        ClassLoader loader = Main.class.getClassLoader();
        List<IEventBus> modBuses = new ArrayList<>();
        for (URL toml : Collections.list(loader.getResources(MODS_TOML))) {
            modBuses.add(constructMod(loader, toml));
        }

        vanillaEntries(Blocks.class, Block.class, BuiltInRegistries.BLOCK);
        vanillaEntries(Fluids.class, Fluid.class, BuiltInRegistries.FLUID);
        vanillaEntries(EntityTypes.class, Object.class, BuiltInRegistries.ENTITY_TYPE);
        vanillaEntries(Items.class, Item.class, BuiltInRegistries.ITEM);
        DedicatedServer server = new DedicatedServer();
        for (Registry<?> registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.FLUID, BuiltInRegistries.ENTITY_TYPE,
                BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.ITEM, BuiltInRegistries.CREATIVE_MODE_TAB, server.biomeModifierSerializers)) {
            RegisterEvent event = post(modBuses, new RegisterEvent(registry.key()));
            event.getEntries().forEach((id, value) -> register(registry, Identifier.parse(id), value));
        }

        EntityAttributeCreationEvent attributes = post(modBuses, new EntityAttributeCreationEvent());
        attributes.getAttributes().forEach(net.minecraft.world.entity.ai.attributes.DefaultAttributes::put);
        for (RegisterSpawnPlacementsEvent.Placement<?> placement : post(modBuses, new RegisterSpawnPlacementsEvent()).getPlacements()) {
            addPlacement(placement);
        }

        List<ResourceKey<CreativeModeTab>> tabs = new ArrayList<>(
                Main.<ResourceKey<CreativeModeTab>>constants(CreativeModeTabs.class, ResourceKey.class).values());
        BuiltInRegistries.CREATIVE_MODE_TAB.holders().forEach(holder -> tabs.add(holder.key()));
        for (ResourceKey<CreativeModeTab> tab : tabs) {
            server.creativeTabContents.put(tab, post(modBuses, new BuildCreativeModeTabContentsEvent(tab)).getEntries());
        }
        // Here each mod bus gets the event in turn on this thread, while FML dispatches common
        // setup to the mods in parallel and runs the enqueued work afterwards.
        post(modBuses, new FMLCommonSetupEvent()).runEnqueuedWork();
        PotionBrewing.Builder brewing = new PotionBrewing.Builder();
        NeoForge.EVENT_BUS.post(new RegisterBrewingRecipesEvent(brewing));
        server.potionBrewing = brewing.build();

        List<Path> dataRoots = dataRoots(loader);
        for (ResourceKey<Biome> biome : Main.<ResourceKey<Biome>>constants(Biomes.class, ResourceKey.class).values()) {
            server.biomes.register(biome.identifier(), new Biome());
        }
        // Data-pack biomes of the other mods that count as loaded.
        loadData(dataRoots, "worldgen/biome", (file, json) -> {
            if (ModList.get().isLoaded(file.getNamespace())) {
                server.biomes.register(file, new Biome());
            }
        });
        loadData(dataRoots, "tags", (file, json) -> bindTag(server, file, json));
        loadData(dataRoots, "recipe", (file, json) -> server.getRecipeManager().add(
                new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, file), json)));
        loadData(dataRoots, "neoforge/biome_modifier", (file, json) -> applyBiomeModifier(server, json));
        server.makeWorld();
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            // As the client does when it loads resources: each renderer is built from its factory. The
            // client then joins the overworld.
            EntityRenderersEvent.RegisterRenderers renderers = post(modBuses, new EntityRenderersEvent.RegisterRenderers());
            renderers.getEntityRenderers().forEach((type, provider) -> server.entityRenderers.put(type,
                    provider.create(new net.minecraft.client.renderer.entity.EntityRendererProvider.Context())));
            renderers.getBlockEntityRenderers().forEach((type, provider) -> server.blockEntityRenderers.put(type,
                    provider.create(new net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider.Context())));
            net.minecraft.client.Minecraft.getInstance().level = server.overworld();
        }

        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands()));
        LOGGER.info("Done: {} mod(s), {} entity types, {} blocks, {} items, {} recipes", modBuses.size(),
                BuiltInRegistries.ENTITY_TYPE.holders().size(), BuiltInRegistries.BLOCK.holders().size(),
                BuiltInRegistries.ITEM.holders().size(), server.getRecipeManager().getRecipes().size());
        return server;
    }

    // Reads the mod's id and version, registers its container and constructs its @Mod class with a
    // new mod bus and that container.
    private static IEventBus constructMod(ClassLoader loader, URL toml) throws Exception {
        String text;
        try (var in = toml.openStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String modId = null;
        String version = "0";
        // Only the quoted modId and version lines are matched, and the last of each wins, so a
        // file listing several mods yields one container. FML instead parses the full TOML, makes
        // one container per mods entry and substitutes ${file.jarVersion}, which stays literal
        // here.
        for (Matcher matcher = TOML_VALUE.matcher(text); matcher.find(); ) {
            if (matcher.group(1).equals("modId")) {
                modId = matcher.group(2);
            } else {
                version = matcher.group(2);
            }
        }
        ModContainer container = new ModContainer(modId, version);
        ModList.get().addMod(container);
        IEventBus modBus = BusBuilder.builder().build();
        Path root = pathOf(toml).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                Class<?> type;
                try {
                    // Every class file is loaded, without initialising it, to read its @Mod
                    // annotation, while FML finds @Mod classes from its scanned annotation data.
                    type = Class.forName(name, false, loader);
                } catch (LinkageError | ClassNotFoundException skipped) {
                    continue;
                }
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) {
                    LOGGER.info("Loading mod {} {}", modId, version);
                    // Only a constructor taking exactly an IEventBus and a ModContainer works
                    // here, while FML injects any of IEventBus, ModContainer and Dist, in any
                    // order, or none.
                    type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
                }
            }
        }
        return modBus;
    }

    private static <E extends Event> E post(List<IEventBus> buses, E event) {
        buses.forEach(bus -> bus.post(event));
        return event;
    }

    // Vanilla entries are the constants of their class, named by the field: OAK_LOG is minecraft:oak_log.
    private static void vanillaEntries(Class<?> owner, Class<?> type, Registry<?> registry) throws IllegalAccessException {
        constants(owner, type).forEach((name, value) -> register(registry, Identifier.fromNamespaceAndPath("minecraft", name.toLowerCase()), value));
    }

    // Blocks, items and fluids carry their own holder, so their tag checks see what is bound here.
    @SuppressWarnings("unchecked")
    private static <T> void register(Registry<T> registry, Identifier id, Object value) {
        Holder.Reference<?> own = value instanceof Block block ? block.builtInRegistryHolder()
                : value instanceof Item item ? item.builtInRegistryHolder()
                : value instanceof Fluid fluid ? fluid.builtInRegistryHolder() : null;
        if (own != null) {
            registry.register((Holder.Reference<T>) own);
        } else {
            registry.register(id, (T) value);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void addPlacement(RegisterSpawnPlacementsEvent.Placement placement) {
        SpawnPlacements.register(placement.entityType(), placement.placementType(), placement.heightmap(), placement.predicate());
    }

    // The class's public static fields of that type, by field name, in the order the class gives them.
    @SuppressWarnings("unchecked")
    private static <T> Map<String, T> constants(Class<?> owner, Class<?> type) throws IllegalAccessException {
        Map<String, T> values = new LinkedHashMap<>();
        for (Field field : owner.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && type.isAssignableFrom(field.getType())) {
                values.put(field.getName(), (T) field.get(null));
            }
        }
        return values;
    }

    private static Path pathOf(URL url) throws Exception {
        URI uri = url.toURI();
        if (!uri.getScheme().equals("jar")) {
            return Paths.get(uri);
        }
        try {
            FileSystems.newFileSystem(uri, Map.of());
        } catch (FileSystemAlreadyExistsException ignored) {
        }
        return Paths.get(uri);
    }

    private static List<Path> dataRoots(ClassLoader loader) throws Exception {
        List<Path> roots = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("data"))) {
            roots.add(pathOf(url));
        }
        return roots;
    }

    // Runs the reader on every data/<namespace>/<folder>/**.json, with its id namespace:path.
    private static void loadData(List<Path> roots, String folder, BiConsumer<Identifier, JsonObject> reader) throws IOException {
        for (Path root : roots) {
            try (Stream<Path> namespaces = Files.list(root)) {
                for (Path namespace : namespaces.toList()) {
                    Path dir = namespace.resolve(folder);
                    if (!Files.isDirectory(dir)) {
                        continue;
                    }
                    try (Stream<Path> files = Files.walk(dir)) {
                        for (Path file : files.filter(path -> path.toString().endsWith(".json")).sorted().toList()) {
                            String path = dir.relativize(file).toString().replace(file.getFileSystem().getSeparator(), "/").replaceAll("\\.json$", "");
                            JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                            reader.accept(Identifier.fromNamespaceAndPath(namespace.getFileName().toString().replace("/", ""), path), json);
                        }
                    }
                }
            }
        }
    }

    // A tag file tags/<registry>/<tag>.json lists entry ids; entries that don't exist are skipped.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bindTag(DedicatedServer server, Identifier file, JsonObject json) {
        for (Registry registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.FLUID, BuiltInRegistries.ENTITY_TYPE,
                BuiltInRegistries.ITEM, server.biomes)) {
            String prefix = registry.key().identifier().getPath() + "/";
            if (file.getPath().startsWith(prefix)) {
                TagKey tag = TagKey.create(registry.key(), Identifier.fromNamespaceAndPath(file.getNamespace(), file.getPath().substring(prefix.length())));
                // The game expands #tag references inside a tag and fails to load a tag that names
                // a missing required entry, and neither happens here.
                json.getAsJsonArray("values").forEach(value -> registry.get(Identifier.parse(value.getAsString()))
                        .ifPresent(holder -> ((Holder.Reference) holder).addTag(tag)));
            }
        }
    }

    // Each biome modifier file is decoded by its registered serializer and then changes every biome.
    private static void applyBiomeModifier(DedicatedServer server, JsonObject json) {
        BiomeModifier modifier = server.biomeModifierSerializers.getValue(Identifier.parse(json.get("type").getAsString())).decode(json);
        // Each modifier file here runs through all its phases before the next file's modifier
        // runs. NeoForge instead runs every modifier in one phase before it moves to the next
        // phase.
        for (Holder.Reference<Biome> biome : server.biomes.holders()) {
            for (BiomeModifier.Phase phase : BiomeModifier.Phase.values()) {
                modifier.modify(biome, phase, new ModifiableBiomeInfo.BiomeInfo.Builder(biome.value().attributes()));
            }
        }
    }
}
