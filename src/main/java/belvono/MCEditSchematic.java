/*
 * Loads a gzip-compressed MCEdit "Alpha" schematic into per-cell arrays of numeric ids, 4-bit data
 * values and remapped block names, then pastes it into a world at an offset. Blocks are resolved
 * from the name strings alone: registry first, then a per-schematic vanilla fallback, else stone;
 * numeric ids appear only in the warning. placeInWorld runs fixed passes: preload chunks, write
 * plain blocks and bounded air, write attachable blocks, fill ladder gaps, create tile entities,
 * notify neighbours, rewrite fragile blocks, resend chunks, then optionally fill chests. Writes go
 * straight into chunk sections, so neighbour updates and client sync come only from those later
 * passes. Per-column bounds computed at load decide which air cells overwrite terrain.
 */
package belvono;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import net.minecraft.block.AbstractButtonBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.BushBlock;
import net.minecraft.block.ChestBlock;
import net.minecraft.block.FlowerPotBlock;
import net.minecraft.block.LadderBlock;
import net.minecraft.block.LanternBlock;
import net.minecraft.block.LeverBlock;
import net.minecraft.block.PressurePlateBlock;
import net.minecraft.block.RedstoneWireBlock;
import net.minecraft.block.RotatedPillarBlock;
import net.minecraft.block.SlabBlock;
import net.minecraft.block.StairsBlock;
import net.minecraft.block.TorchBlock;
import net.minecraft.block.TripWireHookBlock;
import net.minecraft.block.VineBlock;
import net.minecraft.block.WallTorchBlock;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.ListNBT;
import net.minecraft.network.play.server.SChunkDataPacket;
import net.minecraft.state.Property;
import net.minecraft.state.properties.Half;
import net.minecraft.state.properties.SlabType;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.ChunkSection;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * MCEdit schematic parser (Alpha materials).
 *
 * Supports:
 *   - Blocks / Data arrays
 *   - AddBlocks extended block IDs
 *   - BlockNames string (block names with palette fallbacks)
 *   - TileEntities list
 */
public class MCEditSchematic {

    /**
     * Besides labelling the schematic, this is passed with every block name to
     * SchematicFallbacks.getVanillaFallback.
     */
    public String name;
    /**
     * Read as NBT shorts at load; they size every per-cell array and bound every placement loop.
     */
    public short width, height, length;

    /**
     * Indexed [x][y][z] and holding 12-bit ids after AddBlocks is folded in; resolveBlock only
     * quotes them in its warning.
     */
    private int[][][] blocks;
    /**
     * Low 4 bits of the Data byte per cell, read later as facing, slab half, vine side, pillar
     * axis or wool colour depending on the block.
     */
    private int[][][] meta;
    /**
     * Stored after SchematicFallbacks.remapBlockName, and the only input resolveBlock uses to
     * choose a block.
     */
    private String[][][] blockNames;  // entries from BlockNames tag, null where absent
    /**
     * Set when a BlockNames tag is present; split with limit -1 always returns at least one
     * element, so presence of the tag is enough.
     */
    private boolean hasBlockNames;
    /**
     * Lowest non-air y per (x,z) column, left at height when the column has no non-air cell.
     */
    private int[][] columnMinY;
    /**
     * Highest non-air y per column, left at -1 when the column is empty.
     */
    private int[][] columnMaxY;
    /**
     * Guards shouldClearAir so all-air columns never overwrite the world.
     */
    private boolean[][] columnHasSolid;
    /**
     * Stays null when the schematic has no TileEntities list; each entry's x, y, z are
     * schematic-local and matched per cell in ensurePlacedTileEntities.
     */
    private ListNBT tileEntities;

    // All mod namespaces referenced by loaded schematics — populated during load
    public static Set<String> modsRequired = new HashSet<>();

    /**
     * Static so that an unresolvable name is warned about once per process, not once per cell or
     * per schematic.
     */
    private static final Set<String> WARNED_BLOCK_NAMES = new HashSet<>();
    /**
     * Index i equals the wool data value, so woolColorAt can return an index directly, e.g. "red"
     * at index 14.
     */
    private static final String[] DYE_COLORS = {
        "white", "orange", "magenta", "light_blue",
        "yellow", "lime", "pink", "gray",
        "light_gray", "cyan", "purple", "blue",
        "brown", "green", "red", "black"
    };

