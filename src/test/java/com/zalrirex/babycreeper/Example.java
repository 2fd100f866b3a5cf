/*
 * Holds the fixture the tests share and a runnable demonstration: one server with one ServerLevel,
 * a player, and helpers that spawn creepers, use an item on an entity and tick the server. main
 * launches the mods through Knot, then run breeds a baby with TNT, tames it with a golden
 * dandelion, lures it with gunpowder and prints how an ignited, untamed baby from the spawn egg
 * explodes.
 */
package com.zalrirex.babycreeper;

import static net.minecraft.world.InteractionHand.MAIN_HAND;

import com.zalrirex.babycreeper.entity.*;
import com.zalrirex.babycreeper.item.ModItems;
import java.util.List;
import net.fabricmc.loader.impl.launch.knot.Knot;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;

/** The README's example, and the host for the tests. */
public class Example {
    final MinecraftServer server = new MinecraftServer();
    /**
     * The ServerLevel constructor adds itself to server.levels, so tickServer ticks this level.
     */
    final ServerLevel level = new ServerLevel(server);
    /**
     * Not final so a test can swap in another player; it is not in the level until a caller adds
     * it.
     */
    Player player = new Player(level);

    <T extends Creeper> T spawn(EntityType<T> type, double x, double y, double z) {
        // The creeper is not ticked or found by searches until addFreshEntity adds it below.
        T creeper = type.create(level, EntitySpawnReason.TRIGGERED);
        creeper.setPos(x, y, z);
        level.addFreshEntity(creeper);
        return creeper;
    }

    int use(Item item, Entity entity, InteractionHand hand) {
        // Always refills the hand to 5 first, so the returned count is 5 minus what the
        // interaction consumed.
        player.setItemInHand(hand, new ItemStack(item, 5));
        player.interactOn(entity, hand);
        return player.getItemInHand(hand).getCount();
    }

    List<BabyCreeperEntity> tickForBabies(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
        }
        // Searches 50 blocks around the player's box, which sits at the origin unless moved;
        // babies farther off are not returned.
        return level.getEntitiesOfClass(BabyCreeperEntity.class, player.getBoundingBox().inflate(50), baby -> true);
    }

    public static void main(String[] args) throws Exception {
        Knot.launch();
        new Example().run();
    }

    private void run() {
        use(Items.TNT, spawn(EntityType.CREEPER, 0, 0, 0), MAIN_HAND);
        int left = use(Items.TNT, spawn(EntityType.CREEPER, 6, 1, 2), MAIN_HAND);
        int ticks = 1;
        // ticks ends as the number of ticks run, counting the one that produced the baby, for
        // example 1 if a baby exists after the first tick.
        while (tickForBabies(1).isEmpty()) {
            ticks++;
        }
        // tickForBabies(0) runs no tick and only searches.
        BabyCreeperEntity baby = tickForBabies(0).get(0);
        System.out.printf("TNT on creepers at 0 0 0 and 6 1 2: after %d ticks a baby is at %.1f %.1f %.1f; TNT left: %d%n",
                ticks, baby.getX(), baby.getY(), baby.getZ(), left);
        use(Items.GOLDEN_DANDELION, baby, MAIN_HAND);
        level.addFreshEntity(player);
        // With the baby at 3, 1, 1, as the test expects, this puts the player 6 blocks away along
        // x.
        player.setPos(9, 1, 1);
        player.setItemInHand(MAIN_HAND, new ItemStack(Items.GUNPOWDER, 1));
        ((Creeper) ((SpawnEggItem) ModItems.BABY_CREEPER_SPAWN_EGG).spawn(level, 30, 0, 30)).ignite();
        tickForBabies(60);
        CreeperRenderer renderer = (CreeperRenderer) EntityRenderers.PROVIDERS.get(ModEntityTypes.BABY_CREEPER).create(null);
        System.out.printf("Golden dandelion: friendly %s. Gunpowder 6 blocks off: it comes to %.2f in 60 ticks.%nIts texture: %s"
                + "%nAn ignited untamed baby from the spawn egg explodes with radius %s%n", baby.isFriendly(),
                Math.sqrt(baby.distanceToSqr(player)), renderer.getTextureLocation(renderer.createRenderState(baby, 0)), level.explosions);
    }
}
