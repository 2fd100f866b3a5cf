// Stand-in for Minecraft's Player; interactOn is the use of a hand's item on an entity.
package net.minecraft.world.entity.player;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    public boolean spectator;
    private final Abilities abilities = new Abilities();
    private final ItemStack[] hands = {new ItemStack(Items.AIR, 0), new ItemStack(Items.AIR, 0)};

    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        for (UseEntityCallback callback : UseEntityCallback.EVENT.listeners) {
            InteractionResult result = callback.interact(this, level(), hand, entity, null);
            if (result != InteractionResult.PASS) {
                return result;
            }
        }
        // Only a creeper gets its own answer here, otherwise PASS; Minecraft's method also skips
        // spectators and tries the hand's item on living entities.
        return entity instanceof Creeper creeper ? creeper.interact(this, hand) : InteractionResult.PASS;
    }

    public ItemStack getItemInHand(InteractionHand hand) { return hands[hand.ordinal()]; }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }

    public ItemStack getMainHandItem() { return hands[0]; }

    public ItemStack getOffhandItem() { return hands[1]; }

    public boolean isSpectator() { return spectator; }

    public Abilities getAbilities() { return abilities; }

    public static class Abilities {
        public boolean instabuild;
    }
}
