// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.tileentity;

import java.util.Arrays;
import net.minecraft.item.ItemStack;

public class ChestTileEntity extends TileEntity {
    private static final TileEntityType CHEST = new TileEntityType().setRegistryName("chest");
    private final ItemStack[] items = new ItemStack[27];

    public ChestTileEntity() {
        super(CHEST);
        Arrays.fill(items, ItemStack.field_190927_a);
    }

    public int func_70302_i_() {
        return items.length;
    }

    public void func_70299_a(int index, ItemStack stack) {
        items[index] = stack;
    }

    public ItemStack getStackInSlot(int index) {
        return items[index];
    }
}
