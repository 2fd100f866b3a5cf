/*
 * Rules for items used on creepers: TNT pairs adult creepers to breed a baby, and a golden
 * dandelion befriends a baby. Right-clicks arrive through UseEntityCallback. The first TNT click
 * marks a creeper with a ready tag, and a later click on another creeper within 8 blocks of a
 * ready one starts a BreedingPair. Pairs sit in one static list that the end-of-server-tick hook
 * advances, dropping a pair when either creeper dies or the baby is spawned.
 */
package com.zalrirex.babycreeper.gameplay;

import com.zalrirex.babycreeper.entity.BabyCreeperEntity;
import com.zalrirex.babycreeper.entity.ModEntityTypes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class ModInteractions {
    private static final String TNT_BREEDING_READY_TAG = "baby_creeper.tnt_breeding_ready";
    private static final String VANILLA_GOLDEN_DANDELION_ID = "minecraft:golden_dandelion";
    private static final double BREEDING_RANGE = 8.0D;
    private static final double BREEDING_FINISH_DISTANCE_SQUARED = 3.0D;
    private static final int BREEDING_TIMEOUT_TICKS = 240;
    /**
     * Shared by all levels and held only in memory. Each pair keeps its own level, and the ready
     * tags on the creepers are what outlive a restart.
     */
    private static final List<BreedingPair> ACTIVE_BREEDING_PAIRS = new ArrayList<>();

    public static void initialize() {
        UseEntityCallback.EVENT.register((player, level, hand, entity, hitResult) -> {
            // Only main-hand clicks are handled, so one click is not processed again for the off
            // hand.
            if (hand != InteractionHand.MAIN_HAND || player.isSpectator()) {
                return InteractionResult.PASS;
            }

            ItemStack stack = player.getItemInHand(hand);

            // Any Creeper except the baby type accepts TNT, so babies cannot breed.
            if (stack.getItem() == Items.TNT && entity instanceof Creeper creeper && !(entity instanceof BabyCreeperEntity)) {
                // The client returns SUCCESS without acting, so the click counts as handled there;
                // the server does the actual work.
                if (level.isClientSide()) {
                    return InteractionResult.SUCCESS;
                }

                handleTntBreeding(player, level, hand, creeper);
                return InteractionResult.SUCCESS;
            }

            if (isVanillaGoldenDandelion(stack) && entity instanceof BabyCreeperEntity babyCreeper) {
                if (level.isClientSide()) {
                    return InteractionResult.SUCCESS;
                }

                handleGoldenDandelion(player, hand, stack, babyCreeper);
                return InteractionResult.SUCCESS;
            }

            return InteractionResult.PASS;
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // An explicit iterator lets finished pairs be removed during the loop without a
            // ConcurrentModificationException.
            Iterator<BreedingPair> iterator = ACTIVE_BREEDING_PAIRS.iterator();
            while (iterator.hasNext()) {
                BreedingPair pair = iterator.next();
                if (!pair.tick()) {
                    iterator.remove();
                }
            }
        });
    }

    public static boolean isVanillaGoldenDandelion(ItemStack stack) {
        // Compares the full registry key string, so an item with the same path in another
        // namespace does not match.
        Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return VANILLA_GOLDEN_DANDELION_ID.equals(id.toString());
    }

    private static void handleTntBreeding(Player player, Level level, InteractionHand hand, Creeper clickedCreeper) {
        // A creeper already in a pair ignores more TNT and the item is not consumed, though the
        // callback still reports SUCCESS.
        if (!(level instanceof ServerLevel serverLevel) || isAlreadyBreeding(clickedCreeper)) {
            return;
        }

        // Partners must be adult, alive, unpaired creepers within 8 blocks of the clicked
        // creeper's box that already carry the ready tag.
        List<Creeper> partners = serverLevel.getEntitiesOfClass(
                Creeper.class,
                clickedCreeper.getBoundingBox().inflate(BREEDING_RANGE),
                other -> other != clickedCreeper
                        && !(other instanceof BabyCreeperEntity)
                        && other.isAlive()
                        && !isAlreadyBreeding(other)
                        && other.entityTags().contains(TNT_BREEDING_READY_TAG)
        );

        // With no partner yet, this creeper waits as ready for a later click on another creeper
        // nearby.
        if (partners.isEmpty()) {
            clickedCreeper.addTag(TNT_BREEDING_READY_TAG);
            calmBreedingCreeper(clickedCreeper);
            sendHeartParticles(serverLevel, clickedCreeper);
            consumeOneItem(player, hand);
            return;
        }

        // Only the first candidate is paired; the rest keep their ready tag for later clicks.
        Creeper partner = partners.get(0);
        clickedCreeper.addTag(TNT_BREEDING_READY_TAG);
        calmBreedingCreeper(clickedCreeper);
        calmBreedingCreeper(partner);
        sendHeartParticles(serverLevel, clickedCreeper);
        sendHeartParticles(serverLevel, partner);
        // From here on, the end-of-tick hook moves both creepers toward each other.
        ACTIVE_BREEDING_PAIRS.add(new BreedingPair(serverLevel, clickedCreeper, partner));
        consumeOneItem(player, hand);
    }

    private static void handleGoldenDandelion(Player player, InteractionHand hand, ItemStack stack, BabyCreeperEntity babyCreeper) {
        if (!babyCreeper.isFriendly()) {
            babyCreeper.makeFriendly();
            consumeOneItem(player, hand, stack);
        }
    }

    private static boolean isAlreadyBreeding(Creeper creeper) {
        for (BreedingPair pair : ACTIVE_BREEDING_PAIRS) {
            if (pair.has(creeper)) {
                return true;
            }
        }
        return false;
    }

    private static void calmBreedingCreeper(Creeper creeper) {
        creeper.setTarget(null);
        creeper.setSwellDir(-1);
    }

    private static void sendHeartParticles(ServerLevel level, Creeper creeper) {
        level.sendParticles(
                ParticleTypes.HEART,
                creeper.getX(),
                creeper.getY() + creeper.getBbHeight() + 0.2D,
                creeper.getZ(),
                5,
                0.35D,
                0.35D,
                0.35D,
                0.0D
        );
    }

    private static void spawnBaby(ServerLevel serverLevel, Creeper first, Creeper second) {
        first.removeTag(TNT_BREEDING_READY_TAG);
        second.removeTag(TNT_BREEDING_READY_TAG);
        first.getNavigation().stop();
        second.getNavigation().stop();

        // If create returns null, no baby appears, but the tags are already cleared and the pair
        // still ends.
        BabyCreeperEntity baby = ModEntityTypes.BABY_CREEPER.create(serverLevel, EntitySpawnReason.TRIGGERED);
        if (baby != null) {
            // Midpoint horizontally, higher of the two positions vertically: creepers at (0, 64,
            // 0) and (2, 65, 1) give (1, 65, 0.5).
            double x = (first.getX() + second.getX()) / 2.0D;
            double y = Math.max(first.getY(), second.getY());
            double z = (first.getZ() + second.getZ()) / 2.0D;

            baby.setPos(x, y, z);
            serverLevel.addFreshEntity(baby);
            sendHeartParticles(serverLevel, first);
            sendHeartParticles(serverLevel, second);
            sendHeartParticles(serverLevel, baby);
        }
    }

    private static void consumeOneItem(Player player, InteractionHand hand) {
        consumeOneItem(player, hand, player.getItemInHand(hand));
    }

    public static void consumeOneItem(Player player, InteractionHand hand, ItemStack stack) {
        // Creative players keep the item. Otherwise one is removed and the stack is written back
        // to the same hand.
        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
            player.setItemInHand(hand, stack);
        }
    }

    private static final class BreedingPair {
        private final ServerLevel level;
        private final Creeper first;
        private final Creeper second;
        private int age;

        private BreedingPair(ServerLevel level, Creeper first, Creeper second) {
            this.level = level;
            this.first = first;
            this.second = second;
        }

        private boolean has(Creeper creeper) {
            return first == creeper || second == creeper;
        }

        /** Advances the pair by one tick; returns false once the pair is finished and should be dropped. */
        private boolean tick() {
            // Incremented first, so hearts appear on ticks 10, 20 and so on, and the timeout fires
            // when age reaches 240 (12 seconds at 20 ticks per second).
            age++;

            // If either creeper died, both tags are removed and no baby spawns.
            if (!first.isAlive() || !second.isAlive()) {
                first.removeTag(TNT_BREEDING_READY_TAG);
                second.removeTag(TNT_BREEDING_READY_TAG);
                return false;
            }

            // Target and swelling are reset and both paths refreshed on every tick while the pair
            // lives.
            calmBreedingCreeper(first);
            calmBreedingCreeper(second);
            first.getNavigation().moveTo(second, 1.0D);
            second.getNavigation().moveTo(first, 1.0D);

            if (age % 10 == 0) {
                sendHeartParticles(level, first);
                sendHeartParticles(level, second);
            }

            // 3.0 is a squared distance, about 1.73 blocks. Hitting the timeout still spawns the
            // baby, even if the two never met.
            if (first.distanceToSqr(second) <= BREEDING_FINISH_DISTANCE_SQUARED || age >= BREEDING_TIMEOUT_TICKS) {
                spawnBaby(level, first, second);
                return false;
            }

            return true;
        }
    }
}
