// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.block;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.state.Property;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Block func_177230_c() {
        return block;
    }

    public <T extends Comparable<T>, V extends T> BlockState func_206870_a(Property<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property.func_177701_a() + " on " + block.getRegistryName());
        }
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return block.stateOf(changed);
    }

    public <T extends Comparable<T>> T get(Property<T> property) {
        // A property the block lacks gives null in this stub, unlike Minecraft, which throws
        // IllegalArgumentException.
        return property.func_177699_b().cast(values.get(property));
    }

    public boolean func_235901_b_(Property<?> property) {
        return values.containsKey(property);
    }

    public Collection<Property<?>> func_235904_r_() {
        return values.keySet();
    }

    public boolean func_200132_m() {
        return block.solid;
    }

    /** Blocks here do not react to their neighbours. */
    public void func_215697_a(World world, BlockPos pos, Block from, BlockPos fromPos, boolean isMoving) {
    }

    public boolean hasTileEntity() {
        return block.hasTileEntity(this);
    }
}
