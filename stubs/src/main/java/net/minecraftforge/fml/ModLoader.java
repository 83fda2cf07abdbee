// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraftforge.fml;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.mojang.logging.LogUtils;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ClassInfo;
import io.github.classgraph.ScanResult;

import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;

import org.slf4j.Logger;

/** Host-only: finds and loads the mods on the classpath (FML's job). */
public final class ModLoader {
    private static final Logger LOGGER = LogUtils.getLogger();
    /** Names of the @Mod and @Mod.EventBusSubscriber classes; the classpath doesn't change within a JVM. */
    private static List<String> modClasses;
    private static List<String> subscriberClasses;

    private ModLoader() {
    }

    /**
     * Resets the buses, capabilities, network channels and mod context, then registers the
     * subscribers, constructs each @Mod class, loads the configs it registered from
     * {@code <gameDir>/config/<file>}, and posts the setup events on the mod bus.
     */
    public static void loadMods(Path gameDir) {
        ((EventBus) MinecraftForge.EVENT_BUS).clear();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ((EventBus) modBus).clear();
        CapabilityManager.reset();
        NetworkRegistry.reset();
        ModLoadingContext.reset();

        scan();
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (String name : subscriberClasses) {
            Class<?> cls = load(name, loader);
            Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
            // Only the bus setting is read. Unlike Forge, which skips a subscriber whose Dist list
            // leaves out the running side, this stub ignores both the Dist list and modid and
            // registers every subscriber.
            IEventBus bus = sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS;
            LOGGER.debug("Registering {} on the {} bus", name, sub.bus());
            bus.register(cls);
        }
        for (String name : modClasses) {
            Class<?> cls = load(name, loader);
            LOGGER.info("Loading mod {} ({})", cls.getAnnotation(Mod.class).value(), name);
            try {
                Constructor<?> ctor = cls.getDeclaredConstructor();
                ctor.setAccessible(true);
                ctor.newInstance();
            } catch (InvocationTargetException e) {
                Throwable c = e.getCause();
                if (c instanceof RuntimeException re) throw re;
                if (c instanceof Error er) throw er;
                throw new IllegalStateException("Failed to construct mod " + name, c);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to construct mod " + name, e);
            }
        }
        // Every config type is read here from the config directory, SERVER included. Forge instead
        // loads SERVER configs per world when the server starts.
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            Path file = gameDir.resolve("config").resolve(config.getFileName());
            LOGGER.debug("Loading {} config {}", config.getType(), file);
            config.getSpec().load(file);
        }
        modBus.post(new FMLCommonSetupEvent());
        // Client setup and key-mapping registration are posted on every run. Forge posts them only
        // on a client.
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new RegisterCapabilitiesEvent());
    }

    private static synchronized void scan() {
        if (modClasses != null) {
            return;
        }
        try (ScanResult result = new ClassGraph()
                .enableClassInfo()
                .enableAnnotationInfo()
                .ignoreClassVisibility()
                .rejectPackages("net.minecraft", "net.minecraftforge", "com.mojang", "io.netty", "org.lwjgl",
                        "com.google", "org.slf4j", "com.electronwill", "io.github.classgraph", "org.junit",
                        "org.opentest4j", "org.apiguardian", "org.apache", "org.codehaus")
                .scan()) {
            List<String> mods = new ArrayList<>();
            for (ClassInfo ci : result.getClassesWithAnnotation(Mod.class.getName())) {
                mods.add(ci.getName());
            }
            List<String> subs = new ArrayList<>();
            for (ClassInfo ci : result.getClassesWithAnnotation(Mod.EventBusSubscriber.class.getName())) {
                subs.add(ci.getName());
            }
            if (mods.isEmpty()) {
                LOGGER.warn("No @Mod class found on the classpath");
            }
            modClasses = List.copyOf(mods);
            subscriberClasses = List.copyOf(subs);
        }
    }

    private static Class<?> load(String name, ClassLoader loader) {
        try {
            return Class.forName(name, false, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Class found by the scan but not loadable: " + name, e);
        }
    }
}
