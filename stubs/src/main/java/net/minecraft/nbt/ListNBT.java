// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.nbt;

import net.kyori.adventure.nbt.ListBinaryTag;

public class ListNBT {
    private final ListBinaryTag tag;

    public ListNBT(ListBinaryTag tag) {
        this.tag = tag;
    }
}
