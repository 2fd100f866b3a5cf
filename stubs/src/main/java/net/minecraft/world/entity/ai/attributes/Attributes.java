// Stand-in for Minecraft's Attributes.
package net.minecraft.world.entity.ai.attributes;

/**
 * Plain strings, not Holder<Attribute>.
 */
public final class Attributes {
    public static final String MOVEMENT_SPEED = "minecraft:movement_speed";
    public static final String SCALE = "minecraft:scale";
}
