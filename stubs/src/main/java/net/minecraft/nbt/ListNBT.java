// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.nbt;

import net.kyori.adventure.nbt.ListBinaryTag;

public class ListNBT {
    private final ListBinaryTag tag;

    public ListNBT(ListBinaryTag tag) {
        this.tag = tag;
    }

    public int size() {
        return tag.size();
    }

    public CompoundNBT func_150305_b(int index) {
        return new CompoundNBT(tag.getCompound(index));
    }
}
