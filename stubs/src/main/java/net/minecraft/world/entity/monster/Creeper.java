// Stand-in for Minecraft's Creeper, with the Mob parts the mod uses.
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Creeper extends Entity {
    private final PathNavigation navigation = new PathNavigation();
    private int explosionRadius = 3;
    private int swell;
    private int swellDir = -1;
    private boolean ignited;
    private boolean persistenceRequired;
    private Entity target;

    public Creeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return new AttributeSupplier.Builder().add(Attributes.MOVEMENT_SPEED, 0.25D);
    }

    @Override
    public void tick() {
        navigation.tick();
        if (isIgnited()) {
            setSwellDir(1);
        }
        swell = Math.max(0, swell + swellDir);
        if (swell >= 30 && level() instanceof ServerLevel serverLevel) {
            // Vanilla doubles the radius for a powered creeper and leaves effect clouds.
            serverLevel.explode(this, explosionRadius);
            discard();
        }
    }

    public InteractionResult interact(Player player, InteractionHand hand) { return mobInteract(player, hand); }

    /**
     * Always PASS; vanilla ignites the creeper with flint and steel or a fire charge.
     */
    protected InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public void ignite() { ignited = true; }

    public boolean isIgnited() { return ignited; }

    public int getSwellDir() { return swellDir; }

    public void setSwellDir(int swellDir) { this.swellDir = swellDir; }

    public Entity getTarget() { return target; }

    public void setTarget(Entity target) { this.target = target; }

    public PathNavigation getNavigation() { return navigation; }

    public boolean isPersistenceRequired() { return persistenceRequired; }

    public void setPersistenceRequired() { persistenceRequired = true; }

    /** Steps straight toward the goal each tick, faster for a higher speed. */
    public class PathNavigation {
        private Entity goal;
        private double speed;

        public void moveTo(Entity entity, double speed) {
            goal = entity;
            this.speed = speed;
        }

        public void stop() { goal = null; }

        private void tick() {
            if (goal != null) {
                double dx = goal.getX() - getX(), dz = goal.getZ() - getZ(), distance = Math.sqrt(dx * dx + dz * dz);
                double step = distance > 0.0D ? Math.min(distance, 0.1D * speed) / distance : 0.0D;
                setPos(getX() + dx * step, getY(), getZ() + dz * step);
            }
        }
    }
}