    /** Parse a schematic from an InputStream (gzip-compressed NBT). */
    public MCEditSchematic(InputStream in, String name) throws IOException {
        this.name = name;
        // Reads the whole root compound from the compressed stream before any field is checked.
        CompoundNBT tag = CompressedStreamTools.func_74796_a(in);

        // Any value other than exactly "Alpha" is rejected before arrays are allocated.
        String mat = tag.func_74779_i("Materials");
        if (!"Alpha".equals(mat))
            throw new IOException("Non-Alpha schematics are not supported");

        width  = tag.func_74765_d("Width");
        height = tag.func_74765_d("Height");
        length = tag.func_74765_d("Length");

        // Arrays are [x][y][z] even though the file stores cells y-major, so the loop below
        // converts the order.
        blocks     = new int[width][height][length];
        meta       = new int[width][height][length];
        blockNames = new String[width][height][length];

        // The loop reads one entry of each array per cell with no length check, so both must hold
        // at least width*height*length bytes.
        byte[] blockIds = tag.func_74770_j("Blocks");
        byte[] metaData = tag.func_74770_j("Data");

        // AddBlocks: 4-bit nibbles shifted into bits 8-11 of the 12-bit block id
        byte[] addBlocks = tag.func_150297_b("AddBlocks", Constants.NBT.TAG_BYTE_ARRAY)
                           ? tag.func_74770_j("AddBlocks") : null;

        // BlockNames: comma-separated string stored as a UTF-8 byte array
        String[] bnames = null;
        // The type check means a BlockNames entry of another NBT type is ignored and every name
        // stays null.
        if (tag.func_150297_b("BlockNames", Constants.NBT.TAG_BYTE_ARRAY)) {
            String raw = new String(tag.func_74770_j("BlockNames"), "UTF-8");
            // Limit -1 keeps trailing empty entries so array positions stay aligned with the flat
            // cell index; "a,,b," yields four entries, not three.
            bnames = raw.split(",", -1);
            hasBlockNames = bnames.length > 0;
        }

        // ── Read flat arrays, x varies fastest ───────────────────────────────
        int idx = 0;
        // Loop nesting reproduces the file order, flat index = (y*length + z)*width + x; with
        // width 3 and length 2, cell x=1, y=1, z=0 is idx 7.
        for (int y = 0; y < height; y++)
        for (int z = 0; z < length; z++)
        for (int x = 0; x < width; x++) {
            // Masking with 255 reads the signed byte as unsigned, so byte -1 becomes id 255.
            int id = blockIds[idx] & 255;

            // 12-bit id: fold in AddBlocks nibble (bits 8-11)
            // AddBlocks is 2 entries per byte: even idx → low nibble, odd idx → high nibble
            if (addBlocks != null && (idx >> 1) < addBlocks.length) {
                // Example: addBlocks[2] = 0x3A; idx 4 takes 0xA into bits 8-11, turning base id
                // 0x12 into 0xA12, while idx 5 takes 0x3 for 0x312.
                if ((idx & 1) == 0)
                    id |= (addBlocks[idx >> 1] & 0xF) << 8;   // even: low nibble → bits 8-11
                else
                    id |= (addBlocks[idx >> 1] & 0xF0) << 4;  // odd: high nibble → bits 8-11
            }

            blocks[x][y][z] = id;
            // Only the low 4 bits of each Data byte are kept, so values 0-15.
            meta[x][y][z]   = metaData[idx] & 15;

            // BlockNames uses the same flat index as Blocks
            if (bnames != null && idx < bnames.length) {
                // Names are trimmed before remapping; cells beyond the end of the names array keep
                // null and later resolve to air.
                blockNames[x][y][z] = SchematicFallbacks.remapBlockName(bnames[idx].trim());
                String bname = blockNames[x][y][z];
                // Only the part before the first ':' is recorded, e.g. "minecraft:stone" adds
                // "minecraft"; names without a colon add nothing.
                if (bname.contains(":"))
                    modsRequired.add(bname.split(":")[0]);
            }

            idx++;
        }

        // The list is read as compounds; a missing or differently typed TileEntities tag leaves
        // the field null.
        if (tag.func_150297_b("TileEntities", Constants.NBT.TAG_LIST))
            tileEntities = tag.func_150295_c("TileEntities", Constants.NBT.TAG_COMPOUND);

        // Must run after blockNames is filled, because air is decided by resolving each name.
        computeColumnBounds();
    }

    /**
     * Example: a column whose non-air cells sit at y=2 and y=5 gets min 2 and max 5, so placement
     * clears air at y 3 and 4 but leaves the world untouched below 2 and above 5.
     */
    private void computeColumnBounds() {
        columnMinY = new int[width][length];
        columnMaxY = new int[width][length];
        columnHasSolid = new boolean[width][length];

        for (int x = 0; x < width; x++) {
            for (int z = 0; z < length; z++) {
                columnMinY[x][z] = height;
                columnMaxY[x][z] = -1;

                for (int y = 0; y < height; y++) {
                    // Each check resolves a name through the registry, so this pass costs one
                    // lookup per cell of the volume.
                    if (isSchematicAir(x, y, z))
                        continue;

                    columnHasSolid[x][z] = true;
                    if (y < columnMinY[x][z])
                        columnMinY[x][z] = y;
                    if (y > columnMaxY[x][z])
                        columnMaxY[x][z] = y;
                }
            }
        }
    }

