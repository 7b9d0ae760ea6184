// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.item;

public class Items {
    public static final Item field_151042_j = new Item().setRegistryName("iron_ingot");
    public static final Item field_151043_k = new Item().setRegistryName("gold_ingot");
    public static final Item field_151045_i = new Item().setRegistryName("diamond");
}
