/*
 * Places a randomly chosen loaded schematic into server chunks as they load, and stocks the chests
 * inside it. `onChunkLoad` filters out unsuitable worlds and chunks and records the chunk in
 * `attemptedChunks` so it is only tried once. It builds a per-chunk `Random` and defers the real
 * work to a task on the next server tick. `tryPlaceInChunk` checks the config, the spacing against
 * that dimension's list in `structures`, and the odds. It then picks a schematic, finds ground
 * height at the schematic's centre, places it with `populateChest` as the chest callback, and
 * records its base coordinate. A thread-local depth counter refuses calls nested more than five
 * levels deep.
 */
package belvono;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.block.CactusBlock;
import net.minecraft.block.FlowerBlock;
import net.minecraft.block.LeavesBlock;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.LootParameterSets;
import net.minecraft.loot.LootParameters;
import net.minecraft.loot.LootTable;
import net.minecraft.loot.LootTables;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.concurrent.TickDelayedTask;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunk;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.world.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = BelvoNo.MODID)
public class YoutuberWorldGen {
    public static Map<Integer, Map<Coordinate, List>> toBeSpawned = new ConcurrentHashMap<>();
    /**
     * Maps the hash code of a dimension's location to the base coordinates of the structures
     * placed there. The spacing check reads these lists.
     */
    public static Map<Integer, List<Coordinate>> structures = new ConcurrentHashMap<>();
    /**
     * Each key mixes a packed chunk position with a dimension hash; see `onChunkLoad`.
     */
    public static Set<Long> attemptedChunks = ConcurrentHashMap.newKeySet();
    private static final int GENERATING_STACK_LIMIT = 5;
    /**
     * The nesting depth of `tryPlaceInChunk` on the current thread. It starts at 0 and is restored
     * in the `finally` block.
     */
    private static final ThreadLocal<Integer> currentlyGenerating = ThreadLocal.withInitial(() -> 0);

    /**
     * Looked up once per generator instance. `checkedMoney` stops the reflective lookup from being
     * retried after it fails.
     */
    private Item money;
    private boolean checkedMoney;

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        IWorld iworld = event.getWorld();
        if (iworld == null || iworld.func_201670_d()) {
            return;
        }
        // Only server worlds, and only full `Chunk` instances, go on to placement.
        if (!(iworld instanceof ServerWorld)) {
            return;
        }

        IChunk ichunk = event.getChunk();
        if (!(ichunk instanceof Chunk)) {
            return;
        }
        Chunk chunk = (Chunk) ichunk;
        ServerWorld world = (ServerWorld) iworld;

        ChunkPos pos = chunk.func_76632_l();
        int chunkX = pos.field_77276_a;
        int chunkZ = pos.field_77275_b;
        // The dimension hash is shifted left one bit and XORed into the packed chunk coordinate.
        // This makes the same x/z in different dimensions usually give different keys. `add`
        // returns false for a key already seen, so each chunk is attempted at most once, even if
        // its placement later fails.
        long attemptKey = ChunkPos.func_77272_a(chunkX, chunkZ) ^ ((long) world.func_234923_W_().func_240901_a_().hashCode() << 1);
        if (!attemptedChunks.add(attemptKey)) {
            return;
        }