    /**
     * Unresolvable names come back as stone from resolveBlock, so they count as solid here, not
     * air.
     */
    private boolean isSchematicAir(int x, int y, int z) {
        Block block = resolveBlock(x, y, z);
        return block == null || block == Blocks.field_150350_a;
    }

    /**
     * Only air cells inside the column's solid span are written; an all-air column fails the first
     * test and is never cleared.
     */
    private boolean shouldClearAir(int x, int y, int z) {
        return columnHasSolid[x][z] && y >= columnMinY[x][z] && y <= columnMaxY[x][z];
    }

    /**
     * Attachable blocks are held for the second pass so their supports already exist; class tests
     * cover known types and name substrings catch modded ones, e.g. any name containing "ladder".
     * Air and null always return false.
     */
    private boolean requiresDeferredPlacement(int x, int y, int z, Block block) {
        if (block == null || block == Blocks.field_150350_a)
            return false;

        if (block instanceof LadderBlock || block instanceof TorchBlock
                || block instanceof LanternBlock || block instanceof LeverBlock
                || block instanceof AbstractButtonBlock || block instanceof TripWireHookBlock
                || block instanceof FlowerPotBlock || block instanceof RedstoneWireBlock
                || block instanceof VineBlock || block instanceof PressurePlateBlock)
            return true;

        String bname = blockNames[x][y][z];
        if (bname != null) {
            String lower = bname.toLowerCase();
            if (lower.contains("ladder") || lower.contains("torch") || lower.contains("lantern")
                    || lower.contains("lever") || lower.contains("button") || lower.contains("pressure_plate")
                    || lower.contains("flowerpot") || lower.contains("flower_pot") || lower.contains("vine"))
                return true;
        }

        return false;
    }

    /**
     * Converts schematic-local to world coordinates; unloaded targets are skipped without error.
     */
    private void placeBlockAt(World world, int atX, int atY, int atZ, int x, int y, int z, Block block) {
        int wx = atX + x;
        int wy = atY + y;
        int wz = atZ + z;
        if (!isBlockLoaded(world, wx, wy, wz))
            return;

        // Air is the only case filtered by column bounds; every other block writes its computed
        // placement state.
        if (block == Blocks.field_150350_a) {
            if (!shouldClearAir(x, y, z))
                return;
            setBlockFast(world, wx, wy, wz, Blocks.field_150350_a.func_176223_P());
        } else {
            setBlockFast(world, wx, wy, wz, getPlacementState(x, y, z, block));
        }
    }

    /**
     * Set a block without triggering neighbour updates at the moment of
     * placement.  Only straight ChunkSection access – fast path.
     */
    private boolean setBlockFast(World world, int x, int y, int z, BlockState state) {
        // Returns false whenever nothing was written: outside ±30,000,000 horizontally, outside y
        // 0-255, or in an unloaded chunk.
        if (x < -30_000_000 || z < -30_000_000 || x >= 30_000_000 || z >= 30_000_000)
            return false;
        if (y < 0 || y >= 256)
            return false;
        if (!isBlockLoaded(world, x, y, z))
            return false;

        // Arithmetic shift and mask also work for negatives: x=-1 gives chunk -1 and local x 15.
        Chunk chunk = world.func_212866_a_(x >> 4, z >> 4);
        int lx = x & 15, lz = z & 15;

        ChunkSection[] sections = chunk.func_76587_i();
        int si = y >> 4;
        ChunkSection section = sections[si];
        Block b = state.func_177230_c();
        // An empty section is only replaced when a non-air block must go in it; writing air there
        // is skipped and reports false.
        if (section == Chunk.field_186036_a) {
            if (b == Blocks.field_150350_a)
                return false;
            // The new section's base y is the section index times 16, e.g. index 3 gives base 48.
            section = new ChunkSection(si << 4);
            sections[si] = section;
        }

        BlockState old = section.func_177485_a(lx, y & 15, lz);
        // Same state reference means nothing to change, so the chunk is not marked dirty.
        if (old == state) return false;

        // Clear old tile entity if the block state has one
        if (old.hasTileEntity())
            chunk.func_177425_e(new BlockPos(x, y, z));

        section.func_177484_a(lx, y & 15, lz, state, false);
        // Only the chunk's dirty flag is set; neighbours and clients are not told here.
        chunk.func_76630_e();

        return true;
    }

