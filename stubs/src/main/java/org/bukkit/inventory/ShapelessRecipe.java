// Stand-in for the Bukkit API: a result and its ingredients, each one item of a material and data value.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class ShapelessRecipe {

    private final ItemStack result;
    private final List<ItemStack> ingredients = new ArrayList<ItemStack>();

    public ShapelessRecipe(ItemStack result) {
        this.result = result.clone();
    }

    public ShapelessRecipe addIngredient(int count, Material ingredient) {
        return addIngredient(count, ingredient, 0);
    }

    public ShapelessRecipe addIngredient(int count, Material ingredient, int rawdata) {
        for (int i = 0; i < count; i++) {
            ingredients.add(new ItemStack(ingredient, 1, (short) rawdata));
        }
        return this;
    }

    public ItemStack getResult() {
        return result.clone();
    }

    public List<ItemStack> getIngredientList() {
        return new ArrayList<ItemStack>(ingredients);
    }
}
