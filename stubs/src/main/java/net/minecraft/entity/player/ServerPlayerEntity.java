// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.entity.player;

import net.minecraft.network.play.ServerPlayNetHandler;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class ServerPlayerEntity {
    public World field_70170_p;
    public final ServerPlayNetHandler field_71135_a = new ServerPlayNetHandler();
    /**
     * The position is fixed at construction; nothing in this stub moves the player.
     */
    private final double x, y, z;

    public ServerPlayerEntity(ServerWorld world, double x, double y, double z) {
        this.field_70170_p = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double func_226277_ct_() {
        return x;
    }

    public double func_226278_cu_() {
        return y;
    }

    public double func_226281_cx_() {
        return z;
    }

    public ServerWorld func_71121_q() {
        return (ServerWorld) field_70170_p;
    }
}
