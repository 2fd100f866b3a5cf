// Stand-in for Minecraft's SpawnEggItem; spawn is its use.
package net.minecraft.world.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;

public class SpawnEggItem extends Item {
    private final EntityType<?> type;

    public SpawnEggItem(EntityType<?> type, Properties properties) {
        super(properties);
        this.type = type;
    }

    public Entity spawn(ServerLevel level, double x, double y, double z) {
        Entity entity = type.create(level, EntitySpawnReason.SPAWN_ITEM_USE);
        // No null check on create, unlike Minecraft's spawning.
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }
}
