// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.item.crafting;

import java.util.Arrays;
import java.util.Collection;
import net.minecraft.block.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;

public class RecipeManager {
    /**
     * Three fixed recipes; Minecraft loads them from data packs.
     */
    private final Collection<IRecipe<?>> recipes = Arrays.<IRecipe<?>>asList(
            () -> new ItemStack(Blocks.field_150340_R, 1),
            () -> new ItemStack(Items.field_151043_k, 9),
            () -> new ItemStack(Items.field_151042_j, 9));

    public Collection<IRecipe<?>> func_199510_b() {
        return recipes;
    }
}
