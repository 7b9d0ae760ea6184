// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.world.chunk;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.gen.Heightmap;

public class Chunk implements IChunk {
    public static final ChunkSection field_186036_a = null;

    public final Map<BlockPos, TileEntity> tileEntities = new HashMap<>();
    private final ChunkPos pos;
    private final ChunkSection[] sections = new ChunkSection[16];

    /** A chunk whose lowest layers, from y 0 up, are the given blocks. */
    public Chunk(ChunkPos pos, BlockState... layers) {
        this.pos = pos;
        sections[0] = new ChunkSection(0);
        for (int y = 0; y < layers.length; y++)
            for (int x = 0; x < 16; x++)
                for (int z = 0; z < 16; z++)
                    sections[0].func_177484_a(x, y, z, layers[y], false);
    }

    public ChunkPos func_76632_l() {
        return pos;
    }

    public ChunkSection[] func_76587_i() {
        return sections;
    }

    public BlockState func_180495_p(BlockPos pos) {
        int y = pos.func_177956_o();
        ChunkSection section = y < 0 || y > 255 ? null : sections[y >> 4];
        return section == null ? Blocks.field_150350_a.func_176223_P()
                : section.func_177485_a(pos.func_177958_n() & 15, y & 15, pos.func_177952_p() & 15);
    }

    public void func_177425_e(BlockPos pos) {
        tileEntities.remove(pos);
    }

    /** Chunks here are never written to disk, so there is nothing to mark. */
    public void func_76630_e() {
    }

    /** The y of the highest block that is not air, -1 in an empty column. */
    public int func_201576_a(Heightmap.Type type, int x, int z) {
        int y = 255;
        while (y >= 0 && func_180495_p(new BlockPos(x, y, z)).func_177230_c() == Blocks.field_150350_a) {
            y--;
        }
        return y;
    }
}
