/*
 * Sets up a thrown broom on top of BaseWeaponProjectileEntity. Each constructor applies
 * configureProjectileProperties after super, leaving it without piercing or area damage. On a
 * living hit it hands the target to the BroomBaseItem behind its weapon stack, so the effect code
 * is shared with the melee hit; block hits do nothing. Sounds come from the mod's registry with
 * vanilla fallbacks, and an in-ground countdown ends in a drop or a plain removal.
 */
package net.zenviria.zenviria_weaponry.entity;

import net.zenviria.zenviria_weaponry.components.BaseWeaponProjectileEntity;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.BroomBaseItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A thrown broom. A hit may sweep the target's effects away and put out its fire, as the
 * broom's melee hit does.
 */
public class BroomProjectileEntity extends BaseWeaponProjectileEntity {

	/**
	 * The spawn packet is ignored; the registered broom type is used.
	 */
	public BroomProjectileEntity(PlayMessages.SpawnEntity packet, Level world) {
		super(ZenviriaWeaponryModEntities.BROOM_PROJECTILE.get(), world);
		configureProjectileProperties();
	}

	public BroomProjectileEntity(EntityType<? extends BroomProjectileEntity> type, Level world) {
		super(type, world);
		configureProjectileProperties();
	}

	public BroomProjectileEntity(Level world, LivingEntity entity, ItemStack weaponItem) {
		super(ZenviriaWeaponryModEntities.BROOM_PROJECTILE.get(), entity, world, weaponItem);
		configureProjectileProperties();
	}

	/**
	 * Runs after super on every construction path, so packet-spawned copies get the same settings
	 * as thrown ones.
	 */
	protected void configureProjectileProperties() {
		this.setPiercingLevel(0);
		this.setAreaDamage(false, 0.0F, 0.0F);
	}

	@Override
	public ItemStack getDefaultWeaponItem() {
		return new ItemStack(ZenviriaWeaponryModItems.BROOM.get());
	}

	@Override
	protected SoundEvent getHitSound() {
		return sound("zenviria_weaponry:broom_hit", SoundEvents.f_12514_);
	}

	@Override
	protected SoundEvent getGroundSound() {
		return sound("zenviria_weaponry:broom_ground", SoundEvents.f_12515_);
	}

	@Override
	protected SoundEvent getLoyaltySound() {
		return sound("zenviria_weaponry:broom_return", SoundEvents.f_12516_);
	}

	/**
	 * The id is looked up on each call. When the registry gives null, the vanilla fallback is
	 * returned instead.
	 */
	private static SoundEvent sound(String id, SoundEvent fallback) {
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(id));
		return sound != null ? sound : fallback;
	}

	@Override
	public float getWeaponBaseDamage() {
		return 2.0F;
	}

	@Override
	public int getMaxBreaks() {
		return 1;
	}

	@Override
	public int getMaxHits() {
		return 1;
	}

	@Override
	protected void applyHitEffects(LivingEntity target, EntityHitResult result) {
		// Runs only when the level's f_46443_ flag is false, the same server-only check GunUtils
		// makes. It also needs the weapon stack's item to be a BroomBaseItem, so a stack of any
		// other item has no effect.
		if (!this.m_9236_().f_46443_ && this.weaponItem.m_41720_() instanceof BroomBaseItem broom) {
			// Each call receives true when the weapon carries the named enchantment at a level
			// above zero; what that flag changes is decided by BroomBaseItem. Effects are cleansed
			// before the fire is put out.
			broom.cleanseEffects(target, this.m_9236_(), EnchantmentHelper.m_44843_(Enchantments.f_44979_, this.weaponItem) > 0);
			broom.extinguishFire(target, this.m_9236_(), EnchantmentHelper.m_44843_(Enchantments.f_44981_, this.weaponItem) > 0);
		}
	}

	@Override
	protected void applyBlockHitEffects(BlockPos pos, BlockState state, BlockHitResult result) {
	}

	/**
	 * After BROOMDESPAWN ticks in the ground (at least 1) it drops as an item when DROPASITEM is on and
	 * pickup is not creative-only, else it is gone.
	 */
	@Override
	protected void m_6901_() {
		// life is compared after the increment, so a setting of 1 ends the broom on the first
		// call.
		life++;
		// The setting is read on every call and truncated, so 600.9 gives 600. Zero or negative
		// settings become 1.
		if (life >= Math.max(1, (int) (double) ZenviriaWeaponryCommonConfiguration.BROOMDESPAWN.get())) {
			if (ZenviriaWeaponryCommonConfiguration.DROPASITEM.get() && f_36705_ != AbstractArrow.Pickup.CREATIVE_ONLY) {
				dropAsItem();
			}
			// Removal follows whether or not an item dropped, so the entity never stays beside its
			// drop.
			this.m_146870_();
		}
	}
}
