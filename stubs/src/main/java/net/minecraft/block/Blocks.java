// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.block;

/**
 * Holds only six blocks, while the game's Blocks holds every vanilla block.
 */
public class Blocks {
    public static final Block field_150350_a = new Block().setRegistryName("air");
    public static final Block field_150348_b = new Block(true).setRegistryName("stone");
    public static final Block field_150486_ae = new ChestBlock().setRegistryName("chest");
    public static final Block field_201940_ji = new Block().setRegistryName("cave_air");
    public static final Block field_201941_jj = new Block().setRegistryName("void_air");
    public static final Block field_150340_R = new Block(true).setRegistryName("gold_block");
}
