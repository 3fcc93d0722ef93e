/*
 * A thrown royal spear projectile built on BaseWeaponProjectileEntity. Every constructor sets
 * piercing level 12 with no area damage. The overrides give a default item, 3.0 base damage, one
 * break, one hit and sounds looked up by id with vanilla fallbacks. Entity and block hits add no
 * effect of their own. m_6901_ advances life toward the configured despawn time, then drops the
 * weapon or shows item particles before calling m_146870_.
 */
package net.zenviria.zenviria_weaponry.entity;

import net.zenviria.zenviria_weaponry.components.BaseWeaponProjectileEntity;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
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

public class RoyalSpearProjectileEntity extends BaseWeaponProjectileEntity {

    /**
     * The packet is not read; the type always comes from the ROYAL_SPEAR_PROJECTILE registry entry
     * before the shared settings are applied.
     */
    public RoyalSpearProjectileEntity(PlayMessages.SpawnEntity packet, Level world) {
        super(ZenviriaWeaponryModEntities.ROYAL_SPEAR_PROJECTILE.get(), world);
        configureProjectileProperties();
    }

    public RoyalSpearProjectileEntity(EntityType<? extends RoyalSpearProjectileEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        configureProjectileProperties();
    }

    public RoyalSpearProjectileEntity(EntityType<? extends RoyalSpearProjectileEntity> pEntityType, double x, double y, double z, Level pLevel) {
        super(pEntityType, x, y, z, pLevel);
        configureProjectileProperties();
    }

    public RoyalSpearProjectileEntity(EntityType<? extends RoyalSpearProjectileEntity> pEntityType, LivingEntity pShooter, Level pLevel) {
        super(pEntityType, pShooter, pLevel);
        configureProjectileProperties();
    }

    public RoyalSpearProjectileEntity(Level pLevel, LivingEntity pShooter, ItemStack weaponItem) {
        super(ZenviriaWeaponryModEntities.ROYAL_SPEAR_PROJECTILE.get(), pShooter, pLevel, weaponItem);
        configureProjectileProperties();
    }

    /**
     * Runs after super in all five constructors, so the spear's piercing level is 12 and area
     * damage is off however it is created.
     */
    protected void configureProjectileProperties() {
        this.setPiercingLevel(12);
        this.setAreaDamage(false, 0.0f, 0.0f);
    }

    @Override
    public ItemStack getDefaultWeaponItem() {
        return new ItemStack(ZenviriaWeaponryModItems.ROYAL_SPEAR.get());
    }

    @Override
    protected SoundEvent getHitSound() {
        // If the id is not registered, the null lookup result is replaced by a SoundEvents
        // constant, so callers always receive a sound.
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:royal_spear_hit"));
        return sound != null ? sound : SoundEvents.f_12514_;
    }

    @Override
    protected SoundEvent getGroundSound() {
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:royal_spear_ground"));
        return sound != null ? sound : SoundEvents.f_12515_;
    }

    @Override
    protected SoundEvent getLoyaltySound() {
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:royal_spear_return"));
        return sound != null ? sound : SoundEvents.f_12516_;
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
        // A fixed 1 is returned here, not the piercing level, so the 12 set in
        // configureProjectileProperties does not feed into this limit.
        return 1;
    }

    @Override
    protected void applyHitEffects(LivingEntity target, EntityHitResult result) {

    }

    @Override
    protected void applyBlockHitEffects(BlockPos pos, BlockState state, BlockHitResult result) {
    }

    @Override
    protected void m_6901_() {
        this.life++;
        // Math.max raises any configured value below 1 to 1. With 600 configured and life at 599,
        // the increment reaches 600 and the despawn branch runs.
        int despawnTime = Math.max(1, ZenviriaWeaponryCommonConfiguration.ROYALSPEARDESPAWN.get().intValue());
        if (this.life >= despawnTime) {
            // Dropping requires DROPASITEM on and a pickup mode in f_36705_ other than
            // CREATIVE_ONLY; any other case goes to the particle branch.
            if ((boolean) ZenviriaWeaponryCommonConfiguration.DROPASITEM.get() && this.f_36705_ != AbstractArrow.Pickup.CREATIVE_ONLY) {
                this.dropAsItem();
            } else {
                if (!this.m_9236_().f_46443_) {
                    // The m_41777_ result of weaponItem is used directly. When m_41619_ reports
                    // true for it, the particle call is skipped, so nothing visible marks the
                    // despawn.
                    ItemStack itemStack = this.weaponItem.m_41777_();
                    if (!itemStack.m_41619_()) {
                        ((ServerLevel)this.m_9236_()).m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, itemStack),
                                this.m_20185_(), this.m_20186_() + 0.5D, this.m_20189_(),
                                5, 0.1D, 0.1D, 0.1D, 0.05D);
                    }
                }
            }
            // Reached on both branches once the threshold is met, after either the drop or the
            // particles.
            this.m_146870_();
        }
    }
}
