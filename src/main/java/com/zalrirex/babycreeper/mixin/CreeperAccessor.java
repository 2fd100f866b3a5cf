package com.zalrirex.babycreeper.mixin;

import net.minecraft.world.entity.monster.Creeper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Used to change the explosion radius of a creeper.
 */
@Mixin(Creeper.class)
public interface CreeperAccessor {
  /**
   * Sets the explosionRadius field of the creeper.
   *
   * @param radius New explosion radius of the creeper
   */
  @Accessor("explosionRadius")
  void babycreeper$setExplosionRadius(int radius);
}
