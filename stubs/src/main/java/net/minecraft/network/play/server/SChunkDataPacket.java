// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.network.play.server;

import net.minecraft.world.chunk.Chunk;

public class SChunkDataPacket {
    /**
     * The chunk and mask are ignored here, unlike the game's packet, which copies the chunk's
     * sections to send.
     */
    public SChunkDataPacket(Chunk chunk, int sectionMask) {
    }
}
