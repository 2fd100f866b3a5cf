/*
 * Entry point shared by client and server. On startup it registers the baby creeper entity type
 * and its attributes, then the items, then the TNT and golden dandelion interaction handlers, and
 * logs one line when done.
 */
package com.zalrirex.babycreeper;

import com.zalrirex.babycreeper.entity.ModEntityTypes;
import com.zalrirex.babycreeper.gameplay.ModInteractions;
import com.zalrirex.babycreeper.item.ModItems;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BabyCreeperMod implements ModInitializer {
    public static final String MOD_ID = "baby_creeper";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        ModEntityTypes.registerModEntityTypes();
        ModEntityTypes.registerAttributes();
        ModItems.initialize();
        ModInteractions.initialize();
        LOGGER.info("Baby Creeper initialized.");
    }
}
