// Stand-in for Minecraft's Ingredient: matches stacks by item or by item tag.
package net.minecraft.world.item.crafting;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

import java.util.Arrays;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class Ingredient implements Predicate<ItemStack> {
    /**
     * Called anew on each getItems; Minecraft's Ingredient caches its stacks.
     */
    private final Supplier<ItemStack[]> items;

    private Ingredient(Supplier<ItemStack[]> items) { this.items = items; }

    /** of(): matches nothing */
    public static Ingredient m_151265_() { return new Ingredient(() -> new ItemStack[0]); }

    /** of(ItemStack...) */
    public static Ingredient m_43927_(ItemStack... stacks) { return new Ingredient(() -> stacks); }

    /** of(ItemLike...) */
    public static Ingredient m_43929_(ItemLike... items) {
        return new Ingredient(() -> Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new));
    }

    /** of(TagKey): the tag's items as loaded from data, read when asked */
    public static Ingredient m_204132_(TagKey<Item> tag) {
        return new Ingredient(() -> BuiltInRegistries.f_257033_.m_203431_(tag)
                .map(set -> set.m_203614_().map(Holder::m_203334_).map(ItemStack::new).toArray(ItemStack[]::new))
                .orElse(new ItemStack[0]));
    }

    /** getItems */
    public ItemStack[] m_43908_() { return items.get(); }

    @Override
    public boolean test(ItemStack stack) {
        if (stack == null) return false;
        // Minecraft's empty ingredient accepts an empty stack; here an ingredient with no items
        // accepts nothing.
        for (ItemStack s : m_43908_()) if (s.m_150930_(stack.m_41720_())) return true;
        return false;
    }
}
