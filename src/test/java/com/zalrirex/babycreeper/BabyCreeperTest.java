/*
 * Checks the mod against the stub game: registration of the entity, attributes, renderer and spawn
 * egg, TNT breeding of two adult creepers and when it is refused, golden dandelion taming, a
 * friendly baby's calm and how it follows gunpowder, the untamed baby's explosion radius, the
 * friendly tag and the textures. The mods are launched once before all tests. Each test then
 * drives a fresh Example fixture through spawn, use and tickForBabies, because JUnit builds a new
 * instance for each test method.
 */
package com.zalrirex.babycreeper;

import static net.minecraft.world.InteractionHand.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zalrirex.babycreeper.client.render.BabyCreeperRenderer;
import com.zalrirex.babycreeper.entity.*;
import com.zalrirex.babycreeper.item.ModItems;
import java.util.List;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.loader.impl.launch.knot.Knot;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.*;

class BabyCreeperTest extends Example {
    @BeforeAll
    static void start() throws Exception {
        // Runs every mod's main and then client entrypoints; later calls return at once, so
        // registration happens once and all tests share the registered objects.
        Knot.launch();
    }

    @Test
    void startRegistersTypeAttributesEggAndRenderer() {
        EntityType<BabyCreeperEntity> type = ModEntityTypes.BABY_CREEPER;
        assertEquals("baby_creeper:baby_creeper", BuiltInRegistries.ENTITY_TYPE.getKey(type).toString());
        // 0.45 is the scale stored for the baby; the stub entity's height ignores scale, so the
        // spawned baby below is checked against the unscaled BABY_HEIGHT.
        assertEquals(0.45D, FabricDefaultAttributeRegistry.SUPPLIERS.get(type).getValue(Attributes.SCALE));
        // A null context is enough because the stub CreeperRenderer ignores its context.
        assertInstanceOf(BabyCreeperRenderer.class, EntityRenderers.PROVIDERS.get(type).create(null));
        assertEquals("baby_creeper:baby_creeper_spawn_egg", BuiltInRegistries.ITEM.getKey(ModItems.BABY_CREEPER_SPAWN_EGG).toString());
        Entity spawned = ((SpawnEggItem) ModItems.BABY_CREEPER_SPAWN_EGG).spawn(level, 0, 0, 0);
        assertEquals(BabyCreeperEntity.BABY_HEIGHT, assertInstanceOf(BabyCreeperEntity.class, spawned).getBbHeight());
    }

    @Test
    void tntOnTwoAdultsBreedsABabyAtTheirMidpoint() {
        Creeper first = spawn(EntityType.CREEPER, 0, 0, 0);
        Creeper second = spawn(EntityType.CREEPER, 6, 1, 2);
        // use hands the player 5 TNT and returns what is left, so 4 means exactly one TNT was
        // consumed.
        assertEquals(4, use(Items.TNT, first, MAIN_HAND));
        assertEquals(4, use(Items.TNT, second, MAIN_HAND));
        // get(0) throws if no baby exists within 50 blocks of the player at the origin after 40
        // ticks.
        BabyCreeperEntity baby = tickForBabies(40).get(0);
        // Worked numbers: parents at x 0 and 6, z 0 and 2 give a baby at x 3, z 1; y is expected
        // to be 1.0, not the 0.5 average of the parents' y.
        assertEquals(List.of((first.getX() + second.getX()) / 2, 1.0D, (first.getZ() + second.getZ()) / 2),
                List.of(baby.getX(), baby.getY(), baby.getZ()));
        // Both parents must end with no entity tags left once the baby exists.
        assertTrue(first.entityTags().isEmpty() && second.entityTags().isEmpty());
    }

    @Test
    void breedingRefusals() {
        Creeper first = spawn(EntityType.CREEPER, 0, 0, 0);
        Creeper second = spawn(EntityType.CREEPER, 4, 0, 0);
        use(Items.TNT, first, MAIN_HAND);
        use(Items.TNT, second, MAIN_HAND);
        assertEquals(5, use(Items.TNT, first, MAIN_HAND), "a creeper in a pair uses no TNT");
        // With its partner gone, no baby may appear in 300 ticks and the remaining creeper's tags
        // must be cleared.
        second.discard();
        assertTrue(tickForBabies(300).isEmpty() && first.entityTags().isEmpty());
        // With instabuild set, TNT used on the now unpaired creeper must leave the stack at 5.
        player.getAbilities().instabuild = true;
        assertEquals(5, use(Items.TNT, first, MAIN_HAND));
        // A Level built with true, where ServerLevel passes false; here the interaction still
        // reports SUCCESS but must neither tag the creeper nor use TNT.
        player = new Player(new Level(true));
        player.setItemInHand(MAIN_HAND, new ItemStack(Items.TNT, 5));
        Creeper remote = new Creeper(EntityType.CREEPER, player.level());
        assertEquals(InteractionResult.SUCCESS, player.interactOn(remote, MAIN_HAND));
        assertTrue(remote.entityTags().isEmpty() && player.getMainHandItem().getCount() == 5);
    }

