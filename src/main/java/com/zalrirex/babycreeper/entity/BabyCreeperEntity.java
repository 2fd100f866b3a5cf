/*
 * Creeper variant scaled to 0.45 with an explosion radius of 1 that a golden dandelion can
 * befriend. Friendliness is kept in two places: an entity tag saved with the entity, and a synced
 * data flag that clients read. On the server, tick copies the tag into the flag. While friendly,
 * the ignition paths (ignite, isIgnited, setSwellDir) keep it defused, its target is cleared every
 * tick, and it walks toward a nearby player holding gunpowder.
 */
package com.zalrirex.babycreeper.entity;

import com.zalrirex.babycreeper.gameplay.ModInteractions;
import com.zalrirex.babycreeper.mixin.CreeperAccessor;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class BabyCreeperEntity extends Creeper {
    public static final double BABY_SCALE = 0.45D;
    public static final float BABY_WIDTH = 0.27F;
    public static final float BABY_HEIGHT = 0.765F;
    public static final int BABY_EXPLOSION_RADIUS = 1;
    public static final String FRIENDLY_TAG = "baby_creeper.friendly";

    /**
     * Synced to clients, unlike entity tags, so the renderer's friendly texture depends on this
     * flag.
     */
    private static final EntityDataAccessor<Boolean> DATA_FRIENDLY = SynchedEntityData.defineId(BabyCreeperEntity.class, EntityDataSerializers.BOOLEAN);

    public BabyCreeperEntity(EntityType<? extends BabyCreeperEntity> entityType, Level level) {
        super(entityType, level);
        // Creeper owns the radius field, so it is set through the mixin accessor.
        // clearExplosionState applies it again.
        makeExplosionSmall();
    }

    public static AttributeSupplier.Builder createBabyCreeperAttributes() {
        return Creeper.createAttributes()
                .add(Attributes.SCALE, BABY_SCALE);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_FRIENDLY, false);
    }

    public boolean isFriendly() {
        // Either source counts. The tag covers a server entity loaded from save before tick has
        // copied it into the flag, and the flag covers the client.
        return entityData.get(DATA_FRIENDLY) || entityTags().contains(FRIENDLY_TAG);
    }

    public void makeFriendly() {
        addTag(FRIENDLY_TAG);
        entityData.set(DATA_FRIENDLY, true);
        // Keeps a befriended creeper from despawning.
        setPersistenceRequired();
        clearExplosionState();
        setTarget(null);
        getNavigation().stop();

        // Only the server sends particles, and it broadcasts them to nearby clients: ten hearts
        // spread 0.35 blocks around a point 0.2 above the head.
        if (level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(
                    ParticleTypes.HEART,
                    getX(),
                    getY() + getBbHeight() + 0.2D,
                    getZ(),
                    10,
                    0.35D,
                    0.35D,
                    0.35D,
                    0.0D
            );
        }
    }

    public boolean canBeLeashed() {
        return true;
    }

    public boolean canHaveALeashAttachedTo(Entity entity) {
        return true;
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // Handled before super, so the dandelion never reaches Creeper's own interaction. SUCCESS
        // is returned on both sides, even when the creeper is already friendly, but only the
        // server befriends it and takes one item.
        if (ModInteractions.isVanillaGoldenDandelion(stack)) {
            if (!level().isClientSide() && !isFriendly()) {
                makeFriendly();
                ModInteractions.consumeOneItem(player, hand, stack);
            }
            return InteractionResult.SUCCESS;
        }

        return super.mobInteract(player, hand);
    }

    @Override
    public void tick() {
        // The tag is persisted with the entity; mirror it into the synced flag so clients see it
        if (!level().isClientSide() && entityTags().contains(FRIENDLY_TAG) && !entityData.get(DATA_FRIENDLY)) {
            entityData.set(DATA_FRIENDLY, true);
        }

        // Cleared both before and after super.tick, so that swelling or a target set during the
        // creeper's own update does not outlast the tick.
        if (isFriendly()) {
            clearExplosionState();
            setTarget(null);
        }

        super.tick();

        if (isFriendly()) {
            clearExplosionState();
            setTarget(null);
            lureWithGunpowder();
        }
    }

    private void lureWithGunpowder() {
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }

        AABB searchArea = getBoundingBox().inflate(8.0D);
        List<Player> nearbyPlayers = serverLevel.getEntitiesOfClass(
                Player.class,
                searchArea,
                candidate -> !candidate.isSpectator() && isHoldingGunpowder(candidate)
        );

        if (nearbyPlayers.isEmpty()) {
            return;
        }

        // Only the first match is followed; which player that is depends on the order
        // getEntitiesOfClass returns.
        Player player = nearbyPlayers.get(0);
        // The distance is squared, so 2.0 is about 1.41 blocks. A player 3 blocks away gives 9 >
        // 2, and the creeper walks over at speed 1.05; closer than that, it stops.
        if (distanceToSqr(player) > 2.0D) {
            getNavigation().moveTo(player, 1.05D);
        } else {
            getNavigation().stop();
        }
    }

    private static boolean isHoldingGunpowder(Player player) {
        return player.getMainHandItem().getItem() == Items.GUNPOWDER
                || player.getOffhandItem().getItem() == Items.GUNPOWDER;
    }

    @Override
    public boolean isIgnited() {
        return !isFriendly() && super.isIgnited();
    }

    @Override
    public void setSwellDir(int swellDir) {
        // Any request to start swelling becomes -1 while friendly. Zero and negative values pass
        // through unchanged.
        if (isFriendly() && swellDir > 0) {
            super.setSwellDir(-1);
            return;
        }

        super.setSwellDir(swellDir);
    }

    @Override
    public void ignite() {
        if (!isFriendly()) {
            super.ignite();
        }
    }

    private void clearExplosionState() {
        setSwellDir(-1);
        makeExplosionSmall();
    }

    /**
     * Exposes the private reset to callers outside the class.
     */
    public void babycreeper$clearExplosionStatePublic() {
        clearExplosionState();
    }

    private void makeExplosionSmall() {
        ((CreeperAccessor) this).babycreeper$setExplosionRadius(BABY_EXPLOSION_RADIUS);
    }
}
