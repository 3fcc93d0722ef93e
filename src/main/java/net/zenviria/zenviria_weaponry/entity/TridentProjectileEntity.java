/*
 * Sets up a thrown trident on top of BaseWeaponProjectileEntity. Every constructor applies
 * configureProjectileProperties after super, so every spawn path has no piercing and no area
 * damage. Its sounds are fixed vanilla ones with no registry lookup. A living hit may bring
 * lightning down at the target, and the in-ground countdown ends in a drop or a plain removal.
 */
package net.zenviria.zenviria_weaponry.entity;

import net.zenviria.zenviria_weaponry.components.BaseWeaponProjectileEntity;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.core.BlockPos;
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

/**
 * A thrown trident (when the mod's own trident throw is enabled). Channeling calls lightning
 * onto the target during a thunderstorm.
 */
public class TridentProjectileEntity extends BaseWeaponProjectileEntity {

	/**
	 * The packet is ignored; the registered trident type is used.
	 */
	public TridentProjectileEntity(PlayMessages.SpawnEntity packet, Level world) {
		super(ZenviriaWeaponryModEntities.TRIDENT_PROJECTILE.get(), world);
		configureProjectileProperties();
	}

	public TridentProjectileEntity(EntityType<? extends TridentProjectileEntity> type, Level world) {
		super(type, world);
		configureProjectileProperties();
	}

	public TridentProjectileEntity(Level world, LivingEntity entity, ItemStack weaponItem) {
		super(ZenviriaWeaponryModEntities.TRIDENT_PROJECTILE.get(), entity, world, weaponItem);
		configureProjectileProperties();
	}

	/**
	 * Runs after super on each path, so packet-spawned copies match thrown ones.
	 */
	protected void configureProjectileProperties() {
		this.setPiercingLevel(0);
		this.setAreaDamage(false, 0.0F, 0.0F);
	}

	@Override
	public ItemStack getDefaultWeaponItem() {
		return new ItemStack(Items.f_42713_);
	}

	@Override
	protected SoundEvent getHitSound() {
		return SoundEvents.f_12514_;
	}

	@Override
	protected SoundEvent getGroundSound() {
		return SoundEvents.f_12515_;
	}

	@Override
	protected SoundEvent getLoyaltySound() {
		return SoundEvents.f_12516_;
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
		// Three checks run in order: the server-side flag, the level's m_46470_ state and a
		// Channeling level above zero on the weapon stack. Any false check skips the strike.
		if (!this.m_9236_().f_46443_ && this.m_9236_().m_46470_() && EnchantmentHelper.m_44843_(Enchantments.f_44958_, this.weaponItem) > 0) {
			// Creation may give null; then nothing spawns and no sound plays.
			LightningBolt lightning = EntityType.f_20465_.m_20615_(this.m_9236_());
			if (lightning != null) {
				// The bolt is placed at the target's x, y and z before it is added to the level.
				lightning.m_6027_(target.m_20185_(), target.m_20186_(), target.m_20189_());
				this.m_9236_().m_7967_(lightning);
				// The sound plays from the trident itself, and only after the bolt has been added.
				this.m_5496_(SoundEvents.f_12521_, 5.0F, 1.0F);
			}
		}
	}

	@Override
	protected void applyBlockHitEffects(BlockPos pos, BlockState state, BlockHitResult result) {
	}

	/**
	 * After TRIDENTDESPAWN ticks in the ground (at least 1) it drops as an item when DROPASITEM is on and
	 * pickup is not creative-only, else it is gone.
	 */
	@Override
	protected void m_6901_() {
		// life is compared after the increment, so a setting of 1 ends the trident on the first
		// call.
		life++;
		// The setting is read on every call and truncated, so 1200.7 gives 1200. Zero or negative
		// settings become 1.
		if (life >= Math.max(1, (int) (double) ZenviriaWeaponryCommonConfiguration.TRIDENTDESPAWN.get())) {
			if (ZenviriaWeaponryCommonConfiguration.DROPASITEM.get() && f_36705_ != AbstractArrow.Pickup.CREATIVE_ONLY) {
				dropAsItem();
			}
			// Removal runs after either branch, so a dropped trident item never sits beside the
			// stuck entity.
			this.m_146870_();
		}
	}
}
