// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.item.crafting;

import net.minecraft.item.ItemStack;

public interface IRecipe<C> {
    ItemStack func_77571_b();
}
