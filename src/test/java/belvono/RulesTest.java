/*
 * Tests the rules MCEditSchematic follows when it reads and places a schematic. Each test builds
 * its schematic in memory as a gzip-compressed NBT compound and reads it back through the
 * MCEditSchematic constructor. The schematic is then placed with placeInWorld using a Random
 * seeded with 1. The tests cover refusing non-Alpha material, renaming block names and falling
 * back to vanilla blocks, turning old metadata into block states, and taking a chest's loot tier
 * from the wool beneath it.
 */
package belvono;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.minecraft.block.BlockState;
import net.minecraft.block.LadderBlock;
import net.minecraft.block.SlabBlock;
import net.minecraft.block.StairsBlock;
import net.minecraft.server.MinecraftServer;
import net.minecraft.state.properties.Half;
import net.minecraft.state.properties.SlabType;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import org.junit.Test;

import static org.junit.Assert.*;

/** The rules that placing a schematic rests on, through schematics built here. */
public class RulesTest {
    /**
     * JUnit 4 creates a new instance for each test method, so each test places blocks into a world
     * of its own.
     */
    private final ServerWorld world = new ServerWorld(new MinecraftServer(Paths.get("target")), World.field_234918_g_, 1L);

    /** Blocks given x fastest, then z, then y, each as "name" or "name/metadata". */
    private static MCEditSchematic schematic(String name, String materials, int width, int height, int length, String... blocks) throws IOException {
        // Uses an empty tile entity list, so no chest contents are stored.
        return schematic(ListBinaryTag.empty(), name, materials, width, height, length, blocks);
    }

    /**
     * Block IDs in "Blocks" are all zero, so each block comes from BlockNames, the comma-joined
     * names. A name must therefore contain no comma. "minecraft:ladder/2" gives the name
     * minecraft:ladder and metadata 2, and a name without "/" gets metadata 0.
     */
    private static MCEditSchematic schematic(ListBinaryTag tileEntities, String name, String materials, int width, int height, int length, String... blocks) throws IOException {
        String[] names = new String[blocks.length];
        byte[] metadata = new byte[blocks.length];
        for (int i = 0; i < blocks.length; i++) {
            String[] parts = blocks[i].split("/");
            names[i] = parts[0];
            // Byte.parseByte throws NumberFormatException for metadata outside -128 to 127.
            metadata[i] = parts.length > 1 ? Byte.parseByte(parts[1]) : 0;
        }
        // Dimensions are stored as shorts, so a value above 32767 would wrap.
        CompoundBinaryTag tag = CompoundBinaryTag.builder().putString("Materials", materials)
                .putShort("Width", (short) width).putShort("Height", (short) height).putShort("Length", (short) length)
                .putByteArray("Blocks", new byte[blocks.length]).putByteArray("Data", metadata)
                .putByteArray("BlockNames", String.join(",", names).getBytes(StandardCharsets.UTF_8))
                .put("TileEntities", tileEntities).build();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BinaryTagIO.writer().write(tag, out, BinaryTagIO.Compression.GZIP);
        // The constructor parses the bytes at once, so a rejected schematic throws IOException
        // here, before anything is placed.
        return new MCEditSchematic(new ByteArrayInputStream(out.toByteArray()), name);
    }

    private BlockState stateAt(int x, int y, int z) {
        return world.func_180495_p(new BlockPos(x, y, z));
    }

    private String blockAt(int x, int y, int z) {
        return stateAt(x, y, z).func_177230_c().getRegistryName().toString();
    }

    @Test
    public void nonAlphaSchematicsAreRefused() {
        // Any Materials value other than "Alpha" is refused while the schematic is being read.
        IOException refused = assertThrows(IOException.class, () -> schematic("DanTDM", "Classic", 1, 1, 1, "minecraft:stone"));
        assertEquals("Non-Alpha schematics are not supported", refused.getMessage());
    }

    @Test
    public void blockNamesResolveThroughRenamesAndFallbacks() throws IOException {
        // Surrounding spaces and mixed case in the old name still map to the new block.
        assertEquals("framedblocks:framed_ladder", SchematicFallbacks.remapBlockName(" CarpentersBlocks:BlockCarpentersLadder "));
        assertEquals("minecraft:stone_bricks", SchematicFallbacks.getVanillaFallback("PopularMMOs", "SecurityCraft:ReinforcedStone"));
        // Fallbacks depend on the schematic's name: Stampy gets none for the block that
        // PopularMMOs maps to stone bricks.
        assertNull(SchematicFallbacks.getVanillaFallback("Stampy", "securitycraft:reinforced_stone"));

        schematic("SkyDoesMinecraft", "Alpha", 3, 1, 1, "securitycraft:reinforcedstone", "Minecraft:Stone_Bricks", "mystery:block")
                .placeInWorld(world, 0, 10, 0, new Random(1), null);
        assertEquals("minecraft:stone_bricks", blockAt(0, 10, 0));
        assertEquals("minecraft:stone_bricks", blockAt(1, 10, 0));
        // An unknown name, with no rename and no fallback, is placed as stone.
        assertEquals("minecraft:stone", blockAt(2, 10, 0));
        schematic("Stampy", "Alpha", 1, 1, 1, "securitycraft:reinforcedstone").placeInWorld(world, 0, 11, 0, new Random(1), null);
        // With no fallback for Stampy, reinforced stone ends up as plain stone.
        assertEquals("minecraft:stone", blockAt(0, 11, 0));
    }

