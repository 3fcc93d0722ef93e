/*
 * Sets up a thrown axe on top of BaseWeaponProjectileEntity. Every constructor runs
 * configureProjectileProperties after super, so each spawn path, including the client packet one,
 * starts with no piercing and no area damage. Its sounds come from the mod's sound registry, with
 * vanilla fallbacks. Its in-ground countdown ends either in a drop of the axe or in a plain
 * removal of the entity.
 */
package net.zenviria.zenviria_weaponry.entity;

import net.zenviria.zenviria_weaponry.components.BaseWeaponProjectileEntity;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.minecraft.world.item.Items;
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
 * A thrown axe (any stack tagged as an axe). Shields are disabled through the axe item's own
 * canDisableShield.
 */
public class AxeProjectileEntity extends BaseWeaponProjectileEntity {

	/**
	 * The packet is not read; the registered axe type is used instead.
	 */
	public AxeProjectileEntity(PlayMessages.SpawnEntity packet, Level world) {
		super(ZenviriaWeaponryModEntities.AXE_PROJECTILE.get(), world);
		configureProjectileProperties();
	}

	public AxeProjectileEntity(EntityType<? extends AxeProjectileEntity> type, Level world) {
		super(type, world);
		configureProjectileProperties();
	}

	/**
	 * Throw path: super receives the thrower and the thrown stack along with the axe type.
	 */
	public AxeProjectileEntity(Level world, LivingEntity entity, ItemStack weaponItem) {
		super(ZenviriaWeaponryModEntities.AXE_PROJECTILE.get(), entity, world, weaponItem);
		configureProjectileProperties();
	}

	/**
	 * Called from each constructor after super has returned, so a subclass override would run
	 * before that subclass's own field initializers.
	 */
	protected void configureProjectileProperties() {
		this.setPiercingLevel(0);
		this.setAreaDamage(false, 0.0F, 0.0F);
	}

	@Override
	public ItemStack getDefaultWeaponItem() {
		return new ItemStack(Items.f_42386_);
	}

	@Override
	protected SoundEvent getHitSound() {
		return sound("zenviria_weaponry:axe_hit", SoundEvents.f_12514_);
	}

	@Override
	protected SoundEvent getGroundSound() {
		return sound("zenviria_weaponry:axe_ground", SoundEvents.f_12515_);
	}

	@Override
	protected SoundEvent getLoyaltySound() {
		return sound("zenviria_weaponry:axe_return", SoundEvents.f_12516_);
	}

	/**
	 * The id is looked up on every call. A null result falls back to the given vanilla sound, so
	 * the getters never return null.
	 */
	private static SoundEvent sound(String id, SoundEvent fallback) {
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(id));
		return sound != null ? sound : fallback;
	}

	@Override
	public float getWeaponBaseDamage() {
		return 3.0F;
	}

	@Override
	public int getMaxBreaks() {
		return 1;
	}

	@Override
	public int getMaxHits() {
		return 1;
	}

	/**
	 * Left empty, so an axe hit adds nothing beyond what the base class does.
	 */
	@Override
	protected void applyHitEffects(LivingEntity target, EntityHitResult result) {
	}

	@Override
	protected void applyBlockHitEffects(BlockPos pos, BlockState state, BlockHitResult result) {
	}

	/**
	 * After AXEDESPAWN ticks in the ground (at least 1) it drops as an item when DROPASITEM is on and
	 * pickup is not creative-only, else it is gone.
	 */
	@Override
	protected void m_6901_() {
		// life is compared after the increment, so a setting of 1 removes the axe on the first
		// call.
		life++;
		// The config value is read on each call and truncated, so 1200.7 gives 1200. Zero or
		// negative settings are raised to 1.
		if (life >= Math.max(1, (int) (double) ZenviriaWeaponryCommonConfiguration.AXEDESPAWN.get())) {
			if (ZenviriaWeaponryCommonConfiguration.DROPASITEM.get() && f_36705_ != AbstractArrow.Pickup.CREATIVE_ONLY) {
				dropAsItem();
			}
			// Removal runs whether or not the drop happened, so a dropped item never sits beside
			// the stuck axe.
			this.m_146870_();
		}
	}
}
