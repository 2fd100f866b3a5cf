// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public abstract class Entity {
    protected final SynchedEntityData entityData;
    private final EntityType<?> type;
    private final Level level;
    private final Set<String> tags = new HashSet<>();
    private double x, y, z;
    private boolean removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        entityData = builder.data;
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    public void tick() {}

    public Level level() { return level; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Reads only the type's height; vanilla scales a living entity's dimensions by its scale
     * attribute.
     */
    public float getBbHeight() { return type.height; }

    public AABB getBoundingBox() {
        double half = type.width / 2.0D;
        return new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
    }

    public double distanceToSqr(Entity other) {
        double dx = other.x - x, dy = other.y - y, dz = other.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean isAlive() { return !removed; }

    public void discard() { removed = true; }

    public Set<String> entityTags() { return tags; }

    /**
     * No cap; vanilla refuses past 1024 tags.
     */
    public boolean addTag(String tag) { return tags.add(tag); }

    public boolean removeTag(String tag) { return tags.remove(tag); }
}