    /**
     * Create world tile entities for every placed block whose state needs one,
     * from the schematic's stored tile entity data where it has some.
     */
    private void ensurePlacedTileEntities(World world, int atX, int atY, int atZ) {
        // Scans every cell after all block passes, so the state it checks matches what was
        // written.
        for (int x = 0; x < width; x++)
        for (int y = 0; y < height; y++)
        for (int z = 0; z < length; z++) {
            // Cells whose name needs a vanilla fallback get no tile entity from this pass.
            if (isUsingVanillaFallback(x, y, z))
                continue;

            Block block = resolveBlock(x, y, z);
            if (block == null || block == Blocks.field_150350_a)
                continue;

            // Recomputed with the same rules as placement, so hasTileEntity reflects the state
            // actually in the world.
            BlockState state = getPlacementState(x, y, z, block);
            if (!state.hasTileEntity())
                continue;

            int wx = atX + x, wy = atY + y, wz = atZ + z;
            if (!isBlockLoaded(world, wx, wy, wz))
                continue;

            BlockPos pos = new BlockPos(wx, wy, wz);
            // Drops any tile entity already at the position before the fresh one is added.
            world.func_175713_t(pos);

            TileEntity te = block.createTileEntity(state, world);
            if (te == null) continue;

            te.func_226984_a_(world, pos);

            CompoundNBT teTag = new CompoundNBT();
            // Scans the whole list so the last stored compound with matching local coordinates
            // wins; the match is copied so the shared list is not altered below.
            for (int i = 0; tileEntities != null && i < tileEntities.size(); i++) {
                CompoundNBT stored = tileEntities.func_150305_b(i);
                if (stored.func_74762_e("x") == x && stored.func_74762_e("y") == y && stored.func_74762_e("z") == z)
                    teTag = stored.func_74737_b();
            }
            // The stored id and coordinates are replaced with the new tile entity's type and world
            // position before reading.
            ResourceLocation teId = te.func_200662_C().getRegistryName();
            if (teId != null)
                teTag.func_74778_a("id", teId.toString());
            teTag.func_74768_a("x", pos.func_177958_n());
            teTag.func_74768_a("y", pos.func_177956_o());
            teTag.func_74768_a("z", pos.func_177952_p());
            // A failing read is logged with its stack trace, and the tile entity is still added
            // with whatever state it reached.
            try {
                te.func_230337_a_(state, teTag);
            } catch (Throwable t) {
                BelvoNo.LOGGER.warn(
                    "Failed to initialize tile entity {} at {}, {}, {}",
                    te.getClass().getName(), pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), t);
            }
            world.func_175690_a(pos, te);
        }
    }

    // =========================================================================
    // Chunk loading helpers
    // =========================================================================

    /**
     * Returns true if the chunk containing the given block position is loaded
     * and the position is valid.
     */
    private boolean isBlockLoaded(World world, int x, int y, int z) {
        // Requires y in 0-255, an existing chunk and a loaded position; used before every write.
        if (y < 0 || y >= 256) return false;
        BlockPos pos = new BlockPos(x, y, z);
        return world.func_217354_b(x >> 4, z >> 4) && world.func_195588_v(pos);
    }

    /**
     * Pre-load all chunks that this structure will touch before we start
     * writing blocks.
     */
    private void preloadStructureChunks(World world, int atX, int atZ) {
        // Example: atX=-5 and width 10 span x -5..4, so chunks -1 through 0 are requested; y is
        // irrelevant to the chunk range.
        int minChunkX = atX >> 4;
        int maxChunkX = (atX + width - 1) >> 4;
        int minChunkZ = atZ >> 4;
        int maxChunkZ = (atZ + length - 1) >> 4;
        for (int cx = minChunkX; cx <= maxChunkX; cx++)
            for (int cz = minChunkZ; cz <= maxChunkZ; cz++)
                world.func_212866_a_(cx, cz);
    }

    /**
     * After all blocks have been written, mark every loaded chunk of the
     * structure footprint (with a one-block margin) dirty and resend it to
     * the players watching it.
     */
    private void resendStructureChunks(World world, int atX, int atY, int atZ) {
        // Widened by one block each side; atX=16 and width 16 give chunks 0 through 2.
        int minChunkX = (atX - 1) >> 4;
        int maxChunkX = (atX + width) >> 4;
        int minChunkZ = (atZ - 1) >> 4;
        int maxChunkZ = (atZ + length) >> 4;
        for (int cx = minChunkX; cx <= maxChunkX; cx++)
            for (int cz = minChunkZ; cz <= maxChunkZ; cz++) {
                // Chunks that do not exist are skipped rather than loaded.
                if (!world.func_217354_b(cx, cz))
                    continue;
                Chunk chunk = world.func_212866_a_(cx, cz);
                chunk.func_76630_e();
                sendChunkToWatchers(world, chunk);
            }
    }

    private void sendChunkToWatchers(World world, Chunk chunk) {
        // Client worlds and non-server worlds return at once, since only a ServerWorld has players
        // to send to.
        if (world.field_72995_K || !(world instanceof ServerWorld))
            return;

        ServerWorld serverWorld = (ServerWorld) world;
        // Mask 65535 sets all sixteen section bits, so the whole chunk column is sent.
        SChunkDataPacket packet = new SChunkDataPacket(chunk, 65535);
        // Sent to every player of this world, whether or not they are near the chunk.
        for (ServerPlayerEntity player : serverWorld.func_217369_A())
            if (player.func_71121_q() == serverWorld)
                player.field_71135_a.func_147359_a(packet);
    }

    /**
     * Bounds of the schematic volume, used to keep neighbour lookups inside the arrays.
     */
    private boolean inSchematicBounds(int x, int y, int z) {
        return x >= 0 && y >= 0 && z >= 0 && x < width && y < height && z < length;
    }

    /**
     * Drives support, slab and lantern decisions; out-of-bounds cells are never opaque, so blocks
     * at the schematic edge see no support from the world.
     */
    private boolean isSchematicOpaque(int x, int y, int z) {
        if (!inSchematicBounds(x, y, z)) return false;
        Block b = resolveBlock(x, y, z);
        if (b == null || b == Blocks.field_150350_a) return false;
        if (b instanceof SlabBlock || b instanceof LadderBlock || b instanceof TorchBlock
                || b instanceof LanternBlock || b instanceof StairsBlock) return false;
        if (isLadderLike(x, y, z, b)) return false;
        String bn = blockNames[x][y][z];
        if (bn != null) {
            String bl = bn.toLowerCase();
            // Name checks also rule out chests, vines and carpets, which the class tests do not
            // cover.
            if (bl.contains("slab") || bl.contains("ladder") || bl.contains("torch")
                    || bl.contains("lantern") || bl.contains("chest") || bl.contains("vine")
                    || bl.contains("carpet")) return false;
        }
        // The final answer comes from the block's default state, not from the state it will be
        // placed with.
        return b.func_176223_P().func_200132_m();
    }

    /**
     * @return true if the slab at (x,y,z) should be a top slab:
     *         something solid above and nothing solid below
     */
    private boolean isTopSlab(int x, int y, int z) {
        // Example: a slab with opaque above and nothing opaque below becomes TOP; at the top layer
        // airAbove is true, and at y=0 solidBelow is false.
        boolean airAbove    = y + 1 >= height || !isSchematicOpaque(x, y + 1, z);
        boolean solidBelow  = y > 0 && isSchematicOpaque(x, y - 1, z);
        return !airAbove && !solidBelow;
    }

    private boolean isSupportBlock(int x, int y, int z) {
        return isSchematicOpaque(x, y, z);
    }

    /**
     * Checks neighbours in order +z, -z, +x, -x and returns the first backed meta; with none it
     * returns 2, NORTH.
     */
    private int ladderMetaAt(int x, int y, int z) {
        if (isSupportBlock(x, y, z + 1)) return 2;
        if (isSupportBlock(x, y, z - 1)) return 3;
        if (isSupportBlock(x + 1, y, z)) return 4;
        if (isSupportBlock(x - 1, y, z)) return 5;
        return 2;
    }

    /**
     * Pairs with hasSupportForLadderFacing: meta 2 maps to NORTH, whose support is at z+1,
     * matching ladderMetaAt.
     */
    private Direction facingFromVanillaLadderMeta(int m) {
        switch (m) {
            case 3: return Direction.SOUTH;
            case 4: return Direction.WEST;
            case 5: return Direction.EAST;
            default: return Direction.NORTH;
        }
    }

    /**
     * Meta values outside 1-4 map to NORTH.
     */
    private Direction facingFromTorchMeta(int m) {
        switch (m) {
            case 1: return Direction.EAST;
            case 2: return Direction.WEST;
            case 3: return Direction.SOUTH;
            case 4: return Direction.NORTH;
            default: return Direction.NORTH;
        }
    }

    /**
     * Sets the first property named "facing" or "direction" that is Direction-typed and allows the
     * value; e.g. horizontal-only facing rejects UP and the state comes back unchanged.
     */
    private BlockState applyFacing(BlockState state, Direction facing) {
        for (Property<?> prop : state.func_235904_r_()) {
            if (("facing".equals(prop.func_177701_a()) || "direction".equals(prop.func_177701_a()))
                    && prop.func_177699_b() == Direction.class
                    && prop.func_177700_c().contains(facing)) {
                // The raw cast is needed because the wildcard property type cannot accept a
                // Direction.
                return (BlockState) state.func_206870_a((Property) prop, facing);
            }
        }
        return state;
    }

    /**
     * Name matching lets modded ladders use the ladder facing and column logic.
     */
    private boolean isLadderLike(int x, int y, int z, Block b) {
        if (b instanceof LadderBlock) return true;
        String bn = blockNames[x][y][z];
        if (bn != null && bn.toLowerCase().contains("ladder")) return true;
        return false;
    }

    /**
     * The support sits behind the ladder, opposite its facing: NORTH has z offset -1, so support
     * is checked at z+1.
     */
    private boolean hasSupportForLadderFacing(int x, int y, int z, Direction facing) {
        int sx = x - facing.func_82601_c();
        int sz = z - facing.func_82599_e();
        return isSupportBlock(sx, y, sz);
    }

    /**
     * Walks down through air to the nearest ladder-like block and reuses its meta when it is 2-5;
     * any non-air cell, including that ladder, ends the search, then neighbours decide.
     */
    private int ladderMetaFromColumn(int x, int y, int z) {
        for (int ny = y - 1; ny >= 0; ny--) {
            Block nb = resolveBlock(x, ny, z);
            if (isLadderLike(x, ny, z, nb)) {
                int m = meta[x][ny][z];
                if (m >= 2 && m <= 5) return m;
            }
            if (!isSchematicAir(x, ny, z))
                break;
        }
        return ladderMetaAt(x, y, z);
    }

    /**
     * Checks run in a fixed order and the first match wins, so a name-matched ladder takes the
     * ladder branch whatever its class.
     */
    private BlockState getPlacementState(int x, int y, int z, Block b) {
        int m = meta[x][y][z];
        BlockState state = b.func_176223_P();

        if (isLadderLike(x, y, z, b)) {
            Direction facing = facingFromVanillaLadderMeta(m);
            // Tries stored meta, then the meta from the column below, then the neighbour scan,
            // which may still lack support and gives NORTH.
            if (!hasSupportForLadderFacing(x, y, z, facing)) {
                Direction colFacing = facingFromVanillaLadderMeta(ladderMetaFromColumn(x, y, z));
                if (hasSupportForLadderFacing(x, y, z, colFacing)) facing = colFacing;
                else facing = facingFromVanillaLadderMeta(ladderMetaAt(x, y, z));
            }
            // Ladder-like blocks that are not LadderBlock get the opposite facing.
            if (!(b instanceof LadderBlock))
                facing = facing.func_176734_d();
            return applyFacing(state, facing);
        }
        if (b instanceof LanternBlock) {
            // Hanging when meta bit 0 is set or the cell above is opaque.
            boolean hanging = (m & 1) != 0 || isSchematicOpaque(x, y + 1, z);
            return state.func_206870_a(LanternBlock.field_220278_a, hanging);
        }
        // Standing torches are not WallTorchBlock and fall to the final facing step.
        if (b instanceof WallTorchBlock) {
            return applyFacing(state, facingFromTorchMeta(m));
        }
        if (b instanceof SlabBlock) {
            return state.func_206870_a(SlabBlock.field_196505_a,
                    isTopSlab(x, y, z) ? SlabType.TOP : SlabType.BOTTOM);
        }
        if (b instanceof StairsBlock) {
            // Bits 0-1 pick the facing and bit 2 the half; meta 6 gives SOUTH and TOP.
            Direction[] facings = {Direction.EAST, Direction.WEST, Direction.SOUTH, Direction.NORTH};
            state = state.func_206870_a(StairsBlock.field_176309_a, facings[m & 3]);
            return state.func_206870_a(StairsBlock.field_176308_b, (m & 4) != 0 ? Half.TOP : Half.BOTTOM);
        }
        // Chests read meta 2-5 with the same mapping as ladders.
        if (b instanceof ChestBlock) {
            return applyFacing(state, facingFromVanillaLadderMeta(m));
        }
        if (b instanceof VineBlock) {
            // Each of the four meta bits switches on one side property; with meta 0 the default
            // state is kept.
            if ((m & 1) != 0) state = state.func_206870_a(VineBlock.field_176279_N, Boolean.TRUE);
            if ((m & 2) != 0) state = state.func_206870_a(VineBlock.field_176280_O, Boolean.TRUE);
            if ((m & 4) != 0) state = state.func_206870_a(VineBlock.field_176273_b, Boolean.TRUE);
            if ((m & 8) != 0) state = state.func_206870_a(VineBlock.field_176278_M, Boolean.TRUE);
            return state;
        }
        if (b instanceof RotatedPillarBlock) {
            // Bits 2-3 choose the axis: 1 is X, 2 is Z, 0 and 3 are Y, so meta 4 gives X.
            int axisId = (m >> 2) & 3;
            Direction.Axis axis = axisId == 1 ? Direction.Axis.X
                                 : axisId == 2 ? Direction.Axis.Z : Direction.Axis.Y;
            // Pillars without an axis property fall through to the final facing step.
            if (state.func_235901_b_(RotatedPillarBlock.field_176298_M)) {
                return state.func_206870_a(RotatedPillarBlock.field_176298_M, axis);
            }
        }

        // Every other block reads meta as a ladder-style facing; only blocks with a matching
        // property change.
        return applyFacing(state, facingFromVanillaLadderMeta(m));
    }

    /**
     * These cells are skipped by notifyPlacedBlocks and written again by restoreFragileBlocks.
     */
    private boolean isFragileBlock(int x, int y, int z, Block b) {
        if (b instanceof LadderBlock || b instanceof BushBlock || b instanceof TorchBlock
                || b instanceof LanternBlock) return true;
        String bn = blockNames[x][y][z];
        if (bn != null) {
            String bl = bn.toLowerCase();
            if (bl.contains("ladder") || bl.contains("torch") || bl.contains("lantern")) return true;
        }
        return false;
    }

    /**
     * Example: ladder-like blocks at y=2 and y=6 with air between fill y 3-5 with the lower
     * ladder's state; an adjacent or missing upper ladder fills nothing.
     */
    private void fillLadderColumns(World world, int atX, int atY, int atZ) {
        for (int x = 0; x < width; x++)
        for (int y = 0; y < height; y++)
        for (int z = 0; z < length; z++) {
            Block b = resolveBlock(x, y, z);
            if (b == null || !isLadderLike(x, y, z, b)) continue;

            int endY = -1;
            for (int ny = y + 1; ny < height; ny++) {
                Block nb = resolveBlock(x, ny, z);
                if (isLadderLike(x, ny, z, nb)) { endY = ny; break; }
                if (!isSchematicAir(x, ny, z)) break;
            }
            if (endY <= y + 1) continue;

            BlockState state = getPlacementState(x, y, z, b);
            for (int ny = y + 1; ny < endY; ny++)
                setBlockFast(world, atX + x, atY + ny, atZ + z, state);
        }
    }

    /**
     * For each loaded non-fragile cell, tells its six neighbours about the block now there;
     * neighbours outside the schematic are told too, fragile ones inside are skipped.
     */
    private void notifyPlacedBlocks(World world, int atX, int atY, int atZ) {
        for (int x = 0; x < width; x++)
        for (int y = 0; y < height; y++)
        for (int z = 0; z < length; z++) {
            BlockPos pos = new BlockPos(atX + x, atY + y, atZ + z);
            if (!world.func_195588_v(pos)) continue;

            Block schemBlock = resolveBlock(x, y, z);
            if (schemBlock != null && isFragileBlock(x, y, z, schemBlock))
                continue;

            BlockState stateHere = world.func_180495_p(pos);
            Block blockHere = stateHere.func_177230_c();

            for (Direction dir : Direction.values()) {
                BlockPos npos = pos.func_177972_a(dir);
                int nx = npos.func_177958_n() - atX;
                int ny = npos.func_177956_o() - atY;
                int nz = npos.func_177952_p() - atZ;
                if (inSchematicBounds(nx, ny, nz)) {
                    Block nb = resolveBlock(nx, ny, nz);
                    if (nb != null && isFragileBlock(nx, ny, nz, nb))
                        continue;
                }
                if (world.func_195588_v(npos))
                    world.func_180495_p(npos)
                         .func_215697_a(world, npos, blockHere, pos, false);
            }
        }
    }

    /**
     * Writes each fragile cell again with its computed state; setBlockFast skips cells that still
     * hold that exact state.
     */
    private void restoreFragileBlocks(World world, int atX, int atY, int atZ) {
        for (int x = 0; x < width; x++)
        for (int y = 0; y < height; y++)
        for (int z = 0; z < length; z++) {
            Block b = resolveBlock(x, y, z);
            if (b == null || b == Blocks.field_150350_a) continue;
            if (!isFragileBlock(x, y, z, b)) continue;
            placeBlockAt(world, atX, atY, atZ, x, y, z, b);
        }
    }

    // =========================================================================
    // Placement
    // =========================================================================

    public void placeInWorld(World world, int atX, int atY, int atZ, Random rand, ChestPopulator chestPopulator) {
        // Pre-load every chunk that this structure will touch.
        preloadStructureChunks(world, atX, atZ);

        // Place pass 1: air and all blocks that need no deferred placement
        for (int x = 0; x < width; x++)
        for (int y = 0; y < height; y++)
        for (int z = 0; z < length; z++) {
            Block b = resolveBlock(x, y, z);
            // A null block is handled as air, so it is subject to the column clearing rule.
            if (b == null) b = Blocks.field_150350_a;
            // Air goes in this first pass so deferred blocks are never overwritten by a clearing
            // write.
            if (b == Blocks.field_150350_a || !requiresDeferredPlacement(x, y, z, b))
                placeBlockAt(world, atX, atY, atZ, x, y, z, b);
        }

        // Place pass 2: deferred blocks (ladders, torches, buttons, etc.)
        // This ensures support blocks (planks, stone, etc.) exist before these are placed.
        for (int x = 0; x < width; x++)
        for (int y = 0; y < height; y++)
        for (int z = 0; z < length; z++) {
            Block b = resolveBlock(x, y, z);
            if (b == null || b == Blocks.field_150350_a) continue;
            if (requiresDeferredPlacement(x, y, z, b))
                placeBlockAt(world, atX, atY, atZ, x, y, z, b);
        }

        // Fill air gaps between ladders stacked in the same column
        fillLadderColumns(world, atX, atY, atZ);

        // Create tile entities for placed blocks that need them.
        ensurePlacedTileEntities(world, atX, atY, atZ);

        // Send neighbour updates for the placed blocks, skipping fragile ones.
        notifyPlacedBlocks(world, atX, atY, atZ);

        // Runs after the neighbour pass, so fragile cells are written again after neighbour
        // updates are done.
        restoreFragileBlocks(world, atX, atY, atZ);

        // Mark the structure footprint dirty and resend it to watching players.
        resendStructureChunks(world, atX, atY, atZ);

        // Runs after resending, only when a populator is given, and only for positions holding
        // exactly Blocks.field_150486_ae with a ChestTileEntity.
        if (chestPopulator != null) {
            for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++)
            for (int z = 0; z < length; z++) {
                BlockPos worldPos = new BlockPos(atX + x, atY + y, atZ + z);
                BlockState state = world.func_180495_p(worldPos);
                if (state.func_177230_c() == Blocks.field_150486_ae) {
                    TileEntity te = world.func_175625_s(worldPos);
                    if (te instanceof ChestTileEntity) {
                        // Colour comes from the schematic cell under the chest; a chest at y=0 has
                        // none there and gets 0.
                        int chestColor = woolColorAt(x, y - 1, z);
                        chestPopulator.populate((ChestTileEntity)te, rand, chestColor);
                    }
                }
            }
        }
    }

    /** Gets wool colour (0=white, 14=red, etc.) for the block at schematic-local coords. */
    private int woolColorAt(int x, int y, int z) {
        // Out of bounds yields 0, the white index.
        if (!inSchematicBounds(x, y, z)) return 0;
        int metaColor = meta[x][y][z] & 15;
        String bn = blockNames[x][y][z];
        if (bn == null) return metaColor;

        // Prefer a colour prefix in the block name's path, e.g. "red_wool"
        String path = bn.contains(":") ? bn.substring(bn.indexOf(':') + 1) : bn;
        // Example: "minecraft:light_blue_wool" has path "light_blue_wool" and returns 3; names
        // without a colour prefix fall back to the meta value.
        for (int i = 0; i < DYE_COLORS.length; i++)
            if (path.startsWith(DYE_COLORS[i] + "_")) return i;
        return metaColor;
    }

    /**
     * True only when the name has a fallback and does not resolve directly, matching the case
     * where resolveBlock uses the fallback.
     */
    private boolean isUsingVanillaFallback(int x, int y, int z) {
        String bn = blockNames[x][y][z];
        if (bn == null || SchematicFallbacks.getVanillaFallback(name, bn) == null)
            return false;
        return resolveBlockByName(bn) == null;
    }

    private Block resolveBlockByName(String blockName) {
        if (blockName == null || blockName.isEmpty())
            return null;
        // Remaps again before the lookup; an invalid resource location string yields null and so
        // no block.
        ResourceLocation rl = ResourceLocation.func_208304_a(SchematicFallbacks.remapBlockName(blockName));
        if (rl != null && ForgeRegistries.BLOCKS.containsKey(rl))
            return ForgeRegistries.BLOCKS.getValue(rl);
        return null;
    }

    /**
     * Resolve the Minecraft block for position (x,y,z) from BlockNames, using
     * vanilla fallbacks where needed.  Unresolvable names become stone;
     * positions without a name are air.
     */
    private Block resolveBlock(int x, int y, int z) {
        // Order: direct name, then fallback, with a "minecraft:air" fallback giving air; anything
        // unresolved becomes stone, warned once per name. Null, empty or air names give air.
        String bn = blockNames[x][y][z];
        if (bn != null && !bn.isEmpty() && !"minecraft:air".equals(bn) && !"air".equals(bn)) {
            Block resolved = resolveBlockByName(bn);
            if (resolved != null)
                return resolved;

            String fallback = SchematicFallbacks.getVanillaFallback(name, bn);
            if (fallback != null) {
                if ("minecraft:air".equals(fallback))
                    return Blocks.field_150350_a;
                resolved = resolveBlockByName(fallback);
                if (resolved != null)
                    return resolved;
            }

            if (!WARNED_BLOCK_NAMES.contains(bn)) {
                WARNED_BLOCK_NAMES.add(bn);
                BelvoNo.LOGGER.warn(
                    "Could not resolve block name '{}', using stone instead of numeric id {}",
                    bn, blocks[x][y][z]);
            }
            return Blocks.field_150348_b;
        }
        if (hasBlockNames)
            return Blocks.field_150350_a;
        return Blocks.field_150350_a;
    }

    /**
     * Called once per placed chest with the wool colour 0-15 from the cell below it.
     */
    public interface ChestPopulator {
        void populate(ChestTileEntity chest, Random rand, int woolColor);
    }
}
