// Stand-in for Minecraft's EntityRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S> {
    public abstract S createRenderState();

    /**
     * Empty here; vanilla copies entity state in.
     */
    public void extractRenderState(T entity, S state, float tickProgress) {}

    public final S createRenderState(T entity, float tickProgress) {
        S state = createRenderState();
        extractRenderState(entity, state, tickProgress);
        return state;
    }
}
