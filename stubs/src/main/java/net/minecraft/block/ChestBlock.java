// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.block;

import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class ChestBlock extends Block {
    public ChestBlock() {
        // Only facing; Minecraft chests also have type and waterlogged properties.
        super(FACING);
    }

    public boolean hasTileEntity(BlockState state) {
        return true;
    }

    public TileEntity createTileEntity(BlockState state, World world) {
        return new ChestTileEntity();
    }
}
