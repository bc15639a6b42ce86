// Stand-in for FML's mod loading: for each mods.toml on the class path, builds the mod's @Mod classes and registers its
// @EventBusSubscriber classes for the side. Only classes naming FML's annotations load, never a mixin.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Pattern;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

public final class ModLoader {
    public static void load(Dist side) throws Exception {
        for (URL toml : modsTomls()) {
            // Only the first modId is used, while FML loads every mod that a mods.toml lists.
            String modId = values(toml, "modId").get(0);
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (var files = Files.walk(root)) {
                for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                    if (!new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains("Lnet/neoforged/fml/common/")) {
                        continue;
                    }
                    Class<?> type = Class.forName(root.relativize(file).toString().replace(".class", "").replace('/', '.'));
                    Mod mod = type.getAnnotation(Mod.class);
                    if (mod != null && mod.value().equals(modId) && List.of(mod.dist()).contains(side)) {
                        // Needs exactly this constructor, where FML accepts other parameter lists
                        // too.
                        type.getConstructor(IEventBus.class, ModContainer.class).newInstance(BusBuilder.builder().build(), new ModContainer(modId));
                    }
                    EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                    if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(side)) {
                        NeoForge.EVENT_BUS.register(type);
                    }
                }
            }
        }
    }

    public static List<URL> modsTomls() throws IOException {
        return Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"));
    }

    public static List<String> values(URL toml, String key) throws IOException {
        try (InputStream in = toml.openStream()) {
            return Pattern.compile(key + " *= *\"(.*)\"").matcher(new String(in.readAllBytes())).results().map(match -> match.group(1)).toList();
        }
    }
}
