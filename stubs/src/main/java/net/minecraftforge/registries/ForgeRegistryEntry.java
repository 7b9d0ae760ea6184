// Stand-in for Forge 36, not Forge.
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;

public abstract class ForgeRegistryEntry<V> {
    private ResourceLocation registryName;

    @SuppressWarnings("unchecked")
    public V setRegistryName(String name) {
        // Forge throws when a name is already set.
        registryName = new ResourceLocation(name);
        return (V) this;
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }
}
