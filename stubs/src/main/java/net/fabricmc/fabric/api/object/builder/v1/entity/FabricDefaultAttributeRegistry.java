// Stand-in for Fabric API's FabricDefaultAttributeRegistry; the host reads SUPPLIERS.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import java.util.*;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

public final class FabricDefaultAttributeRegistry {
    public static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    /**
     * Fabric limits this to LivingEntity types; this does not.
     */
    public static void register(EntityType<?> type, AttributeSupplier.Builder builder) {
        SUPPLIERS.put(type, builder.build());
    }
}
