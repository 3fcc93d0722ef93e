// Stand-in for Forge's IGlobalLootModifier: only the members this mod calls.
package net.minecraftforge.common.loot;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public interface IGlobalLootModifier {
    /**
     * The "conditions" list of a modifier's JSON. The stand-in knows no loot condition types, so
     * only an empty list can be read.
     */
    Codec<LootItemCondition[]> LOOT_CONDITIONS_CODEC = json -> {
        for (JsonElement condition : json.getAsJsonArray()) {
            throw new IllegalArgumentException("Unknown loot condition " + condition);
        }
        return new LootItemCondition[0];
    };

    /** Changes the loot rolled from a table; called for every table rolled. */
    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);

    Codec<? extends IGlobalLootModifier> codec();
}
