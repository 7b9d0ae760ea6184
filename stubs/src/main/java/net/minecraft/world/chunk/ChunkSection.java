// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.world.chunk;

import java.util.Arrays;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;

/** 16 x 16 x 16 block states. */
public class ChunkSection {
    private final BlockState[] states = new BlockState[4096];

    /**
     * The yBase argument is not kept, unlike Minecraft's section, which stores it.
     */
    public ChunkSection(int yBase) {
        Arrays.fill(states, Blocks.field_150350_a.func_176223_P());
    }

    public BlockState func_177485_a(int x, int y, int z) {
        return states[y << 8 | z << 4 | x];
    }

    public BlockState func_177484_a(int x, int y, int z, BlockState state, boolean useLocks) {
        BlockState old = states[y << 8 | z << 4 | x];
        states[y << 8 | z << 4 | x] = state;
        return old;
    }
}
