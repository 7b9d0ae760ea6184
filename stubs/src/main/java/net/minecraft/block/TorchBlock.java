// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.block;

import net.minecraft.state.Property;

public class TorchBlock extends Block {
    public TorchBlock(Property<?>... properties) {
        super(properties);
    }
}
