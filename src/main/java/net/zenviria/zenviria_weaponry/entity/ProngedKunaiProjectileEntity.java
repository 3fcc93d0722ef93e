/*
 * A thrown pronged kunai projectile built on BaseWeaponProjectileEntity. Every constructor applies
 * the same fixed settings: piercing level 12 and no area damage. The overrides supply the default
 * item, a fixed damage value, hit limits and sounds looked up by id with vanilla fallbacks.
 * m_6901_ raises life by one on each call. Once life reaches the configured despawn time, it
 * either drops the weapon as an item or shows item particles, then calls m_146870_.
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

public class ProngedKunaiProjectileEntity extends BaseWeaponProjectileEntity {

    /**
     * The packet argument is not read: the entity type always comes from the
     * PRONGED_KUNAI_PROJECTILE registry entry. configureProjectileProperties runs after super, so
     * its settings replace whatever the base constructor left.
     */
    public ProngedKunaiProjectileEntity(PlayMessages.SpawnEntity packet, Level world) {
        super(ZenviriaWeaponryModEntities.PRONGED_KUNAI_PROJECTILE.get(), world);
        configureProjectileProperties();
    }

    public ProngedKunaiProjectileEntity(EntityType<? extends ProngedKunaiProjectileEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        configureProjectileProperties();
    }

    public ProngedKunaiProjectileEntity(EntityType<? extends ProngedKunaiProjectileEntity> pEntityType, double x, double y, double z, Level pLevel) {
        super(pEntityType, x, y, z, pLevel);
        configureProjectileProperties();
    }

    public ProngedKunaiProjectileEntity(EntityType<? extends ProngedKunaiProjectileEntity> pEntityType, LivingEntity pShooter, Level pLevel) {
        super(pEntityType, pShooter, pLevel);
        configureProjectileProperties();
    }

    public ProngedKunaiProjectileEntity(Level pLevel, LivingEntity pShooter, ItemStack weaponItem) {
        super(ZenviriaWeaponryModEntities.PRONGED_KUNAI_PROJECTILE.get(), pShooter, pLevel, weaponItem);
        configureProjectileProperties();
    }

    /**
     * Runs at the end of all five constructors, so every creation path gets piercing level 12 and
     * area damage off. getMaxHits reads the piercing level back, so changing 12 here also changes
     * the hit limit.
     */
    protected void configureProjectileProperties() {
        this.setPiercingLevel(12);
        this.setAreaDamage(false, 0.0f, 0.0f);
    }

    @Override
    public ItemStack getDefaultWeaponItem() {
        return new ItemStack(ZenviriaWeaponryModItems.PRONGED_KUNAI.get());
    }

    @Override
    protected SoundEvent getHitSound() {
        // The registry is queried by id on each call. If nothing is registered under this id, the
        // null result is replaced by a SoundEvents constant, so the method never returns null.
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:pronged_kunai_hit"));
        return sound != null ? sound : SoundEvents.f_12514_;
    }

    @Override
    protected SoundEvent getGroundSound() {
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:pronged_kunai_ground"));
        return sound != null ? sound : SoundEvents.f_12515_;
    }

    @Override
    protected SoundEvent getLoyaltySound() {
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:pronged_kunai_return"));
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
        // With the value set in configureProjectileProperties, this returns 12 unless
        // setPiercingLevel is called again later.
        return getPiercingLevel();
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
        // Math.max keeps the threshold at least 1. A configured 0 or a negative value becomes 1,
        // so the projectile despawns on the call that brings life to 1. With 1200 configured and
        // life at 1199, the increment makes it 1200 and the branch runs.
        int despawnTime = Math.max(1, ZenviriaWeaponryCommonConfiguration.PRONGEDKUNAIDESPAWN.get().intValue());

        if (this.life >= despawnTime) {
            // Dropping needs both the DROPASITEM setting on and a pickup mode in f_36705_ other
            // than CREATIVE_ONLY. Otherwise nothing is dropped and at most particles are shown.
            if ((boolean) ZenviriaWeaponryCommonConfiguration.DROPASITEM.get() && this.f_36705_ != AbstractArrow.Pickup.CREATIVE_ONLY) {
                this.dropAsItem();
            } else {
                // Particles are built only when f_46443_ is false, the branch in which the level
                // is cast to ServerLevel.
                if (!this.m_9236_().f_46443_) {
                    // When m_41619_ is true for weaponItem, a new pronged kunai stack is used
                    // instead, so this path always produces particles, unlike the axe and spear.
                    ItemStack itemStack = this.weaponItem.m_41619_() ?
                            new ItemStack(ZenviriaWeaponryModItems.PRONGED_KUNAI.get()) :
                            this.weaponItem.m_41777_();
                    ((ServerLevel)this.m_9236_()).m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, itemStack),
                            this.m_20185_(), this.m_20186_() + 0.5D, this.m_20189_(),
                            5, 0.1D, 0.1D, 0.1D, 0.05D);
                }
            }
            // Reached on both branches once the threshold is met, after either the drop or the
            // particles.
            this.m_146870_();
        }
    }
}
