// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.tileentity;

import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class TileEntity {
    private final TileEntityType type;
    private World world;
    private BlockPos pos;

    protected TileEntity(TileEntityType type) {
        this.type = type;
    }

    public World func_145831_w() {
        return world;
    }

    public BlockPos func_174877_v() {
        return pos;
    }

    public void func_226984_a_(World world, BlockPos pos) {
        this.world = world;
        this.pos = pos;
    }

    public TileEntityType func_200662_C() {
        return type;
    }

    /** Nothing here is kept in NBT beyond the id and position that the tile entity has already. */
    public void func_230337_a_(BlockState state, CompoundNBT nbt) {
    }
}
