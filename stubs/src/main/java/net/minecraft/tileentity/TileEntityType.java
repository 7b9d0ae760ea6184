// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.tileentity;

import net.minecraftforge.registries.ForgeRegistryEntry;

public class TileEntityType extends ForgeRegistryEntry<TileEntityType> {
}
