// Stand-in for Forge 36, not Forge.
package net.minecraftforge.common.util;

public class Constants {
    public static class NBT {
        public static final int TAG_BYTE_ARRAY = 7;
        public static final int TAG_LIST = 9;
        public static final int TAG_COMPOUND = 10;
    }
}
