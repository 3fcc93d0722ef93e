/*
 * Defines a thrown shuriken on a shared stackable-projectile base, with every constructor setting
 * fixed damage, knockback, gravity and no piercing. When it hits a living target, the server may
 * cut short the item that target is using, and a player's item is put on cooldown first. It breaks
 * on entity contact but not on blocks and never disables shields. Its despawn tick takes the
 * lifetime from common configuration and ends in an item drop or a particle burst, then removal.
 */
package net.zenviria.zenviria_weaponry.entity;

import net.zenviria.zenviria_weaponry.components.BaseStackableProjectileEntity;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class ShurikenProjectileEntity extends BaseStackableProjectileEntity {
    /**
     * Threshold for interrupting the target's item use: a random float from the level's generator
     * below 0.5 triggers it.
     */
    public static final float DISABLE_CHANCE = 0.5f;

    public ShurikenProjectileEntity(PlayMessages.SpawnEntity packet, Level world) {
        super(ZenviriaWeaponryModEntities.SHURIKEN_PROJECTILE.get(), world);
        initializeProperties();
    }

    public ShurikenProjectileEntity(EntityType<? extends ShurikenProjectileEntity> entityType, Level world) {
        super(entityType, world);
        initializeProperties();
    }

    public ShurikenProjectileEntity(EntityType<? extends ShurikenProjectileEntity> entityType, double x, double y, double z, Level world) {
        super(entityType, x, y, z, world);
        initializeProperties();
    }

    public ShurikenProjectileEntity(EntityType<? extends ShurikenProjectileEntity> entityType, LivingEntity entity, Level world) {
        super(entityType, entity, world);
        initializeProperties();
    }

    public ShurikenProjectileEntity(EntityType<? extends ShurikenProjectileEntity> entityType, LivingEntity entity, Level world, ItemStack weaponItem) {
        super(entityType, entity, world, weaponItem);
        initializeProperties();
    }

    /**
     * Runs after each super constructor, so these values replace whatever the base set; damage and
     * knockback go through the overrides below and land in persistent data.
     */
    private void initializeProperties() {
        setWeaponDamage(5.0f);
        setWeaponKnockback(0.4f);
        setHasGravity(true);
        setPiercingLevel(0);
    }

    @Override
    public ItemStack getDefaultWeaponItem() {
        return new ItemStack(ZenviriaWeaponryModItems.SHURIKEN.get());
    }

    @Override
    protected SoundEvent getHitSound() {
        // Looks up the mod's own sound by id and falls back to a built-in sound when that id is
        // not registered, so the result is never null.
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:shuriken_hit"));
        return sound != null ? sound : SoundEvents.f_12514_;
    }

    @Override
    protected SoundEvent getGroundSound() {
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:shuriken_ground"));
        return sound != null ? sound : SoundEvents.f_12515_;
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
        // The client copy returns early, so interruption and cooldown happen only on the server.
        if (this.m_9236_().f_46443_) return;

        if (this.m_9236_().f_46441_.m_188501_() < DISABLE_CHANCE) {
            if (target instanceof Player player) {
                // Interrupt the item the player is using
                if (player.m_6117_()) {
                    ItemStack activeItem = player.m_21211_();
                    if (!activeItem.m_41619_()) {
                        // Put the active item on cooldown unless it already is
                        if (!player.m_36335_().m_41519_(activeItem.m_41720_())) {
                            // Adds the cooldown only when none is active, so repeated hits never
                            // restart an existing one.
                            player.m_36335_().m_41524_(activeItem.m_41720_(), 60);
                        }
                    }
                    player.m_5810_();
                }
            } else {
                // Other entities just stop using their item
                target.m_5810_();
            }
        }
    }

    @Override
    protected void applyBlockHitEffects(BlockPos pos, BlockState state, BlockHitResult result) {
    }

    @Override
    public void setWeaponDamage(float damage) {
        // Negative input is clamped, e.g. -3.0 stores 0.0 under BaseWeaponDamage.
        this.getPersistentData().m_128350_("BaseWeaponDamage", Math.max(0, damage));
    }

    @Override
    public void setWeaponKnockback(float knockback) {
        this.getPersistentData().m_128350_("WeaponKnockbackStrength", Math.max(0, knockback));
    }

    @Override
    public boolean canDisableShield(ItemStack shield, net.minecraft.world.entity.LivingEntity shieldHolder, net.minecraft.world.entity.Entity shieldOwner) {
        return false; // Shurikens cannot disable shields
    }

    /**
     * With the two overrides below, the shuriken is consumed when it hits an entity but survives
     * block hits and exhausted piercing.
     */
    @Override
    protected boolean shouldBreakOnEntityHit() {
        return true;
    }

    @Override
    protected boolean shouldBreakOnPiercingExhausted() {
        return false;
    }

    @Override
    protected boolean shouldBreakOnBlockHit() {
        return false;
    }

    @Override
    protected void m_6901_() {
        // Counts despawn ticks; the limit is re-read from configuration on every call, truncated
        // and floored at 1, so 0.7 gives 1 and 1200.9 gives 1200.
        life++;
        int maxLife = Math.max(1, (int) ZenviriaWeaponryCommonConfiguration.SHURIKENDESPAWN.get().doubleValue());
        if (life >= maxLife) {
            // Dropping needs the config switch and a pickup mode other than creative-only;
            // otherwise the server shows particles built from a copy of the weapon stack.
            if (ZenviriaWeaponryCommonConfiguration.DROPASITEM.get() && this.f_36705_ != AbstractArrow.Pickup.CREATIVE_ONLY) {
                this.dropAsItem();
            } else if (!this.m_9236_().f_46443_) {
                ItemStack dropStack = this.weaponItem.m_41777_();
                if (!dropStack.m_41619_()) {
                    ((ServerLevel) this.m_9236_()).m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, dropStack), this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(), 5, 0.1, 0.1, 0.1, 0.05);
                }
            }
            // Removal follows both branches once the limit is reached, whichever side runs this.
            this.m_146870_();
        }
    }
}
