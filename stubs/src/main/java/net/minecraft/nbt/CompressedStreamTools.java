// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.nbt;

import java.io.IOException;
import java.io.InputStream;
import net.kyori.adventure.nbt.BinaryTagIO;

public class CompressedStreamTools {
    public static CompoundNBT func_74796_a(InputStream in) throws IOException {
        return new CompoundNBT(BinaryTagIO.unlimitedReader().read(in, BinaryTagIO.Compression.GZIP));
    }
}
