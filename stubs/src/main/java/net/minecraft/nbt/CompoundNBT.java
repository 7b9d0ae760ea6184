// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.nbt;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;

public class CompoundNBT {
    private CompoundBinaryTag tag;

    public CompoundNBT() {
        this(CompoundBinaryTag.empty());
    }

    public CompoundNBT(CompoundBinaryTag tag) {
        this.tag = tag;
    }

    public String func_74779_i(String key) {
        return tag.getString(key);
    }

    public short func_74765_d(String key) {
        return tag.getShort(key);
    }

    public int func_74762_e(String key) {
        return tag.getInt(key);
    }

    public byte[] func_74770_j(String key) {
        return tag.getByteArray(key);
    }

    public boolean func_150297_b(String key, int type) {
        BinaryTag value = tag.get(key);
        // Type 99 matches no tag here, unlike Minecraft, where it matches any numeric tag.
        return value != null && value.type().id() == type;
    }

    /** The list under the key, empty unless its elements have the type. */
    public ListNBT func_150295_c(String key, int type) {
        ListBinaryTag list = tag.getList(key);
        return new ListNBT(list.elementType().id() == type ? list : ListBinaryTag.empty());
    }

    public CompoundNBT func_74737_b() {
        return new CompoundNBT(tag);
    }

    public CompoundBinaryTag tag() {
        return tag;
    }

    public void func_74778_a(String key, String value) {
        tag = tag.putString(key, value);
    }

    public void func_74768_a(String key, int value) {
        tag = tag.putInt(key, value);
    }
}
