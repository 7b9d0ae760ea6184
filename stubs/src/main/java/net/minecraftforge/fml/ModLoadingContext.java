// Stand-in for Forge 36, not Forge.
package net.minecraftforge.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final Map<ExtensionPoint<?>, Supplier<?>> extensions = new HashMap<>();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /** The spec keeps its values in memory; there is no config file to load. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
    }

    public <T> void registerExtensionPoint(ExtensionPoint<T> point, Supplier<T> extension) {
        extensions.put(point, extension);
    }

    /** The mod's extension for the point, or null. */
    @SuppressWarnings("unchecked")
    public <T> T getExtension(ExtensionPoint<T> point) {
        Supplier<?> extension = extensions.get(point);
        return extension == null ? null : (T) extension.get();
    }
}
