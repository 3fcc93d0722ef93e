package net.zenviria.zenviria_weaponry.item.inventory;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModMenus;
import net.zenviria.zenviria_weaponry.util.ModTags;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

/**
 * The gun inventory: the three slots of the gun held in one hand (0 muzzle or choke, 1 ammo, 2
 * magazine, each with its storage's rules) above the player's inventory. It stays open while that
 * hand holds the gun. On the server, opening, closing and putting ammo or an attachment in play the
 * gun's gun_system sounds, unless the client's "Gun Inventory Sounds" is off.
 */
public class GunInventoryMenu extends AbstractContainerMenu {
	private static final int GUN_SLOTS = 3;

	private final InteractionHand hand;
	private final ItemStack gun;
	private final IItemHandler storage;

	/** The client's copy, from the hand the server sent. */
	public GunInventoryMenu(int id, Inventory inventory, FriendlyByteBuf data) {
		this(id, inventory, data.readBoolean() ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
	}

	public GunInventoryMenu(int id, Inventory inventory, InteractionHand hand) {
		super(ZenviriaWeaponryModMenus.GUN_INVENTORY.get(), id);
		this.hand = hand;
		this.gun = inventory.f_35978_.m_21120_(hand);
		this.storage = this.gun.getCapability(ForgeCapabilities.ITEM_HANDLER).orElseThrow();
		for (int slot = 0; slot < GUN_SLOTS; slot++) {
			this.m_38897_(new SlotItemHandler(this.storage, slot, 62 + slot * 18, 20));
		}
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 9; column++) {
				this.m_38897_(new Slot(inventory, 9 + row * 9 + column, 8 + column * 18, 51 + row * 18));
			}
		}
		for (int column = 0; column < 9; column++) {
			this.m_38897_(new Slot(inventory, column, 8 + column * 18, 109));
		}
	}

	@Override
	public boolean m_6875_(Player player) {
		return player.m_21120_(this.hand) == this.gun;
	}

	/** Shift-click: out of the gun into the inventory, or out of the inventory into the gun slot that takes it. */
	@Override
	public ItemStack m_7648_(Player player, int index) {
		Slot slot = this.f_38839_.get(index);
		if (!slot.m_6657_()) return ItemStack.f_41583_;
		ItemStack stack = slot.m_7993_();
		ItemStack moved = stack.m_41777_();
		boolean fromGun = index < GUN_SLOTS;
		if (!this.m_38903_(stack, fromGun ? GUN_SLOTS : 0, fromGun ? this.f_38839_.size() : GUN_SLOTS, fromGun)) return ItemStack.f_41583_;
		slot.m_5852_(stack.m_41619_() ? ItemStack.f_41583_ : stack);
		return moved;
	}

	/** A click that leaves more in a gun slot than before plays the ammo or the attachment sound. */
	@Override
	public void m_150399_(int slotId, int button, ClickType type, Player player) {
		int[] before = new int[GUN_SLOTS];
		for (int slot = 0; slot < GUN_SLOTS; slot++) before[slot] = this.storage.getStackInSlot(slot).m_41613_();
		super.m_150399_(slotId, button, type, player);
		for (int slot = 0; slot < GUN_SLOTS; slot++) {
			if (this.storage.getStackInSlot(slot).m_41613_() > before[slot]) playSound(player, this.gun, slot == 1 ? "ammo" : "attachment");
		}
	}

	@Override
	public void m_6877_(Player player) {
		super.m_6877_(player);
		playSound(player, this.gun, "closed");
	}

	/**
	 * On the server, plays the gun's gun_system_<pistol|scattergun|shotgun>_<sound>; "ammo" is the
	 * shotgun's _shell and the others' _bullet.
	 */
	public static void playSound(Player player, ItemStack gun, String sound) {
		if (player.m_9236_().m_5776_() || !ZenviriaWeaponryClientConfiguration.GUNINVSOUNDS.get()) return;
		String kind = gun.m_204117_(ModTags.SHOTGUNS) ? "shotgun" : gun.m_204117_(ModTags.SCATTERGUNS) ? "scattergun" : "pistol";
		if (sound.equals("ammo")) sound = kind.equals("shotgun") ? "shell" : "bullet";
		ModUtils.playSound(player, "zenviria_weaponry:gun_system_" + kind + "_" + sound);
	}
}
