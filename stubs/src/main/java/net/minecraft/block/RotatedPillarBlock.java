// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.block;

import net.minecraft.state.Property;
import net.minecraft.util.Direction;

public class RotatedPillarBlock extends Block {
    public static final Property<Direction.Axis> field_176298_M = new Property<>("axis", Direction.Axis.class,
            Direction.Axis.Y, Direction.Axis.X, Direction.Axis.Z);

    public RotatedPillarBlock() {
        super(true, field_176298_M);
    }
}
