// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.block;

import net.minecraft.state.Property;

public class VineBlock extends Block {
    public static final Property<Boolean> field_176273_b = new Property<>("north", Boolean.class, false, true);
    public static final Property<Boolean> field_176278_M = new Property<>("east", Boolean.class, false, true);
    public static final Property<Boolean> field_176279_N = new Property<>("south", Boolean.class, false, true);
    public static final Property<Boolean> field_176280_O = new Property<>("west", Boolean.class, false, true);

    /**
     * Minecraft vines also have an up property, which is absent here.
     */
    public VineBlock() {
        super(field_176273_b, field_176278_M, field_176279_N, field_176280_O);
    }
}
