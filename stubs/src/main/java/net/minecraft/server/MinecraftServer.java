// Stand-in for Minecraft's server.
package net.minecraft.server;

import java.util.*;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    public final List<ServerLevel> levels = new ArrayList<>();

    /**
     * Vanilla's takes a BooleanSupplier argument.
     */
    public void tickServer() {
        levels.forEach(ServerLevel::tick);
        ServerTickEvents.END_SERVER_TICK.listeners.forEach(listener -> listener.onEndTick(this));
    }
}
