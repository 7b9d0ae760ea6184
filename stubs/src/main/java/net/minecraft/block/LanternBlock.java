// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.block;

import net.minecraft.state.Property;

public class LanternBlock extends Block {
    public static final Property<Boolean> field_220278_a = new Property<>("hanging", Boolean.class, false, true);

    public LanternBlock() {
        super(field_220278_a);
    }
}
