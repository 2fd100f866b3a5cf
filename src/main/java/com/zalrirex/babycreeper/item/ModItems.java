/*
 * Registers the baby creeper spawn egg item, which spawns ModEntityTypes.BABY_CREEPER, under the
 * path baby_creeper_spawn_egg.
 */
package com.zalrirex.babycreeper.item;

import com.zalrirex.babycreeper.BabyCreeperMod;
import com.zalrirex.babycreeper.entity.ModEntityTypes;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;

public class ModItems {
    public static Item BABY_CREEPER_SPAWN_EGG;

    public static void initialize() {
        ResourceKey<Item> key = ResourceKey.create(BuiltInRegistries.ITEM.key(),
                Identifier.fromNamespaceAndPath(BabyCreeperMod.MOD_ID, "baby_creeper_spawn_egg"));
        // Reads BABY_CREEPER while building the egg, so entity types must be registered first; the
        // same key also goes into the item's properties through setId.
        BABY_CREEPER_SPAWN_EGG = Registry.register(BuiltInRegistries.ITEM, key,
                new SpawnEggItem(ModEntityTypes.BABY_CREEPER, new Item.Properties().setId(key)));
    }
}
