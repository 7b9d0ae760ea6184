// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.item;

import net.minecraftforge.registries.ForgeRegistryEntry;

/** A count of an item, or of a block as an item. */
public class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack(null, 0);
    private final ForgeRegistryEntry<?> item;
    private final int count;

    public ItemStack(ForgeRegistryEntry<?> item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean func_190926_b() {
        // A null item or a count of zero or less is empty here; the game also counts air as empty.
        return item == null || count <= 0;
    }

    public ItemStack func_77946_l() {
        return new ItemStack(item, count);
    }
}
