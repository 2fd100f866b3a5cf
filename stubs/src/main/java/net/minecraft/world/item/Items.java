// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;

/**
 * Registers only four items, far fewer than Minecraft's Items class.
 */
public final class Items {
    public static final Item AIR = register("air");
    public static final Item TNT = register("tnt");
    public static final Item GUNPOWDER = register("gunpowder");
    public static final Item GOLDEN_DANDELION = register("golden_dandelion");

    private static Item register(String name) {
        ResourceKey<Item> key = ResourceKey.create(BuiltInRegistries.ITEM.key(), Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ITEM, key, new Item(new Item.Properties().setId(key)));
    }
}