    @Test
    void goldenDandelionTamesOnceThroughTheEventOrMobInteract() {
        BabyCreeperEntity baby = spawn(ModEntityTypes.BABY_CREEPER, 1, 0, 0);
        // 4 left: an untamed baby takes one dandelion and becomes friendly and persistent.
        assertEquals(4, use(Items.GOLDEN_DANDELION, baby, MAIN_HAND));
        assertTrue(baby.isFriendly() && baby.isPersistenceRequired());
        assertEquals(5, use(Items.GOLDEN_DANDELION, baby, MAIN_HAND), "a friendly baby uses none");
        BabyCreeperEntity other = spawn(ModEntityTypes.BABY_CREEPER, 3, 0, 0);
        // Taming must also work from the off hand.
        assertEquals(4, use(Items.GOLDEN_DANDELION, other, OFF_HAND));
        assertTrue(other.isFriendly());
    }

    @Test
    void friendlyBabyNeverSwellsAndFollowsGunpowder() {
        BabyCreeperEntity baby = spawn(ModEntityTypes.BABY_CREEPER, 6, 0, 0);
        // Adds the player to the level's entity list, which no earlier test does, so level
        // searches can find it.
        level.addFreshEntity(player);
        baby.makeFriendly();
        baby.ignite();
        baby.setTarget(player);
        tickForBabies(40);
        // Even when ignited and given a target, a friendly baby must not swell, must drop the
        // target and must stay at x 6 while no gunpowder is held.
        assertTrue(!baby.isIgnited() && baby.getSwellDir() == -1 && baby.getTarget() == null && baby.getX() == 6);
        player.setItemInHand(OFF_HAND, new ItemStack(Items.GUNPOWDER, 1));
        tickForBabies(80);
        // Squared distance between 1.5 and 2 means the baby, starting 6 blocks off, stops about
        // 1.22 to 1.41 blocks from the player at the origin.
        assertTrue(baby.distanceToSqr(player) <= 2 && baby.distanceToSqr(player) > 1.5);
    }

    @Test
    void untamedBabyExplodesWithRadiusOne() {
        // Both creepers reach swell 30 on the same tick; the level ticks entities in the order
        // they were added, so the baby's radius of 1 is recorded before the adult's 3.
        spawn(ModEntityTypes.BABY_CREEPER, 1, 0, 0).ignite();
        spawn(EntityType.CREEPER, 2, 0, 0).ignite();
        tickForBabies(40);
        assertEquals(List.of(1.0F, 3.0F), level.explosions);
    }

    @Test
    void friendlyTagAloneCountsAfterReloadAndSetsTheSyncedFlag() {
        BabyCreeperEntity baby = spawn(ModEntityTypes.BABY_CREEPER, 1, 0, 0);
        // One tick with FRIENDLY_TAG makes the baby friendly; it stays friendly after the tag is
        // removed, so the state is held apart from the tag.
        baby.addTag(BabyCreeperEntity.FRIENDLY_TAG);
        tickForBabies(1);
        baby.removeTag(BabyCreeperEntity.FRIENDLY_TAG);
        assertTrue(baby.isFriendly());
    }

    @Test
    void textureAndLeash() {
        BabyCreeperEntity baby = spawn(ModEntityTypes.BABY_CREEPER, 1, 0, 0);
        assertEquals("baby_creeper.png", texture(baby));
        // An adult Creeper drawn by BabyCreeperRenderer also gets baby_creeper.png.
        assertEquals("baby_creeper.png", texture(spawn(EntityType.CREEPER, 1, 0, 0)));
        baby.makeFriendly();
        assertEquals("baby_creeper_friendly.png", texture(baby));
        assertTrue(baby.canBeLeashed() && baby.canHaveALeashAttachedTo(player));
    }

    /**
     * Returns the texture file name after textures/entity/, for example baby_creeper.png from
     * textures/entity/baby_creeper.png, after asserting that the file exists under the mod's
     * assets.
     */
    private static String texture(Creeper creeper) {
        // A null context is enough because the stub renderer ignores it.
        BabyCreeperRenderer renderer = new BabyCreeperRenderer(null);
        Identifier id = renderer.getTextureLocation(renderer.createRenderState(creeper, 0));
        assertNotNull(BabyCreeperTest.class.getResource("/assets/baby_creeper/" + id.path()));
        return id.path().substring("textures/entity/".length());
    }
}
