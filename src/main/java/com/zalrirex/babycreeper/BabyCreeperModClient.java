/*
 * Client entry point that binds BABY_CREEPER to BabyCreeperRenderer, so the client draws it with
 * the creeper model and a texture that depends on the friendly flag.
 */
package com.zalrirex.babycreeper;

import com.zalrirex.babycreeper.client.render.BabyCreeperRenderer;
import com.zalrirex.babycreeper.entity.ModEntityTypes;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.renderer.entity.EntityRenderers;

public class BabyCreeperModClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        EntityRenderers.register(ModEntityTypes.BABY_CREEPER, BabyCreeperRenderer::new);
    }
}
