// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.loot;

import net.minecraft.util.ResourceLocation;

public class LootTables {
    public static final ResourceLocation field_186422_d = new ResourceLocation("chests/simple_dungeon");
}
