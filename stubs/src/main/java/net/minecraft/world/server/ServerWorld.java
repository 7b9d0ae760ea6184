// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.world.server;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

public class ServerWorld extends World {
    private final long seed;
    private final List<ServerPlayerEntity> players = new ArrayList<>();
    private final ServerChunkProvider chunkProvider = new ServerChunkProvider(this);

    public ServerWorld(MinecraftServer server, RegistryKey<World> dimension, long seed) {
        super(server, dimension);
        this.seed = seed;
    }

    public long func_72905_C() {
        return seed;
    }

    public List<ServerPlayerEntity> func_217369_A() {
        return players;
    }

    public ServerChunkProvider func_72863_F() {
        return chunkProvider;
    }
}
