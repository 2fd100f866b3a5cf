// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;

public class Registry<T> {
    private final ResourceKey<Registry<T>> key;
    private final Map<T, Identifier> keys = new HashMap<>();

    public Registry(String name) {
        key = new ResourceKey<>(Identifier.withDefaultNamespace("root"), Identifier.withDefaultNamespace(name));
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        // No duplicate or frozen checks; vanilla throws on both.
        registry.keys.put(value, key.location());
        return value;
    }

    public ResourceKey<Registry<T>> key() { return key; }

    public Identifier getKey(T value) { return keys.get(value); }
}