        // The random source is created before deferring, so it depends only on the world seed and
        // the chunk coordinates.
        Random random = chunkRandom(world, chunkX, chunkZ);
        // The task is scheduled for the current tick plus one. Inside it, two further checks on
        // the server and its chunk provider must pass before placement runs.
        world.func_73046_m().func_212871_a_(new TickDelayedTask(world.func_73046_m().func_71259_af() + 1, () -> {
            if (world.func_73046_m().func_71278_l() && world.func_72863_F().func_73149_a(chunkX, chunkZ)) {
                tryPlaceInChunk(world, random, chunkX, chunkZ);
            }
        }));
    }

    /**
     * With seed S, `xSeed` and `zSeed` are the first two longs shifted right by 2, plus 1. Because
     * `+` binds tighter than `^`, the new seed is `(xSeed*chunkX + zSeed*chunkZ) ^ S`. For chunk
     * (0,0) this reseeds with S itself.
     */
    private static Random chunkRandom(ServerWorld world, int chunkX, int chunkZ) {
        Random random = new Random(world.func_72905_C());
        long xSeed = (random.nextLong() >> 2) + 1L;
        long zSeed = (random.nextLong() >> 2) + 1L;
        random.setSeed(xSeed * chunkX + zSeed * chunkZ ^ world.func_72905_C());
        return random;
    }

    public static boolean tryPlaceInChunk(ServerWorld world, Random random, int chunkX, int chunkZ) {
        // With a limit of 5, depths 0 through 5 proceed, which allows six nested levels. The call
        // returns false at depth 6.
        int depth = currentlyGenerating.get();
        if (depth > GENERATING_STACK_LIMIT) {
            return false;
        }

        RegistryKey<World> dimension = world.func_234923_W_();
        if (!YoutuberConfig.generateAll()) {
            if (YoutuberConfig.generateOverworldOnly() && dimension != World.field_234918_g_) {
                return false;
            }
            if (!YoutuberConfig.generateOverworldOnly() && dimension != World.field_234918_g_) {
                return false;
            }
        }
        // No schematic loaded means nothing can be placed.
        if (BelvoNo.schematics.isEmpty()) {
            return false;
        }
        // The depth is raised only after the cheap early exits. The `finally` block puts back the
        // saved value on every return or throw.
        currentlyGenerating.set(depth + 1);

        try {
            int dimKey = dimension.func_240901_a_().hashCode();
            List<Coordinate> structureList = getStructureList(dimKey);
            // Spacing is checked before the odds roll, so a rejected chunk consumes no random
            // numbers.
            if (isTooCloseToExistingStructure(structureList, chunkX, chunkZ)) {
                return false;
            }
            // `nextDouble` is in [0,1), so placement goes ahead only when the roll is below
            // `odds`. At 0.05 this is about one eligible chunk in twenty; at 1 or more it always
            // goes ahead, and at 0 or less it never does.
            if (random.nextDouble() >= YoutuberConfig.odds()) {
                return false;
            }

            MCEditSchematic schematic = BelvoNo.schematics.get(random.nextInt(BelvoNo.schematics.size()));
            if (schematic == null || schematic.width <= 0 || schematic.length <= 0 || schematic.height <= 0) {
                return false;
            }

            // This is the chunk's origin block. For example, chunk (3,-2) gives base (48,-32).
            int baseX = chunkX * 16;
            int baseZ = chunkZ * 16;
            int baseY = findStructureBaseY(world, baseX, baseZ, schematic);

            // A fresh generator per placement means the money item lookup runs again for each
            // structure.
            YoutuberWorldGen generator = new YoutuberWorldGen();
            schematic.placeInWorld(world, baseX, baseY, baseZ, random, generator::populateChest);
            // The coordinate is recorded only after `placeInWorld` returns. A throw from placement
            // leaves no entry.
            structureList.add(new Coordinate(baseX, baseY, baseZ));

            BelvoNo.LOGGER.info("Placed YouTuber structure {} ({}x{}x{}) at {}, {}, {}.",
                    schematic.name, schematic.width, schematic.height, schematic.length, baseX, baseY, baseZ);
            return true;
        } catch (Throwable ex) {
            BelvoNo.LOGGER.error("Failed to spawn YouTuber structure in chunk " + chunkX + "," + chunkZ, ex);
            return false;
        } finally {
            currentlyGenerating.set(depth);
        }
    }

    /**
     * Counts null and three specific `Blocks` constants as air.
     */
    private static boolean isAir(Block block) {
        return block == null || block == Blocks.field_150350_a || block == Blocks.field_201941_jj || block == Blocks.field_201940_ji;
    }

    /**
     * Climbs from the column's `WORLD_SURFACE` heightmap value until it reaches air, capped at
     * 255. It then descends past air, cactus, leaves and flowers, stopping at 1. The result is the
     * top block that is none of these. `& 15` gives the local column, so world x of -1 maps to
     * local 15.
     */
    private static int getTopSolidY(World world, int worldX, int worldZ) {
        Chunk chunk = world.func_175726_f(new BlockPos(worldX, 0, worldZ));
        int localX = worldX & 15;
        int localZ = worldZ & 15;
        int y = chunk.func_201576_a(Heightmap.Type.WORLD_SURFACE, localX, localZ);
        Block block = chunk.func_180495_p(new BlockPos(localX, y, localZ)).func_177230_c();

        while (!isAir(block) && y < 255) {
            y++;
            block = chunk.func_180495_p(new BlockPos(localX, y, localZ)).func_177230_c();
        }
        while ((isAir(block) || block instanceof CactusBlock || block instanceof LeavesBlock || block instanceof FlowerBlock) && y > 1) {
            y--;
            block = chunk.func_180495_p(new BlockPos(localX, y, localZ)).func_177230_c();
        }

        return y;
    }

    private static int findStructureBaseY(World world, int baseX, int baseZ, MCEditSchematic schematic) {
        // Samples the column at the schematic's horizontal centre. For width 9 and length 12 at
        // base (48,-32), that column is (52,-26).
        int anchorX = baseX + (schematic.width / 2);
        int anchorZ = baseZ + (schematic.length / 2);
        return getTopSolidY(world, anchorX, anchorZ);
    }

    private static boolean isTooCloseToExistingStructure(List<Coordinate> structureList, int chunkX, int chunkZ) {
        if (structureList == null || structureList.isEmpty()) {
            return false;
        }
        for (Coordinate coord : structureList) {
            // The comparison is strict, so a structure exactly at the minimum distance does not
            // block placement.
            if (coord.distanceToChunk(chunkX, chunkZ) < YoutuberConfig.minStructureDistance()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates an empty list the first time a dimension is seen. It returns the stored list itself,
     * so the caller's `add` is kept.
     */
    private static List<Coordinate> getStructureList(int dimensionId) {
        if (!structures.containsKey(dimensionId)) {
            structures.put(dimensionId, new ArrayList<>());
        }
        return structures.get(dimensionId);
    }

    /**
     * Every item goes into a random slot, so a later stack can replace an earlier one in the same
     * slot. `color` selects extra rolls: 15 gets rare rolls, recipe items and uncommon rolls (15
     * is also above 7). Values 8 to 14 get uncommon rolls. Every chest gets the common rolls plus
     * one unconditional dungeon draw.
     */
    private void populateChest(ChestTileEntity chestTE, Random random, int color) {
        if (chestTE == null) {
            return;
        }

        if (money == null && !checkedMoney) {
            checkedMoney = true;
            try {
                // Reads the static `Money` field of another mod's item class through reflection.
                // Any failure leaves `money` null, and the money stacks are then skipped.
                money = (Item) Class.forName("supercat765.Youtubers.YTItems").getField("Money").get(null);
            } catch (Throwable ignored) {
            }
        }

        // Draws 1 to 10 stacks, each of 1 to 8 money items. Only these draws are skipped when
        // money is null.
        int count = random.nextInt(10) + 1;
        for (int i = 0; i < count; i++) {
            if (money != null) {
                chestTE.func_70299_a(random.nextInt(chestTE.func_70302_i_()), new ItemStack(money, random.nextInt(8) + 1));
            }
        }
        // Four independent vanilla stacks follow, with chances of 1/7, 1/10, 1/10 and 1/15 and
        // counts up to 18, 5, 5 and 3.
        if (random.nextInt(7) == 0) {
            chestTE.func_70299_a(random.nextInt(chestTE.func_70302_i_()), new ItemStack(Items.field_151042_j, random.nextInt(18) + 1));
        }
        if (random.nextInt(10) == 0) {
            chestTE.func_70299_a(random.nextInt(chestTE.func_70302_i_()), new ItemStack(Items.field_151043_k, random.nextInt(5) + 1));
        }
        if (random.nextInt(10) == 0) {
            chestTE.func_70299_a(random.nextInt(chestTE.func_70302_i_()), new ItemStack(Blocks.field_150340_R, random.nextInt(5) + 1));
        }
        if (random.nextInt(15) == 0) {
            chestTE.func_70299_a(random.nextInt(chestTE.func_70302_i_()), new ItemStack(Items.field_151045_i, random.nextInt(3) + 1));
        }
        if (color == 15) {
            for (int j = 0; j < YoutuberConfig.rareRollCount(); j++) {
                if (random.nextFloat() < YoutuberConfig.rareOdds()) {
                    addDungeonLoot(chestTE, random);
                }
            }
        }
        if (color > 7) {
            for (int j = 0; j < YoutuberConfig.uncommonRollCount(); j++) {
                if (random.nextFloat() < YoutuberConfig.uncommonOdds()) {
                    addDungeonLoot(chestTE, random);
                }
            }
        }
        for (int j = 0; j < YoutuberConfig.commonRollCount(); j++) {
            if (random.nextFloat() < YoutuberConfig.commonOdds()) {
                addDungeonLoot(chestTE, random);
            }
        }
        // One dungeon loot draw is made for every chest, whatever its color.
        addDungeonLoot(chestTE, random);

        // Needs the chest's world. Makes up to 8 draws from items that have recipes; an empty list
        // or an empty pick adds nothing.
        if (color == 15 && chestTE.func_145831_w() != null) {
            count = random.nextInt(8) + 1;
            for (int i = 0; i < count; i++) {
                ArrayList<ItemStack> list = Utilities.getItemsWithRecipes(chestTE.func_145831_w().func_199532_z());
                if (!list.isEmpty()) {
                    ItemStack item = list.get(random.nextInt(list.size()));
                    if (item != null && !item.func_190926_b()) {
                        chestTE.func_70299_a(random.nextInt(chestTE.func_70302_i_()), item.func_77946_l());
                    }
                }
            }
        }
    }

    private void addDungeonLoot(ChestTileEntity chestTE, Random random) {
        ItemStack loot = getDungeonLootItem(chestTE, random);
        if (loot != null && !loot.func_190926_b()) {
            chestTE.func_70299_a(random.nextInt(chestTE.func_70302_i_()), loot);
        }
    }

    /**
     * Rolls a vanilla loot table using the supplied random source and the chest's position. Only
     * the first generated stack is kept, and any others are discarded. A non-server world, an
     * empty result or a null stack all give the same fallback stack.
     */
    private ItemStack getDungeonLootItem(ChestTileEntity chestTE, Random random) {
        World world = chestTE.func_145831_w();
        if (!(world instanceof ServerWorld)) {
            return ItemStack.field_190927_a;
        }

        LootTable table = world.func_73046_m().func_200249_aQ().func_186521_a(LootTables.field_186422_d);
        LootContext context = new LootContext.Builder((ServerWorld) world)
                .func_216023_a(random)
                .func_216015_a(LootParameters.field_237457_g_, Vector3d.func_237489_a_(chestTE.func_174877_v()))
                .func_216022_a(LootParameterSets.field_216261_b);
        List<ItemStack> generated = table.func_216113_a(context);
        if (generated == null || generated.isEmpty()) {
            return ItemStack.field_190927_a;
        }
        ItemStack stack = generated.get(0);
        return stack == null ? ItemStack.field_190927_a : stack;
    }

    /**
     * Removes every coordinate that is exactly (0,0,0) from each dimension list, including a
     * structure genuinely based at the origin. Null lists are skipped.
     */
    public static void sanitizeLoadedStructureData() {
        for (Map.Entry<Integer, List<Coordinate>> entry : structures.entrySet()) {
            List<Coordinate> list = entry.getValue();
            if (list == null) {
                continue;
            }
            Iterator<Coordinate> it = list.iterator();
            while (it.hasNext()) {
                Coordinate coord = it.next();
                if (coord.getX() == 0 && coord.getY() == 0 && coord.getZ() == 0) {
                    it.remove();
                }
            }
        }
    }
}
