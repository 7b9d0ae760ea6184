/*
 * Builds the mod once for a client, as the example host does, and checks each job it runs: loading
 * schematics at common setup, printing complete superhero armour sets, the place command,
 * structure generation when chunks load, saving and loading the structure lists, and the config
 * screen. BelvoNo's schematic collections and YoutuberWorldGen's structures and attemptedChunks
 * are static and outlive a test. So setup() and newWorld() clear them before rebuilding. Config
 * values a test changes are put back in finally blocks for the same reason.
 */
package belvono;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import host.Example;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;
import net.minecraft.block.Blocks;
import net.minecraft.block.LadderBlock;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.TextFieldWidget;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.command.CommandSource;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ArmorItem;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

/** Each job of the mod, built once and driven as the example host drives it. */
public class JobsTest {
    /**
     * JUnit gives every test a new empty folder and deletes it afterwards, so a BelvoNo.dat saved
     * by one test is never read by another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void buildMod() {
        // a client's integrated server: the config screen is registered too
        Example.buildMod(Dist.CLIENT);
        // Posting common setup here means every test starts with the schematics already loaded.
        setup();
    }

    /**
     * Both collections are cleared before the event is posted, so a repeated call, as in
     * setupLoadsTheEightSchematics, counts only what this post loads.
     */
    private static void setup() {
        BelvoNo.schematics.clear();
        BelvoNo.schematicByName.clear();
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
    }

    /**
     * startServer makes the folder, builds the overworld with seed 1, posts command registration
     * and then WorldEvent.Load. Clearing the two static collections first keeps structures placed
     * by an earlier test out of this world's lists.
     */
    private ServerWorld newWorld() throws IOException {
        YoutuberWorldGen.structures.clear();
        YoutuberWorldGen.attemptedChunks.clear();
        return Example.startServer(folder.getRoot().toPath(), 1L);
    }

    /**
     * Gives the registry name of the block at that position, such as "minecraft:stone_bricks", so
     * assertions compare plain strings.
     */
    private static String blockAt(World world, int x, int y, int z) {
        return world.func_180495_p(new BlockPos(x, y, z)).func_177230_c().getRegistryName().toString();
    }

    @Test
    public void setupLoadsTheEightSchematics() {
        setup();
        assertEquals(8, BelvoNo.schematics.size());
        for (String name : BelvoNo.SCHEMATIC_NAMES) {
            // Schematics are looked up by lower-case name, while each one's name field keeps the
            // case given in SCHEMATIC_NAMES.
            MCEditSchematic schematic = BelvoNo.schematicByName.get(name.toLowerCase());
            assertEquals(name, schematic.name);
            // The casts make each dimension an Integer, so the lists compare equal whatever
            // numeric type the fields hold.
            assertEquals(Arrays.asList(3, 3, 3), Arrays.asList((int) schematic.width, (int) schematic.height, (int) schematic.length));
        }
    }

    @Test
    public void setupListsOnlyCompleteSuperheroSets() {
        String[] parts = {"helmet", "chest", "legs", "boots"};
        for (EquipmentSlotType slot : EquipmentSlotType.values()) {
            // parts is indexed by each slot's ordinal, so this loop needs every value of
            // EquipmentSlotType to have an ordinal from 0 to 3.
            ForgeRegistries.ITEMS.register(new ArmorItem(slot).setRegistryName("sus:ironman" + parts[slot.ordinal()]));
        }
        for (EquipmentSlotType slot : Arrays.asList(EquipmentSlotType.HEAD, EquipmentSlotType.CHEST, EquipmentSlotType.LEGS)) {
            // The batman set gets a helmet, chest and legs but no boots, so it is incomplete.
            ForgeRegistries.ITEMS.register(new ArmorItem(slot).setRegistryName("sus:batman" + parts[slot.ordinal()]));
        }
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // setup() prints its groups to standard output, so output is captured while it runs and
        // restored in finally, even when setup throws.
        System.setOut(new PrintStream(printed, true));
        try {
            setup();
        } finally {
            System.setOut(out);
        }
        // A complete set prints a "/ironman" line followed by a group of the four item IDs in the
        // order helmet, chest, legs, boots, with "@luck=0".
        assertTrue(printed.toString().contains("/ironman\ngroup(ID=sus:ironmanhelmet;ID=sus:ironmanchest;ID=sus:ironmanlegs;ID=sus:ironmanboots)@luck=0\n"));
        // The incomplete set must not appear anywhere in the output.
        assertFalse(printed.toString().contains("batman"));
    }

