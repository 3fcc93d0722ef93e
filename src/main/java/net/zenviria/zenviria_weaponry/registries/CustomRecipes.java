package net.zenviria.zenviria_weaponry.registries;

import net.zenviria.zenviria_weaponry.recipes.DyeItemRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Recipe serializers of the mod. DYEABLE_ITEM builds DyeItemRecipe; the recipe file
 * data/zenviria_weaponry/recipes/dyeable_item.json names it as its type.
 */
public class CustomRecipes {
	public static final DeferredRegister<RecipeSerializer<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "zenviria_weaponry");

	public static final RegistryObject<RecipeSerializer<?>> DYEABLE_ITEM = REGISTRY.register("dyeable_item",
			() -> new SimpleCraftingRecipeSerializer<>(DyeItemRecipe::new));
}
