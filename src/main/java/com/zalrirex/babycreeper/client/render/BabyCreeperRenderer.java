/*
 * Draws baby creepers with the creeper renderer but swaps the texture for friendly ones. Each
 * frame the renderer makes its own render-state subclass, and extractRenderState copies the
 * entity's friendly flag into it. getTextureLocation then reads only that state, never the entity.
 */
package com.zalrirex.babycreeper.client.render;

import com.zalrirex.babycreeper.BabyCreeperMod;
import com.zalrirex.babycreeper.entity.BabyCreeperEntity;

import net.minecraft.client.renderer.entity.CreeperRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.CreeperRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.Creeper;

public class BabyCreeperRenderer extends CreeperRenderer {
    private static final Identifier NORMAL_TEXTURE =
            Identifier.fromNamespaceAndPath(BabyCreeperMod.MOD_ID, "textures/entity/baby_creeper.png");
    private static final Identifier FRIENDLY_TEXTURE =
            Identifier.fromNamespaceAndPath(BabyCreeperMod.MOD_ID, "textures/entity/baby_creeper_friendly.png");

    public BabyCreeperRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public BabyCreeperRenderState createRenderState() {
        return new BabyCreeperRenderState();
    }

    @Override
    public void extractRenderState(Creeper creeper, CreeperRenderState renderState, float tickProgress) {
        super.extractRenderState(creeper, renderState, tickProgress);
        // A plain CreeperRenderState is left untouched. friendly is true only for a
        // BabyCreeperEntity whose isFriendly() holds, which on the client comes from the synced
        // flag.
        if (renderState instanceof BabyCreeperRenderState babyState) {
            babyState.friendly = creeper instanceof BabyCreeperEntity babyCreeper && babyCreeper.isFriendly();
        }
    }

    @Override
    public Identifier getTextureLocation(CreeperRenderState state) {
        if (state instanceof BabyCreeperRenderState babyState && babyState.friendly) {
            return FRIENDLY_TEXTURE;
        }
        return NORMAL_TEXTURE;
    }

    /**
     * Carries one extra field that defaults to false, so a state never filled by
     * extractRenderState gets the normal texture.
     */
    public static class BabyCreeperRenderState extends CreeperRenderState {
        public boolean friendly;
    }
}
