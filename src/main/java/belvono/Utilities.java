/*
 * Collects the non-empty outputs of every recipe into a static list, built on the first call that
 * has a non-null RecipeManager. Later calls return that same list, and an empty result is rebuilt
 * on the next call.
 */
package belvono;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.RecipeManager;

public class Utilities
{
	private static ArrayList<ItemStack> recipeItems = new ArrayList();
	
	public static ArrayList<ItemStack> getItemsWithRecipes(RecipeManager recipes)
	{
		if (recipeItems.isEmpty() && recipes != null)
		{
			Set<ItemStack> unique = new HashSet();
			for (IRecipe<?> recipe : recipes.func_199510_b())
			{
				ItemStack output = recipe.func_77571_b();
				if (output != null && !output.func_190926_b())
				{
					unique.add(output);
				}
			}
			recipeItems.addAll(unique);
		}
		return recipeItems;
	}
}
