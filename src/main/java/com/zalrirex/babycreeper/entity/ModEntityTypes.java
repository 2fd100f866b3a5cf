/*
 * Registers the baby creeper entity type, sized from BabyCreeperEntity.BABY_WIDTH and BABY_HEIGHT,
 * and then its default attributes. registerModEntityTypes must run before registerAttributes or
 * ModItems.initialize, since BABY_CREEPER stays null until it does.
 */
package com.zalrirex.babycreeper.entity;

import com.zalrirex.babycreeper.BabyCreeperMod;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class ModEntityTypes {
    public static EntityType<BabyCreeperEntity> BABY_CREEPER;

    public static void registerModEntityTypes() {
        // One key both names the registry entry and is passed to build(); the tests expect the
        // registered id to read baby_creeper:baby_creeper.
        ResourceKey<EntityType<?>> key = ResourceKey.create(BuiltInRegistries.ENTITY_TYPE.key(),
                Identifier.fromNamespaceAndPath(BabyCreeperMod.MOD_ID, "baby_creeper"));
        BABY_CREEPER = Registry.register(BuiltInRegistries.ENTITY_TYPE, key,
                EntityType.Builder.of(BabyCreeperEntity::new, MobCategory.MONSTER)
                        .sized(BabyCreeperEntity.BABY_WIDTH, BabyCreeperEntity.BABY_HEIGHT)
                        .build(key));
    }

    public static void registerAttributes() {
        // Passes BABY_CREEPER as the map key, so registering it after registerModEntityTypes is
        // what ties the attributes to the real type.
        FabricDefaultAttributeRegistry.register(BABY_CREEPER, BabyCreeperEntity.createBabyCreeperAttributes());
    }
}
