// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.block;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.state.Property;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Block extends ForgeRegistryEntry<Block> {
    /** The horizontal "facing" property that ladders, chests, wall torches and stairs share. */
    public static final Property<Direction> FACING = new Property<>("facing", Direction.class,
            Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);

    final boolean solid;
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> states = new HashMap<>();
    private final BlockState defaultState;

    public Block(Property<?>... properties) {
        this(false, properties);
    }

    /** A block whose default state takes the first allowed value of each property. */
    public Block(boolean solid, Property<?>... properties) {
        this.solid = solid;
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : properties) {
            values.put(property, property.func_177700_c().iterator().next());
        }
        defaultState = stateOf(values);
    }

    /**
     * States are made the first time each combination is asked for, whereas Minecraft builds every
     * combination up front in the block's state container.
     */
    BlockState stateOf(Map<Property<?>, Comparable<?>> values) {
        return states.computeIfAbsent(values, v -> new BlockState(this, v));
    }

    public BlockState func_176223_P() {
        return defaultState;
    }

    public boolean hasTileEntity(BlockState state) {
        return false;
    }

    public TileEntity createTileEntity(BlockState state, World world) {
        return null;
    }
}
