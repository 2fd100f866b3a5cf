// Stand-in for Minecraft's ServerLevel; it counts particles and records explosions.
package net.minecraft.server.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level {
    public final List<Float> explosions = new ArrayList<>();
    public int particles;
    private final List<Entity> entities = new ArrayList<>();

    public ServerLevel(MinecraftServer server) {
        super(false);
        server.levels.add(this);
    }

    /**
     * Vanilla returns a boolean; this always adds.
     */
    public void addFreshEntity(Entity entity) { entities.add(entity); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> entity.getBoundingBox().intersects(box) && predicate.test(entity)).toList();
    }

    /**
     * Only counts, unlike vanilla.
     */
    public void sendParticles(String type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles += count;
    }

    /**
     * Only records the radius, unlike a real explosion.
     */
    public void explode(Entity source, float radius) { explosions.add(radius); }

    public void tick() {
        List.copyOf(entities).stream().filter(Entity::isAlive).forEach(Entity::tick);
        entities.removeIf(entity -> !entity.isAlive());
    }
}
