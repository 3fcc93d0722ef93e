// Stand-in for Forge's IForgeItem: the item hooks Forge adds, with Forge's defaults.
package net.minecraftforge.common.extensions;

import com.google.common.collect.Multimap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

public interface IForgeItem {
    private Item self() { return (Item) this; }

    default Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) { return self().m_7167_(slot); }

    default boolean canPerformAction(ItemStack stack, ToolAction action) { return false; }

    /** True for axes: a hit with this stack disables the blocking entity's shield. */
    default boolean canDisableShield(ItemStack stack, ItemStack shield, LivingEntity entity, LivingEntity attacker) { return this instanceof AxeItem; }

    /** True when the enchantment's category takes this item. */
    default boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) { return enchantment.f_44672_.m_7454_(self()); }

    default ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) { return null; }

    default CompoundTag getShareTag(ItemStack stack) { return stack.m_41783_(); }

    default void readShareTag(ItemStack stack, CompoundTag nbt) { stack.m_41751_(nbt); }

    default boolean isDamageable(ItemStack stack) { return self().m_41465_(); }

    default int getMaxDamage(ItemStack stack) { return self().m_41462_(); }

    default boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) { return !oldStack.equals(newStack); }

    /**
     * This is fixed at false here, and the next method at the empty stack; Forge's defaults use
     * the item's vanilla crafting remainder, such as the empty bucket left by a milk bucket.
     */
    default boolean hasCraftingRemainingItem(ItemStack stack) { return false; }

    default ItemStack getCraftingRemainingItem(ItemStack stack) { return ItemStack.f_41583_; }

    /** Called when the entity swings this stack; true cancels the swing. */
    default boolean onEntitySwing(ItemStack stack, LivingEntity entity) { return false; }

    default AABB getSweepHitBox(ItemStack stack, Player player, Entity target) { return target.m_20191_().m_82377_(1.0, 0.25, 1.0); }
}
