// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.block;

import net.minecraft.state.Property;
import net.minecraft.state.properties.Half;
import net.minecraft.util.Direction;

public class StairsBlock extends Block {
    public static final Property<Direction> field_176309_a = FACING;
    public static final Property<Half> field_176308_b = new Property<>("half", Half.class, Half.BOTTOM, Half.TOP);

    /**
     * Minecraft stairs also have shape and waterlogged properties.
     */
    public StairsBlock() {
        super(field_176309_a, field_176308_b);
    }
}