    @Test
    public void placeBuildsTheSchematicAtAnOperatorsFeet() throws Exception {
        ServerWorld world = newWorld();
        CommandDispatcher<CommandSource> commands = world.func_73046_m().getCommands();
        ServerPlayerEntity player = Example.spawnPlayer(world);
        // Permission level 4 runs the command, while level 1 at the assert below makes it throw.
        CommandSource operator = new CommandSource(4, player);

        // An unknown name returns 0 and adds exactly one red error, with nothing placed.
        assertEquals(0, commands.execute("place Nobody", operator));
        assertEquals(Collections.singletonList(TextFormatting.RED + "Unknown schematic 'Nobody'. Use tab to complete a name."), operator.errors);
        assertThrows(CommandSyntaxException.class, () -> commands.execute("place DanTDM", new CommandSource(1, player)));
        // This block lies inside the schematic's space, so air here shows that the refused level-1
        // call placed nothing.
        assertEquals("minecraft:air", blockAt(world, 1, 6, 1));
        assertTrue(commands.complete("place Da", operator).contains("DanTDM"));

        assertEquals(1, commands.execute("place DanTDM", operator));
        // The player is spawned at x 0.5 and z 0.5, so the origin is 0, 4, 0. A 3x3x3 schematic
        // then fills x and z from 0 to 2 and y from 4 to 6, and every block checked below falls in
        // that box.
        assertEquals(TextFormatting.GREEN + "Placed DanTDM (3x3x3) at 0, 4, 0", operator.feedback.get(0));
        assertEquals("minecraft:stone_bricks", blockAt(world, 2, 4, 2));
        assertEquals("minecraft:black_wool", blockAt(world, 1, 5, 1));
        assertEquals("minecraft:chest", blockAt(world, 1, 6, 1));
        assertEquals("minecraft:wall_torch", blockAt(world, 2, 5, 1));
        assertEquals(Direction.NORTH, world.func_180495_p(new BlockPos(1, 5, 0)).get(LadderBlock.FACING));
    }

    @Test
    public void chunkLoadGeneratesAStructureWhereTheRulesAllow() throws Exception {
        ServerWorld world = newWorld();
        MinecraftServer server = world.func_73046_m();
        // Odds of 1.0 make every chunk that the distance and dimension rules allow generate a
        // structure.
        YoutuberConfig.ODDS.set(1.0D);
        try {
            world.func_212866_a_(10, 10);
            // Generation only appears after a tick, so chunk loading must queue it as a task on
            // the server.
            server.tick();
            // Structures are keyed by the hash code of the dimension's resource location.
            List<Coordinate> placed = YoutuberWorldGen.structures.get(World.field_234918_g_.func_240901_a_().hashCode());
            // Chunk 10, 10 gives the corner block 160, 160, because 10 * 16 = 160.
            // Coordinate.distanceToChunk measures from that same corner.
            assertEquals(Arrays.asList(160, 3, 160), Arrays.asList(placed.get(0).getX(), placed.get(0).getY(), placed.get(0).getZ()));
            // The chest sits at 1, 2, 1 from the structure's origin 160, 3, 160.
            assertEquals(Blocks.field_150486_ae, world.func_180495_p(new BlockPos(161, 5, 161)).func_177230_c());
            ChestTileEntity chest = (ChestTileEntity) world.func_175625_s(new BlockPos(161, 5, 161));
            // A chest has 27 slots, and at least one non-empty slot shows that loot was added.
            assertTrue(IntStream.range(0, 27).anyMatch(slot -> !chest.getStackInSlot(slot).func_190926_b()));

            world.func_212866_a_(11, 10);
            world.func_212866_a_(29, 10);
            // Chunk 11, 10 has its corner 16 blocks from 160, 160, below the minimum distance of
            // 300 that the finally block restores, so it is skipped. Chunk 29, 10 has its corner
            // at 464, 160, which is 304 blocks away, so it gets a structure.
            server.tick();
            // placed was fetched before these chunks loaded, so the map must keep adding to the
            // same list object for a dimension.
            assertEquals(Arrays.asList(464, 160), Arrays.asList(placed.get(1).getX(), placed.get(1).getZ()));
            assertEquals(2, placed.size());

            ServerWorld nether = new ServerWorld(server, new RegistryKey<>(new ResourceLocation("the_nether")), 1L);
            nether.func_212866_a_(0, 0);
            server.tick();
            // With default settings a nether chunk adds no new dimension key, even with odds of
            // 1.0.
            assertEquals(1, YoutuberWorldGen.structures.size());
            YoutuberConfig.GENERATE_ALL.set(true);
            nether.func_212866_a_(1, 0);
            server.tick();
            // With GENERATE_ALL on, the nether gets its own list, which makes two keys.
            assertEquals(2, YoutuberWorldGen.structures.size());
        } finally {
            // The config values are static, so they are reset even when an assertion fails.
            YoutuberConfig.ODDS.set(0.01D);
            YoutuberConfig.GENERATE_ALL.set(false);
        }
    }

