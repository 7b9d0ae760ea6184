package belvono;

import java.io.Serializable;

/** The block position where a structure was placed. */
public class Coordinate implements Serializable {
    private final int x, y, z;

    public Coordinate(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    /** Horizontal distance in blocks to the chunk's corner block, where structures are placed. */
    public double distanceToChunk(int chunkX, int chunkZ) {
        double dx = x - chunkX * 16;
        double dz = z - chunkZ * 16;
        return Math.sqrt(dx * dx + dz * dz);
    }
}
