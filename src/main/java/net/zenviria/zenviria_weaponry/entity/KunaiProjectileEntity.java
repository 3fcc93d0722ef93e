/*
 * Defines a kunai projectile with gravity and piercing level 3, built on the stackable projectile
 * base. Each constructor passes through to the base and then calls initializeProperties, whose
 * overridden setters clamp damage and knockback at zero and store them in persistent data. The
 * three break flags return false for entity and block hits and true once piercing is exhausted.
 * The despawn override counts calls in life against a configured limit, then either drops the
 * kunai as an item or breaks it.
 */
package net.zenviria.zenviria_weaponry.entity;

import net.zenviria.zenviria_weaponry.components.BaseStackableProjectileEntity;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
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

public class KunaiProjectileEntity extends BaseStackableProjectileEntity {

    public KunaiProjectileEntity(PlayMessages.SpawnEntity packet, Level world) {
        super(ZenviriaWeaponryModEntities.KUNAI_PROJECTILE.get(), world);
        initializeProperties();
    }

    public KunaiProjectileEntity(EntityType<? extends KunaiProjectileEntity> type, Level world) {
        super(type, world);
        initializeProperties();
    }

    public KunaiProjectileEntity(EntityType<? extends KunaiProjectileEntity> type, double x, double y, double z, Level world) {
        super(type, x, y, z, world);
        initializeProperties();
    }

    public KunaiProjectileEntity(EntityType<? extends KunaiProjectileEntity> type, LivingEntity entity, Level world) {
        super(type, entity, world);
        initializeProperties();
    }

    /**
     * Only this constructor hands a weapon stack through to the base class.
     */
    public KunaiProjectileEntity(EntityType<? extends KunaiProjectileEntity> type, LivingEntity entity, Level world, ItemStack weaponItem) {
        super(type, entity, world, weaponItem);
        initializeProperties();
    }

    /**
     * This runs last in every constructor, so these values are applied after super returns,
     * through this class's own setter overrides.
     */
    private void initializeProperties() {
        setWeaponDamage(4.0f);
        setWeaponKnockback(0.2f);
        setHasGravity(true); // Kunai uses gravity
        setPiercingLevel(3);
    }

    @Override
    public ItemStack getDefaultWeaponItem() {
        return new ItemStack(ZenviriaWeaponryModItems.KUNAI.get());
    }

    @Override
    protected SoundEvent getHitSound() {
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:kunai_hit"));
        return sound != null ? sound : SoundEvents.f_12514_;
    }

    @Override
    protected SoundEvent getGroundSound() {
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:kunai_ground"));
        return sound != null ? sound : SoundEvents.f_12515_;
    }

    @Override
    public int getMaxBreaks() {
        return 1; // Kunai can break 1 block
    }

    @Override
    public int getMaxHits() {
        return 1;
    }

    @Override
    public void setWeaponDamage(float damage) {
        // Negative input is stored as zero, so -1.0f becomes 0.0f, under the key BaseWeaponDamage.
        // This is a different key from the bullet's damage key.
        this.getPersistentData().m_128350_("BaseWeaponDamage", Math.max(0.0f, damage));
    }

    @Override
    public void setWeaponKnockback(float strength) {
        // This uses the same zero clamp as damage, stored under WeaponKnockbackStrength.
        this.getPersistentData().m_128350_("WeaponKnockbackStrength", Math.max(0.0f, strength));
    }

    @Override
    protected void applyHitEffects(LivingEntity entity, EntityHitResult hitResult) {
        // Kunai has no special entity hit effects
    }

    @Override
    protected void applyBlockHitEffects(BlockPos pos, BlockState state, BlockHitResult hitResult) {
    }

    @Override
    public boolean canDisableShield(ItemStack shield, LivingEntity shieldHolder, Entity owner) {
        return false;
    }

    // ========== CUSTOM COLLISION BEHAVIOR ==========

    @Override
    protected boolean shouldBreakOnEntityHit() {
        return false; // Kunai doesn't break when hitting an entity
    }

    @Override
    protected boolean shouldBreakOnPiercingExhausted() {
        return true; // Kunai breaks when it can't pierce through more entities
    }

    @Override
    protected boolean shouldBreakOnBlockHit() {
        return false; // Kunai doesn't break when hitting a block
    }

    // ========== CUSTOM DESPAWN LOGIC ==========

    @Override
    protected void m_6901_() {
        // Each call raises life by one, and the limit is read from configuration again every time,
        // so a changed setting also affects kunai already spawned.
        life++;
        // The configured number is truncated to an int and raised to at least 1. For example
        // 1200.9 gives 1200, while 0 or -5 gives 1, which ends the kunai on its first call.
        int despawnTime = Math.max(1, (int) (double) ZenviriaWeaponryCommonConfiguration.KUNAIDESPAWN.get());
        if (life >= despawnTime) {
            // Arrow-like despawn: drop as item or break
            if ((boolean) ZenviriaWeaponryCommonConfiguration.DROPASITEM.get() && f_36705_ != AbstractArrow.Pickup.CREATIVE_ONLY) {
                this.dropAsItem();
            } else {
                handleItemBreak();
            }
            // This runs after either branch, once life has reached the limit.
            m_146870_();
        }
    }
}
