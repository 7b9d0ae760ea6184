// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.tileentity;

import java.util.Arrays;
import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.minecraft.block.BlockState;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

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

    /** Reads the "Items" list: each entry's Slot, item id and Count. */
    public void func_230337_a_(BlockState state, CompoundNBT nbt) {
        // Unlisted slots keep their stacks and LootTable is ignored; Minecraft empties every slot
        // first and skips items when a loot table is named.
        for (BinaryTag entry : nbt.tag().getList("Items")) {
            CompoundBinaryTag item = (CompoundBinaryTag) entry;
            int slot = item.getByte("Slot") & 255;
            if (slot < items.length) {
                items[slot] = new ItemStack(ForgeRegistries.ITEMS.getValue(ResourceLocation.func_208304_a(item.getString("id"))), item.getByte("Count"));
            }
        }
    }

    public ItemStack getStackInSlot(int index) {
        return items[index];
    }
}
