// Stand-in for Fabric Loader: an agent that applies the mods' mixins with the real Mixin; launch() runs the mods.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.*;
import java.io.*;
import java.lang.instrument.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.*;
import net.fabricmc.api.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

@SuppressWarnings("unchecked")
public class Knot extends MixinServiceAbstract
        implements IClassBytecodeProvider, IGlobalPropertyService, ClassFileTransformer {
    private static final ClassLoader LOADER = ClassLoader.getSystemClassLoader();
    private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
    private static IMixinTransformer transformer;
    private static boolean launched;

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        for (JsonObject mod : mods()) {
            // Fabric treats mixins as optional and accepts object entries; here each mod needs a
            // mixins array of strings.
            mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new Knot());
    }

    /**
     * Fabric's Knot.launch takes the launch arguments and an environment type and starts the game;
     * this one only runs entrypoints, once.
     */
    public static synchronized void launch() throws Exception {
        if (launched) {
            return;
        }
        launched = true;
        List<JsonObject> mods = mods();
        for (String kind : List.of("main", "client")) {
            for (JsonObject mod : mods) {
                // Fabric lets a mod omit main or client and lets an entry be an object; here each
                // mod needs both arrays, holding plain class names.
                for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
                    Object initializer = Class.forName(entrypoint.getAsString()).getConstructor().newInstance();
                    if (initializer instanceof ModInitializer main) {
                        main.onInitialize();
                    } else {
                        ((ClientModInitializer) initializer).onInitializeClient();
                    }
                }
            }
        }
    }

    private static List<JsonObject> mods() throws Exception {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(LOADER.getResources("fabric.mod.json"))) {
            try (Reader in = new InputStreamReader(url.openStream(), "UTF-8")) {
                mods.add(new JsonParser().parse(in).getAsJsonObject());
            }
        }
        return mods;
    }

    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        return loader == null ? null : transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
    }

    public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory factory) {
            transformer = factory.createTransformer();
        }
        super.offer(internal);
    }

    public String getName() { return "Knot"; }

    public boolean isValid() { return true; }

    public IClassProvider getClassProvider() { return null; }

    public IClassBytecodeProvider getBytecodeProvider() { return this; }

    public ITransformerProvider getTransformerProvider() { return null; }

    public IClassTracker getClassTracker() { return null; }

    public IMixinAuditTrail getAuditTrail() { return null; }

    public Collection<String> getPlatformAgents() { return List.of(); }

    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }

    public InputStream getResourceAsStream(String name) { return LOADER.getResourceAsStream(name); }

    public ClassNode getClassNode(String name) throws ClassNotFoundException { return getClassNode(name, true, 0); }

    public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException { return getClassNode(name, transform, 0); }

    public ClassNode getClassNode(String name, boolean transform, int flags) throws ClassNotFoundException {
        try (InputStream in = LOADER.getResourceAsStream(name.replace('.', '/') + ".class")) {
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, flags);
            return node;
        } catch (Exception e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    public IPropertyKey resolveKey(String name) { return new Key(name); }

    public <T> T getProperty(IPropertyKey key) { return (T) PROPERTIES.get(key); }

    public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }

    public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) PROPERTIES.getOrDefault(key, defaultValue); }

    public String getPropertyString(IPropertyKey key, String defaultValue) { return Objects.toString(PROPERTIES.get(key), defaultValue); }

    private record Key(String name) implements IPropertyKey {}
}
