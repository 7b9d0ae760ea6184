// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.block;

import net.minecraft.state.Property;
import net.minecraft.state.properties.SlabType;

public class SlabBlock extends Block {
    public static final Property<SlabType> field_196505_a = new Property<>("type", SlabType.class, SlabType.BOTTOM, SlabType.TOP, SlabType.DOUBLE);

    /**
     * Minecraft slabs also carry a waterlogged property.
     */
    public SlabBlock() {
        super(field_196505_a);
    }
}