    @Test
    public void worldSaveAndLoadKeepTheStructureLists() throws Exception {
        ServerWorld world = newWorld();
        YoutuberWorldGen.structures.put(7, new ArrayList<>(Collections.singletonList(new Coordinate(16, 3, 32))));
        YoutuberWorldGen.attemptedChunks.add(42L);
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Save(world));
        // Saving twice leaves the first save as BelvoNo.dat.old beside the new BelvoNo.dat.
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Save(world));
        File saved = new File(folder.getRoot(), "BelvoNo.dat");
        assertTrue(saved.exists() && new File(folder.getRoot(), "BelvoNo.dat.old").exists());

        YoutuberWorldGen.structures.clear();
        YoutuberWorldGen.attemptedChunks.clear();
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(world));
        // The key 7 and the set {42} are arbitrary values, chosen so the reload can be seen in the
        // cleared collections.
        assertEquals(32, YoutuberWorldGen.structures.get(7).get(0).getZ());
        assertEquals(Collections.singleton(42L), YoutuberWorldGen.attemptedChunks);

        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(saved))) {
            out.writeObject(ImmutableMap.of(7, ImmutableList.of()));
        }
        Map<Integer, List<Coordinate>> loaded = YoutuberWorldGen.structures;
        // After the file is overwritten with a serialized ImmutableMap, loading must keep the same
        // structures map object and leave attemptedChunks at {42}.
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(world));
        assertSame(loaded, YoutuberWorldGen.structures);
        assertEquals(Collections.singleton(42L), YoutuberWorldGen.attemptedChunks);
    }

    @Test
    public void configScreenClampsAndKeepsWhatItCannotRead() {
        // openConfigScreen builds the screen through the config GUI factory, with a Mods screen as
        // its parent.
        Minecraft minecraft = Example.openConfigScreen();
        ((Button) minecraft.currentScreen.buttons.get(0)).press();
        Screen worldgen = minecraft.currentScreen;
        MatrixStack matrix = new MatrixStack();
        worldgen.func_230430_a_(matrix, 0, 0, 0);
        // The stub FontRenderer records each draw as text "..." at x, y, so this matches only a
        // draw of exactly that label.
        assertTrue(matrix.drawn.stream().anyMatch(drawn -> drawn.contains("\"Minimum Structure Distance\"")));

        boolean overworldOnly = YoutuberConfig.generateOverworldOnly();
        double odds = YoutuberConfig.ODDS.get();
        String erase = "\b\b\b\b\b\b\b\b\b\b\b\b";
        // Field 2 is given 20000 and field 3 the unreadable "abc". Button 0 toggles
        // overworld-only, and button 4 leaves the screen. Each value typed is preceded by twelve
        // backspaces.
        try {
            ((TextFieldWidget) worldgen.buttons.get(2)).type(erase + "20000");
            ((TextFieldWidget) worldgen.buttons.get(3)).type(erase + "abc");
            ((Button) worldgen.buttons.get(0)).press();
            ((Button) worldgen.buttons.get(4)).press();
            // 20000 is saved as 10000, so the minimum distance is clamped to at most 10000.
            assertEquals(10000, YoutuberConfig.minStructureDistance());
            // Text that cannot be read as a number leaves the odds exactly as they were, so the
            // delta is 0.
            assertEquals(odds, YoutuberConfig.ODDS.get(), 0.0D);
            assertEquals(!overworldOnly, YoutuberConfig.generateOverworldOnly());
            assertNotSame(worldgen, minecraft.currentScreen);
        } finally {
            // Odds are not reset here because they never change. The distance goes back to 300 and
            // the toggle to its value before the test.
            YoutuberConfig.MIN_STRUCTURE_DISTANCE.set(300);
            YoutuberConfig.GENERATE_OVERWORLD_ONLY.set(overworldOnly);
        }
    }
}
