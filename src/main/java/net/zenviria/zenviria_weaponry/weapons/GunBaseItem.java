/*
 * Base class for gun items that keeps ammo, an attached item inventory and durability on each
 * stack. On use, while world.m_5776_() holds and ENABLEGUNINVENTORY is on, it sends the server a
 * GunInventoryPacket when the configured key is pressed, and otherwise a GunShootPacket, putting
 * the gun on a local cooldown. Every inventory tick refreshes the ammo count through
 * GunActionsHandler. getShareTag and readShareTag carry the item handler's contents under
 * "Inventory" and the damage value under "Durability" when the stack is synced. For stacks tagged
 * as guns, the tooltip lists the non-empty handler slots 0 to 2.
 */
package net.zenviria.zenviria_weaponry.weapons;

import java.util.List;

import javax.annotation.Nullable;

import net.zenviria.zenviria_weaponry.ZenviriaWeaponryMod;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.handler.guns.GunActionsHandler;
import net.zenviria.zenviria_weaponry.packets.GunInventoryPacket;
import net.zenviria.zenviria_weaponry.packets.GunShootPacket;
import net.zenviria.zenviria_weaponry.util.ModTags;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.ItemStackHandler;

public abstract class GunBaseItem extends Item {

	public GunBaseItem(Item.Properties properties) {
		super(properties);
	}

	@Override
	public int m_8105_(ItemStack itemstack) {
		return 72000;
	}

	@Override
	public UseAnim m_6164_(ItemStack itemstack) {
		return UseAnim.CUSTOM;
	}

	public int getMaxDamage(ItemStack stack) {
		return m_41462_();
	}

	@Override
	public boolean m_41465_() {
		return true;
	}

	@Override
	public boolean isDamageable(ItemStack stack) {
		return true;
	}

	@Override
	public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
		// Returning false stops the re-equip animation, since the tick and sync hooks keep
		// rewriting the stack's NBT.
		return false;
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
		ItemStack itemStack = entity.m_21120_(hand);

		// While the item is on the player's m_36335_() cooldown list, use is refused with m_19100_
		// and no packet is sent.
		if (entity.m_36335_().m_41519_(itemStack.m_41720_())) {
			return InteractionResultHolder.m_19100_(itemStack);
		}

		// Off-hand use returns m_19098_ and sends nothing when ModUtils reports the player in
		// battle mode.
		if (hand == InteractionHand.OFF_HAND && ModUtils.isEntityInBattleMode(entity)) {
			return InteractionResultHolder.m_19098_(itemStack);
		}

		// Every packet path sits inside this branch. With the option off or m_5776_() false, use
		// falls through to m_19098_.
		if (world.m_5776_() && (boolean) ZenviriaWeaponryCommonConfiguration.ENABLEGUNINVENTORY.get()) {
			boolean isKeyPressed = ZenviriaWeaponryClientConfiguration.GUNINVKEY.get().isPressed();
			if (isKeyPressed) {
				ZenviriaWeaponryMod.PACKET_HANDLER.sendToServer(new GunInventoryPacket(hand));
			} else {
				// The same value goes into the shoot packet and onto the local cooldown, so repeat
				// uses stop at the cooldown check above until it ends.
				int provisionalCooldown = 10;
				ZenviriaWeaponryMod.PACKET_HANDLER.sendToServer(new GunShootPacket(hand, provisionalCooldown));
				entity.m_36335_().m_41524_(itemStack.m_41720_(), provisionalCooldown);
			}
			return InteractionResultHolder.m_19092_(itemStack, true);
		}
		return InteractionResultHolder.m_19098_(itemStack);
	}

	@Override
	public void m_6883_(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
		super.m_6883_(itemstack, world, entity, slot, selected);
		// Runs for the stack in every slot on every tick, not only for the selected one.
		GunActionsHandler.updateAmmoCount(itemstack);
		// Only a stack with no tag yet gets one created here, with "Durability" seeded from
		// m_41776_().
		if (!itemstack.m_41782_()) {
			CompoundTag nbt = itemstack.m_41784_();
			nbt.m_128405_("Durability", itemstack.m_41776_());
		}
	}

	@Override
	public CompoundTag getShareTag(ItemStack stack) {
		// Writes into the tag returned by m_41784_() and returns that tag for syncing.
		CompoundTag nbt = stack.m_41784_();
		// The item handler capability is cast to ItemStackHandler. If the capability is absent, no
		// "Inventory" entry is written.
		stack.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> nbt.m_128365_("Inventory", ((ItemStackHandler) capability).serializeNBT()));
		// Overwrites any "Durability" written earlier with the current m_41773_() value.
		nbt.m_128405_("Durability", stack.m_41773_());
		return nbt;
	}

	@Override
	public void readShareTag(ItemStack stack, @Nullable CompoundTag nbt) {
		// The parent applies the tag first. The handler contents and the damage value are then
		// restored from their entries.
		super.readShareTag(stack, nbt);
		if (nbt != null) {
			stack.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> ((ItemStackHandler) capability).deserializeNBT(nbt.m_128469_("Inventory")));
			// NBT type id 3 is int, the type getShareTag writes. A "Durability" entry of any other
			// type is ignored.
			if (nbt.m_128425_("Durability", 3)) {
				stack.m_41721_(nbt.m_128451_("Durability"));
			}
		}
	}

	@Override
	public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
		super.m_7373_(stack, level, tooltip, flag);
		if (stack.m_204117_(ModTags.GUNS)) {
			stack.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(handler-> {
			// Reads slots 0 to 2; an empty slot adds no tooltip line.
			for (int i = 0; i < 3; i++) {
				ItemStack slotItem = handler.getStackInSlot(i);
				if (!slotItem.m_41619_()) {
					Style style = Style.f_131099_;
					MutableComponent iconComponent;
					MutableComponent textComponent;
					// Slot 1 shows its name and stack count in one color. The other slots show
					// name, then m_41776_() minus m_41773_(), over m_41776_(). For example, a max
					// of 250 with 40 damage shows 210/250.
					if (i == 1) {
						String itemName = slotItem.m_41786_().getString();
						int bulletCount = slotItem.m_41613_();
						// The icon character is drawn with the zenviria_weaponry:default font, not
						// the normal text font.
						iconComponent = Component.m_237113_("\ufff1").m_130938_(s -> s.m_131150_(new ResourceLocation("zenviria_weaponry", "default")));
						textComponent = Component.m_237113_(" " + itemName + " x" + bulletCount);
						style = style.m_131148_(TextColor.m_131266_(0xFFD700));

					} else {
						String itemName = slotItem.m_41786_().getString();
						int durability = slotItem.m_41776_() - slotItem.m_41773_();
						int maxDurability = slotItem.m_41776_();
						iconComponent = Component.m_237113_("\ufff2").m_130938_(s -> s.m_131150_(new ResourceLocation("zenviria_weaponry", "default")));
						textComponent = Component.m_237113_(" " + itemName + " " + durability + "/" + maxDurability);
						style = style.m_131148_(TextColor.m_131266_(0xCD7F32));
					}
					// The style goes only on the text part, so the icon keeps its own font.
					MutableComponent combinedComponent = Component.m_237119_().m_7220_(iconComponent).m_7220_(textComponent.m_130948_(style));
					tooltip.add(combinedComponent);
				}
			}
		});
		}
	}
}
