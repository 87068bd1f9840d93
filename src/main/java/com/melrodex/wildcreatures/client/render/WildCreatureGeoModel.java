package com.melrodex.wildcreatures.client.render;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.model.DefaultedEntityGeoModel;
import com.geckolib.renderer.base.GeoRenderState;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.AgeableMob;

/** Modele GeckoLib commun a toutes les creatures sauvages, nomme d'apres
 *  la creature dans le namespace wildcreatures.
 *
 *  Version BABY : un bebe utilise les fichiers suffixes {@code _baby}
 *  (modele, texture et animation). */
public class WildCreatureGeoModel<T extends GeoAnimatable> extends DefaultedEntityGeoModel<T> {

    private final String name;

    public WildCreatureGeoModel(String name) {
        // The namespace is fixed to wildcreatures, so the name must be a path inside that
        // namespace.
        super(Identifier.fromNamespaceAndPath("wildcreatures", name));
        this.name = name;
    }

    @Override
    public Identifier getModelResource(GeoRenderState renderState) {
        Identifier adult = super.getModelResource(renderState);
        return isBaby(renderState) ? toBaby(adult) : adult;
    }

    @Override
    public Identifier getTextureResource(GeoRenderState renderState) {
        Identifier adult = super.getTextureResource(renderState);
        return isBaby(renderState) ? toBaby(adult) : adult;
    }

    @Override
    public Identifier getAnimationResource(T animatable) {
        Identifier adult = super.getAnimationResource(animatable);
        // The animation lookup gets the animatable instead of a render state, so the baby test
        // uses AgeableMob. Any other animatable always gets the adult animation.
        return animatable instanceof AgeableMob mob && mob.isBaby() ? toBaby(adult) : adult;
    }

    /** Etat de rendu vivant (LivingEntityRenderState.isBaby) ; les autres
     *  etats de rendu retombent sur l'adulte. */
    private static boolean isBaby(GeoRenderState renderState) {
        return renderState instanceof LivingEntityRenderState living && living.isBaby;
    }

    private Identifier toBaby(Identifier adult) {
        // Every "/name" in the path gets the suffix, so a/deer.png becomes a/deer_baby.png. A path
        // without "/name" comes back unchanged.
        return adult.withPath(path -> path.replace("/" + name, "/" + name + "_baby"));
    }
}
