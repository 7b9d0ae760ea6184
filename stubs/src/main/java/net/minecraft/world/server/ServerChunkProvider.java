// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.world.server;

import net.minecraft.world.World;

public class ServerChunkProvider {
    private final World world;

    public ServerChunkProvider(World world) {
        this.world = world;
    }

    public boolean func_73149_a(int chunkX, int chunkZ) {
        return world.func_217354_b(chunkX, chunkZ);
    }
}
