/*
 * Wires the client renderers. register adds a listener to the mod event bus, and when the
 * RegisterRenderers event fires, registerRenderers binds each mod entity type and the firefly jar
 * block entity to a renderer factory. Each factory is a lambda the game calls later with a
 * context. Models come from the entity type itself, from WildCreatureGeoModel with a creature
 * name, or from a dedicated renderer class.
 */
package com.melrodex.wildcreatures.client;

import com.geckolib.model.DefaultedEntityGeoModel;
import com.geckolib.renderer.GeoEntityRenderer;
import com.melrodex.wildcreatures.WildCreatures;
import com.melrodex.wildcreatures.client.render.FireflyGeoRenderer;
import com.melrodex.wildcreatures.client.render.FireflyJarRenderer;
import com.melrodex.wildcreatures.client.render.JellyfishGeoRenderer;
import com.melrodex.wildcreatures.client.render.OtterGeoRenderer;
import com.melrodex.wildcreatures.client.render.PantherGeoRenderer;
import com.melrodex.wildcreatures.client.render.WildArrowRenderer;
import com.melrodex.wildcreatures.client.render.WildCreatureGeoModel;
import com.melrodex.wildcreatures.registry.ModBlockEntities;
import com.melrodex.wildcreatures.registry.ModEntityTypes;

import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/** Enregistrement des renderers cote client (entites et block entity). */
public final class WildCreaturesClient {

    /**
     * Private constructor, because the class only offers static registration.
     */
    private WildCreaturesClient() {}

    /**
     * This must run before the RegisterRenderers event is posted on this bus, or the listener
     * misses it.
     */
    public static void register(IEventBus modBus) {
        modBus.addListener(WildCreaturesClient::registerRenderers);
    }

    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Shark passes its entity type, so GeckoLib derives the model, texture and animation from
        // the type's id. Creatures set up this way get no _baby file switch.
        event.registerEntityRenderer(ModEntityTypes.SHARK.get(), context -> new GeoEntityRenderer<>(context, ModEntityTypes.SHARK.get()));
        // WildCreatureGeoModel resolves files named after "crab" in the wildcreatures namespace.
        // It swaps to crab_baby files when the render state or mob is a baby.
        event.registerEntityRenderer(ModEntityTypes.CRAB.get(), context -> new GeoEntityRenderer<>(context, new WildCreatureGeoModel<>("crab")));
        // Jellyfish, otter, panther and firefly each use their own renderer class.
        event.registerEntityRenderer(ModEntityTypes.JELLYFISH.get(), context -> new JellyfishGeoRenderer<>(context));
        event.registerEntityRenderer(ModEntityTypes.MUSSEL.get(), context -> new GeoEntityRenderer<>(context, ModEntityTypes.MUSSEL.get()));
        event.registerEntityRenderer(ModEntityTypes.DEER.get(), context -> new GeoEntityRenderer<>(context, new WildCreatureGeoModel<>("deer")));
        event.registerEntityRenderer(ModEntityTypes.WILD_BOAR.get(), context -> new GeoEntityRenderer<>(context, new WildCreatureGeoModel<>("wild_boar")));
        event.registerEntityRenderer(ModEntityTypes.BEAR.get(), context -> new GeoEntityRenderer<>(context, new WildCreatureGeoModel<>("bear")));
        event.registerEntityRenderer(ModEntityTypes.CROCODILE.get(), context -> new GeoEntityRenderer<>(context, new WildCreatureGeoModel<>("crocodile")));
        event.registerEntityRenderer(ModEntityTypes.SNAKE.get(), context -> new GeoEntityRenderer<>(context, new WildCreatureGeoModel<>("snake")));
        event.registerEntityRenderer(ModEntityTypes.SCORPION.get(), context -> new GeoEntityRenderer<>(context, ModEntityTypes.SCORPION.get()));
        event.registerEntityRenderer(ModEntityTypes.DUCK.get(), context -> new GeoEntityRenderer<>(context, new WildCreatureGeoModel<>("duck")));
        // The duckling is a separate type with its own duck_baby model id. It does not depend on
        // the baby path swap that WildCreatureGeoModel does for the duck.
        event.registerEntityRenderer(ModEntityTypes.DUCKLING.get(), context ->
                new GeoEntityRenderer<>(context, new DefaultedEntityGeoModel<>(WildCreatures.id("duck_baby"))));
        // The egg projectile is drawn as a thrown item, with no GeckoLib model.
        event.registerEntityRenderer(ModEntityTypes.DUCK_EGG_PROJECTILE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.OWL.get(), context -> new GeoEntityRenderer<>(context, new WildCreatureGeoModel<>("owl")));
        event.registerEntityRenderer(ModEntityTypes.GORILLA.get(), context -> new GeoEntityRenderer<>(context, new WildCreatureGeoModel<>("gorilla")));
        event.registerEntityRenderer(ModEntityTypes.RACCOON.get(), context -> new GeoEntityRenderer<>(context, new WildCreatureGeoModel<>("raccoon")));
        event.registerEntityRenderer(ModEntityTypes.OTTER.get(), context -> new OtterGeoRenderer<>(context));
        event.registerEntityRenderer(ModEntityTypes.ORCA.get(), context -> new GeoEntityRenderer<>(context, new WildCreatureGeoModel<>("orca")));
        event.registerEntityRenderer(ModEntityTypes.PANTHER.get(), context -> new PantherGeoRenderer<>(context));
        event.registerEntityRenderer(ModEntityTypes.BUTTERFLY.get(), context -> new GeoEntityRenderer<>(context, ModEntityTypes.BUTTERFLY.get()));
        event.registerEntityRenderer(ModEntityTypes.MEERKAT.get(), context -> new GeoEntityRenderer<>(context, new WildCreatureGeoModel<>("meerkat")));
        event.registerEntityRenderer(ModEntityTypes.EAGLE.get(), context -> new GeoEntityRenderer<>(context, new WildCreatureGeoModel<>("eagle")));
        event.registerEntityRenderer(ModEntityTypes.FLAMINGO.get(), context -> new GeoEntityRenderer<>(context, new WildCreatureGeoModel<>("flamingo")));
        event.registerEntityRenderer(ModEntityTypes.BEAVER.get(), context -> new GeoEntityRenderer<>(context, new WildCreatureGeoModel<>("beaver")));
        event.registerEntityRenderer(ModEntityTypes.FIREFLY.get(), context -> new FireflyGeoRenderer<>(context));
        // The three arrows share WildArrowRenderer, and the string picks the texture file under
        // textures/entity/projectiles.
        event.registerEntityRenderer(ModEntityTypes.SHARK_TOOTH_ARROW.get(), context -> new WildArrowRenderer(context, "shark_tooth_arrow"));
        event.registerEntityRenderer(ModEntityTypes.VENOM_ARROW.get(), context -> new WildArrowRenderer(context, "venom_arrow"));
        event.registerEntityRenderer(ModEntityTypes.OWL_FEATHER_ARROW.get(), context -> new WildArrowRenderer(context, "owl_feather_arrow"));
        // The jar is a block entity, so it uses registerBlockEntityRenderer. Its renderer reuses
        // the firefly geo model and makes the content float inside the jar.
        event.registerBlockEntityRenderer(ModBlockEntities.FIREFLY_JAR.get(), context -> new FireflyJarRenderer<>(context));
    }
}
