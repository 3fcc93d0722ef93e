/*
 * Defines the enderium shotgun on top of GunBaseItem, setting its item properties directly instead
 * of going through a Tier. It overrides a constant-returning method and adds two fixed attribute
 * modifiers for the main hand. A hit costs the stack 1 through m_41622_, and every new stack gets
 * a fresh EnderiumShotgunInventoryCapability.
 */
package net.zenviria.zenviria_weaponry.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import javax.annotation.Nullable;

import net.zenviria.zenviria_weaponry.item.inventory.EnderiumShotgunInventoryCapability;
import net.zenviria.zenviria_weaponry.weapons.GunBaseItem;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

public class EnderiumShotgunItem extends GunBaseItem {
	public EnderiumShotgunItem() {
		// The Properties chain sets m_41503_ to 2337 and applies m_41486_ and m_41497_ with
		// Rarity.COMMON before GunBaseItem receives it.
		super(new Item.Properties().m_41503_(2337).m_41486_().m_41497_(Rarity.COMMON));
	}

	/**
	 * Returns 15, the same number the enderium tiers give from m_6601_.
	 */
	@Override
	public int m_6473_() {
		return 15;
	}

	/**
	 * Only MAINHAND gets the extra modifiers; every other slot falls through to the inherited map
	 * unchanged.
	 */
	@Override
	public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot equipmentSlot) {
		if (equipmentSlot == EquipmentSlot.MAINHAND) {
			ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
			// The inherited modifiers are copied in first so that nothing GunBaseItem contributes
			// is lost. ImmutableMultimap keeps several values under one key instead of replacing
			// them.
			builder.putAll(super.m_7167_(equipmentSlot));
			// Adds 6 to f_22281_ and -2.4 to f_22283_ by ADDITION, using the inherited f_41374_
			// and f_41375_ as modifier ids. Because the ids are constants, the same two modifiers
			// are rebuilt on every call.
			builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Item modifier", 6, AttributeModifier.Operation.ADDITION));
			builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Item modifier", -2.4, AttributeModifier.Operation.ADDITION));
			return builder.build();
		}
		// For a slot other than MAINHAND, nothing is added.
		return super.m_7167_(equipmentSlot);
	}

	/**
	 * Always returns true.
	 */
	@Override
	public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
		// Passes 1 and a callback to m_41622_; the callback calls m_21166_ with MAINHAND on
		// whatever entity it receives.
		itemstack.m_41622_(1, entity, e -> {
			e.m_21166_(EquipmentSlot.MAINHAND);
		});
		return true;
	}

	/**
	 * Each call returns a new provider, so stacks never share one, and the nbt argument is not
	 * read here.
	 */
	@Override
	public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
		return new EnderiumShotgunInventoryCapability();
	}
}