    @Test
    public void oldMetadataGivesTheBlockStates() throws IOException {
        // With width 4 and length 1, entry i lands at x = i % 4 and y = 10 + i / 4. Row y 10 is
        // stone, ladder, stone, slab. Row y 11 is torch, air, slab, stone. Row y 12 is air, air,
        // stone, stairs.
        schematic("Stampy", "Alpha", 4, 3, 1,
                "minecraft:stone", "minecraft:ladder/2", "minecraft:stone", "minecraft:stone_slab",
                "minecraft:wall_torch/3", "minecraft:air", "minecraft:stone_slab", "minecraft:stone",
                "minecraft:air", "minecraft:air", "minecraft:stone", "minecraft:oak_stairs/6")
                .placeInWorld(world, 0, 10, 0, new Random(1), null);
        // the ladder's own facing (north) has nothing behind it, so it takes the stone east of it as support
        assertEquals(Direction.WEST, stateAt(1, 10, 0).get(LadderBlock.FACING));
        // The wall torch's old metadata 3 gives south. LadderBlock.FACING can read it because both
        // blocks are built on the same FACING property.
        assertEquals(Direction.SOUTH, stateAt(0, 11, 0).get(LadderBlock.FACING));
        // Both slabs have metadata 0 and stone above them. The one at 3, 10 has nothing below,
        // since y 9 lies outside the schematic, and becomes a top slab. The one at 2, 11 rests on
        // stone and stays a bottom slab.
        assertEquals(SlabType.TOP, stateAt(3, 10, 0).get(SlabBlock.field_196505_a));
        assertEquals(SlabType.BOTTOM, stateAt(2, 11, 0).get(SlabBlock.field_196505_a));
        // Old stair metadata 6 is 4 + 2. The 4 bit turns the stairs upside down, giving Half.TOP,
        // and 2 gives south.
        assertEquals(Direction.SOUTH, stateAt(3, 12, 0).get(StairsBlock.field_176309_a));
        assertEquals(Half.TOP, stateAt(3, 12, 0).get(StairsBlock.field_176308_b));
    }

    @Test
    public void chestLootTierComesFromTheWoolUnderTheChest() throws IOException {
        Map<Integer, Integer> colours = new HashMap<>();
        CompoundBinaryTag diamonds = CompoundBinaryTag.builder().putByte("Slot", (byte) 3).putString("id", "minecraft:diamond").putByte("Count", (byte) 2).build();
        // The stored chest's x, y, z are relative to the schematic. With origin 0, 10, 0, the
        // entry 0, 1, 0 is the chest at world 0, 11, 0.
        ListBinaryTag stored = ListBinaryTag.builder().add(CompoundBinaryTag.builder().putString("id", "Chest")
                .putInt("x", 0).putInt("y", 1).putInt("z", 0).put("Items", ListBinaryTag.builder().add(diamonds).build()).build()).build();
        schematic(stored, "TinyTurtle", "Alpha", 3, 2, 1,
                "minecraft:black_wool", "minecraft:lime_wool/14", "minecraft:wool/14",
                "minecraft:chest", "minecraft:chest", "minecraft:chest")
                .placeInWorld(world, 0, 10, 0, new Random(1), (chest, random, colour) -> colours.put(chest.func_174877_v().func_177958_n(), colour));
        // Black wool gives 15 and lime wool gives 5, because the colour in a block's name wins
        // over its metadata of 14. Legacy "minecraft:wool" has no colour in its name, so it takes
        // 14 from its metadata.
        assertEquals(15, (int) colours.get(0));
        assertEquals(5, (int) colours.get(1));
        assertEquals(14, (int) colours.get(2));
        // the schematic's stored chest contents stay with the chest they belong to
        assertFalse(((ChestTileEntity) world.func_175625_s(new BlockPos(0, 11, 0))).getStackInSlot(3).func_190926_b());
        // This callback only records colours, so slot 3 of the chest at x 1 holds nothing.
        assertTrue(((ChestTileEntity) world.func_175625_s(new BlockPos(1, 11, 0))).getStackInSlot(3).func_190926_b());
    }
}
