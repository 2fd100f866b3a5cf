// Stand-in for Minecraft's CreeperRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.CreeperRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.Creeper;

public class CreeperRenderer extends EntityRenderer<Creeper, CreeperRenderState> {
    /**
     * Ignores context, which vanilla uses to bake its model.
     */
    public CreeperRenderer(EntityRendererProvider.Context context) {}

    @Override
    public CreeperRenderState createRenderState() { return new CreeperRenderState(); }

    public Identifier getTextureLocation(CreeperRenderState state) {
        return Identifier.withDefaultNamespace("textures/entity/creeper/creeper.png");
    }
}
