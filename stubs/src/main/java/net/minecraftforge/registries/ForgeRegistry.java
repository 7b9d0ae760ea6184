// Stand-in for Forge 36, not Forge.
package net.minecraftforge.registries;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.util.ResourceLocation;

public class ForgeRegistry<V extends ForgeRegistryEntry<V>> implements Iterable<V> {
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    @SafeVarargs
    public ForgeRegistry(V... entries) {
        for (V entry : entries) {
            register(entry);
        }
    }

    public void register(V entry) {
        entries.put(entry.getRegistryName(), entry);
    }

    public boolean containsKey(ResourceLocation key) {
        return entries.containsKey(key);
    }

    /**
     * Unknown keys give null here; Forge returns the registry's default entry.
     */
    public V getValue(ResourceLocation key) {
        return entries.get(key);
    }

    public Iterator<V> iterator() {
        return entries.values().iterator();
    }
}
