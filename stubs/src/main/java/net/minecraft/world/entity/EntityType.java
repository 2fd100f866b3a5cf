// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Creeper> CREEPER = Builder.of(Creeper::new, MobCategory.MONSTER).sized(0.6F, 1.7F).build(null);
    public static final EntityType<Player> PLAYER = Builder.<Player>of(null, null).sized(0.6F, 1.8F).build(null);
    private EntityFactory<T> factory;
    float width, height;

    /**
     * Ignores reason; vanilla's version may return null.
     */
    public T create(Level level, EntitySpawnReason reason) { return factory.create(this, level); }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityType<T> type = new EntityType<>();

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            Builder<T> builder = new Builder<>();
            builder.type.factory = factory;
            return builder;
        }

        public Builder<T> sized(float width, float height) {
            type.width = width;
            type.height = height;
            return this;
        }

        /**
         * Ignores the key; vanilla stores it as the type's id.
         */
        public EntityType<T> build(ResourceKey<EntityType<?>> key) { return type; }
    }
}
