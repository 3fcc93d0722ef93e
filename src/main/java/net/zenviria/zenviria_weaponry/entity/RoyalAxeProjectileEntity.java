/*
 * A thrown royal axe projectile built on BaseWeaponProjectileEntity, set up for area damage with
 * no piercing and a fixed 0.7 by 0.7 size for every pose. Its entity-hit hook spawns a lightning
 * bolt and a thunder sound at the target. This happens only on the branch where f_46443_ is false,
 * when the stored weapon has a level of the f_44958_ enchantment, and when the level reports
 * m_46470_ or m_46471_. Sounds come from registry lookups with vanilla fallbacks. m_6901_ counts
 * life toward the configured despawn time, then drops the weapon or shows its particles before
 * m_146870_.
 */
package net.zenviria.zenviria_weaponry.entity;

import net.zenviria.zenviria_weaponry.components.BaseWeaponProjectileEntity;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class RoyalAxeProjectileEntity extends BaseWeaponProjectileEntity {
    /**
     * The packet is not read; the type always comes from the ROYAL_AXE_PROJECTILE registry entry,
     * and configureProjectileProperties then applies the axe settings.
     */
    public RoyalAxeProjectileEntity(PlayMessages.SpawnEntity packet, Level world) {
        super(ZenviriaWeaponryModEntities.ROYAL_AXE_PROJECTILE.get(), world);
        configureProjectileProperties();
    }

    public RoyalAxeProjectileEntity(EntityType<? extends RoyalAxeProjectileEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        configureProjectileProperties();
    }

    public RoyalAxeProjectileEntity(EntityType<? extends RoyalAxeProjectileEntity> pEntityType, double x, double y, double z, Level pLevel) {
        super(pEntityType, x, y, z, pLevel);
        configureProjectileProperties();
    }

    public RoyalAxeProjectileEntity(EntityType<? extends RoyalAxeProjectileEntity> pEntityType, LivingEntity pShooter, Level pLevel) {
        super(pEntityType, pShooter, pLevel);
        configureProjectileProperties();
    }

    public RoyalAxeProjectileEntity(Level pLevel, LivingEntity pShooter, ItemStack weaponItem) {
        super(ZenviriaWeaponryModEntities.ROYAL_AXE_PROJECTILE.get(), pShooter, pLevel, weaponItem);
        configureProjectileProperties();
    }

    /**
     * Runs last in every constructor. It sets piercing to 0 and enables area damage with 1.5 and
     * 2.0 as the two float arguments, then calls m_6210_ once these settings are in place.
     */
    protected void configureProjectileProperties() {
        this.setPiercingLevel(0);

        this.setAreaDamage(true, 1.5f, 2.0f);

        this.m_6210_();
    }

    /**
     * pPose is ignored, so every pose gets the same 0.7 by 0.7 dimensions.
     */
    @Override
    public EntityDimensions m_6972_(Pose pPose) {
        return EntityDimensions.m_20395_(0.7F, 0.7F);
    }

    @Override
    public ItemStack getDefaultWeaponItem() {
        return new ItemStack(ZenviriaWeaponryModItems.ROYAL_AXE.get());
    }

    @Override
    protected SoundEvent getHitSound() {
        // The lookup by id repeats on each call. A null result, meaning no sound registered under
        // this id, falls back to a SoundEvents constant.
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:royal_axe_hit"));
        return sound != null ? sound : SoundEvents.f_12514_;
    }

    @Override
    protected SoundEvent getGroundSound() {
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:royal_axe_ground"));
        return sound != null ? sound : SoundEvents.f_12515_;
    }

    @Override
    protected SoundEvent getLoyaltySound() {
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:royal_axe_return"));
        return sound != null ? sound : SoundEvents.f_12516_;
    }

    @Override
    public float getWeaponBaseDamage() {
        return 3.0F;
    }

    @Override
    public int getMaxBreaks() {
        // The axe allows 3 breaks but only 1 hit, a fixed value that does not depend on the
        // piercing level.
        return 3;
    }

    @Override
    public int getMaxHits() {
        return 1;
    }

    @Override
    protected void applyHitEffects(LivingEntity target, EntityHitResult result) {
        // The whole effect is skipped when f_46443_ is true, so the bolt and the thunder sound are
        // created only on the other branch.
        if (!this.m_9236_().f_46443_) {
            ItemStack weaponItem = this.getWeaponItem();
            // The weapon item is null-checked before the enchantment lookup. Any level above 0 of
            // f_44958_ qualifies, so level 1 and level 3 give the same result.
            if (weaponItem != null && EnchantmentHelper.m_44843_(Enchantments.f_44958_, weaponItem) > 0) {
                // Without m_46470_ or m_46471_ on the level, an enchanted axe still hits but
                // brings no lightning.
                if (this.m_9236_().m_46470_() || this.m_9236_().m_46471_()) {
                    LightningBolt lightning = EntityType.f_20465_.m_20615_(this.m_9236_());
                    // If m_20615_ returns null, no bolt is added and no thunder sound plays.
                    if (lightning != null) {
                        // The bolt is placed at the target's coordinates before m_7967_ adds it to
                        // the level.
                        lightning.m_6027_(target.m_20185_(), target.m_20186_(), target.m_20189_());
                        this.m_9236_().m_7967_(lightning);

                        // The ROYAL_AXE_THUNDER sound plays at the same target coordinates, in the
                        // PLAYERS source, at volume and pitch 1.0.
                        this.m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                                ZenviriaWeaponryModSounds.ROYAL_AXE_THUNDER.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
                    }
                }
            }
        }
    }

    @Override
    protected void applyBlockHitEffects(BlockPos pos, BlockState state, BlockHitResult result) {
    }

    @Override
    protected void m_6901_() {
        this.life++;
        // The minimum of 1 means a configured 0 or a negative value still despawns the axe, on the
        // call that brings life to 1.
        int despawnTime = Math.max(1, ZenviriaWeaponryCommonConfiguration.ROYALAXEDESPAWN.get().intValue());
        if (this.life >= despawnTime) {
            // Dropping needs DROPASITEM on and a pickup mode in f_36705_ other than CREATIVE_ONLY;
            // otherwise the particle branch runs instead.
            if ((boolean) ZenviriaWeaponryCommonConfiguration.DROPASITEM.get() && this.f_36705_ != AbstractArrow.Pickup.CREATIVE_ONLY) {
                this.dropAsItem();
            } else {
                if (!this.m_9236_().f_46443_) {
                    // Unlike the kunai, this path has no fallback item. The m_41777_ result is
                    // checked with m_41619_, and when that reports true no particles are shown.
                    ItemStack itemStack = this.weaponItem.m_41777_();
                    if (!itemStack.m_41619_()) {
                        ((ServerLevel)this.m_9236_()).m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, itemStack),
                                this.m_20185_(), this.m_20186_() + 0.5D, this.m_20189_(),
                                5, 0.1D, 0.1D, 0.1D, 0.05D);
                    }
                }
            }
            // Called on both branches once life reaches the threshold, after the drop or the
            // particles.
            this.m_146870_();
        }
    }
}
