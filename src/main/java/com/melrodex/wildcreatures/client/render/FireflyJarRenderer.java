package com.melrodex.wildcreatures.client.render;

import com.geckolib.constant.DataTickets;
import com.geckolib.model.DefaultedEntityGeoModel;
import com.geckolib.renderer.GeoBlockRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.RenderPassInfo;
import com.melrodex.wildcreatures.WildCreatures;
import com.melrodex.wildcreatures.block.entity.FireflyJarBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

/** Renderer GeckoLib du contenu de la firefly jar. Partage le modele geo
 *  de la FireflyEntity. */
public class FireflyJarRenderer<R extends BlockEntityRenderState & GeoRenderState>
        extends GeoBlockRenderer<FireflyJarBlockEntity, R> {

    /** Vitesse de la boucle de vol dans la jarre; translation et rotation
     *  derivent toutes de cette meme phase. */
    private static final float LOOP_SPEED = 0.045f;

    public FireflyJarRenderer(BlockEntityRendererProvider.Context context) {
        super(context, new DefaultedEntityGeoModel<>(WildCreatures.id("firefly")));
        withRenderLayer(new WildGlowLayer<>(this));
    }

    @Override
    public RenderType getRenderType(R renderState, Identifier texture) {
        return RenderTypes.entityTranslucent(texture);
    }

    /** Fait flotter le contenu dans la jarre selon une boucle dependant du
     *  temps de jeu, dephasee par la position du bloc. */
    @Override
    public void adjustRenderPose(RenderPassInfo<R> renderPass) {
        // The parent runs first, so the float offset below is applied on top of the base block
        // pose.
        super.adjustRenderPose(renderPass);

        // The defaults keep the pose computable when the data is absent. BlockPos.ZERO gives a
        // phase of 0.
        BlockPos pos = renderPass.getOrDefaultGeckolibData(DataTickets.BLOCKPOS, BlockPos.ZERO);
        float partialTick = renderPass.getOrDefaultGeckolibData(DataTickets.PARTIAL_TICK, 0f);
        // With no client level the time stays at 0, and the loop freezes at its starting point.
        long gameTime = Minecraft.getInstance().level == null
                ? 0L : Minecraft.getInstance().level.getGameTime();
        // The low 8 bits of the hash give 0..255, so the phase runs from 0 to 6.375 radians, about
        // one full sine period. Neighbouring jars therefore drift out of step.
        float phase = (pos.hashCode() & 0xFF) / 40.0f;

        // At 0.045 per tick, the base sine repeats every 2π/0.045 ≈ 140 ticks.
        float t = (gameTime + partialTick) * LOOP_SPEED + phase;
        double floatX = Mth.sin(t) * 0.12;
        double floatZ = Mth.sin(t * 2.0f) * 0.07;
        // The height stays between 0.14 and 0.30 above the pose origin.
        double floatY = 0.22 + Mth.sin(t * 1.7f) * 0.08;

        // Oriente la tete dans le sens du deplacement, derive de la meme
        // courbe que la translation.
        float vx = Mth.cos(t) * 0.12f;
        // These are the time derivatives of the X and Z offsets. For example, sin(2t)*0.07
        // differentiates to cos(2t)*0.14. Changing either curve means changing both.
        float vz = Mth.cos(t * 2.0f) * 0.14f;

        PoseStack poseStack = renderPass.poseStack();
        poseStack.translate(floatX, floatY, floatZ);
        // The yaw is applied after the translate, so the model turns in place at its floated
        // position and faces along its X-Z velocity.
        poseStack.rotate(Axis.YP.rotation((float) Mth.atan2(vx, vz)));
    }
}
