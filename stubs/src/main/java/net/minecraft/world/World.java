// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import net.minecraft.block.BlockState;
import net.minecraft.item.crafting.RecipeManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.chunk.Chunk;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.ChunkEvent;
import net.minecraftforge.registries.ForgeRegistries;

/** A world of chunks of flat terrain, made when first asked for. */
public abstract class World implements IWorld {
    public static final RegistryKey<World> field_234918_g_ = new RegistryKey<>(new ResourceLocation("overworld"));

    public boolean field_72995_K;
    public final Random field_73012_v = new Random();
    private final MinecraftServer server;
    private final RegistryKey<World> dimension;
    private final Map<Long, Chunk> chunks = new HashMap<>();
    /**
     * Every new chunk gets only these four layers, bedrock at y 0, dirt at 1 and 2, and grass at
     * 3; no terrain generation runs, unlike Minecraft.
     */
    private final BlockState[] terrain = {state("bedrock"), state("dirt"), state("dirt"), state("grass_block")};

    protected World(MinecraftServer server, RegistryKey<World> dimension) {
        this.server = server;
        this.dimension = dimension;
    }

    private static BlockState state(String name) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(name)).func_176223_P();
    }

    public boolean func_201670_d() {
        return field_72995_K;
    }

    public RegistryKey<World> func_234923_W_() {
        return dimension;
    }

    public MinecraftServer func_73046_m() {
        return server;
    }

    /** The chunk, made and announced with ChunkEvent.Load when it was not loaded. */
    public Chunk func_212866_a_(int chunkX, int chunkZ) {
        Chunk chunk = chunks.get(ChunkPos.func_77272_a(chunkX, chunkZ));
        if (chunk == null) {
            chunk = new Chunk(new ChunkPos(chunkX, chunkZ), terrain);
            chunks.put(ChunkPos.func_77272_a(chunkX, chunkZ), chunk);
            MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(this, chunk));
        }
        return chunk;
    }

    public Chunk func_175726_f(BlockPos pos) {
        return func_212866_a_(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4);
    }

    public boolean func_217354_b(int chunkX, int chunkZ) {
        return chunks.containsKey(ChunkPos.func_77272_a(chunkX, chunkZ));
    }

    /**
     * Height is not checked here; Minecraft reports a position outside the build range as not
     * loaded.
     */
    public boolean func_195588_v(BlockPos pos) {
        return func_217354_b(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4);
    }

    public BlockState func_180495_p(BlockPos pos) {
        return func_175726_f(pos).func_180495_p(pos);
    }

    public TileEntity func_175625_s(BlockPos pos) {
        return func_175726_f(pos).tileEntities.get(pos);
    }

    public void func_175690_a(BlockPos pos, TileEntity tileEntity) {
        tileEntity.func_226984_a_(this, pos);
        func_175726_f(pos).tileEntities.put(pos, tileEntity);
    }

    public void func_175713_t(BlockPos pos) {
        func_175726_f(pos).func_177425_e(pos);
    }

    public RecipeManager func_199532_z() {
        return server.getRecipeManager();
    }
}
