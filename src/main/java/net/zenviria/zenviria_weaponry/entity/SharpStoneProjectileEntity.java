/*
 * Thrown stone projectile built on the stackable projectile base. Every constructor ends in
 * initializeProperties, so a stone spawned from a network packet, created by type, or thrown by a
 * living entity with a weapon stack always gets the same damage, knockback, gravity and piercing.
 * Hit and ground sounds are looked up by name, with vanilla sounds as a fallback. It breaks only
 * on an entity-hit roll, and m_6901_ swaps the arrow's own despawn for a configured timer.
 */
package net.zenviria.zenviria_weaponry.entity;

import net.zenviria.zenviria_weaponry.components.BaseStackableProjectileEntity;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.item.SharpStoneItem;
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

/**
 * Thrown sharp stone: 4 damage, falls under gravity, no piercing. Like the stone in melee it has a
 * 30% chance to break on each mob hit.
 */
public class SharpStoneProjectileEntity extends BaseStackableProjectileEntity {

    /**
     * The packet is not read; the registered sharp stone type is used instead.
     */
    public SharpStoneProjectileEntity(PlayMessages.SpawnEntity packet, Level world) {
        super(ZenviriaWeaponryModEntities.SHARP_STONE_PROJECTILE.get(), world);
        initializeProperties();
    }

    public SharpStoneProjectileEntity(EntityType<? extends SharpStoneProjectileEntity> type, Level world) {
        super(type, world);
        initializeProperties();
    }

    public SharpStoneProjectileEntity(EntityType<? extends SharpStoneProjectileEntity> type, LivingEntity entity, Level world, ItemStack weaponItem) {
        super(type, entity, world, weaponItem);
        initializeProperties();
    }

    /**
     * Runs after super in each constructor, so these values replace whatever the base set during
     * its own construction.
     */
    private void initializeProperties() {
        setWeaponDamage(4.0f);
        setWeaponKnockback(0.2f);
        setHasGravity(true);
        setPiercingLevel(0);
    }

    @Override
    public ItemStack getDefaultWeaponItem() {
        return new ItemStack(ZenviriaWeaponryModItems.SHARP_STONE.get());
    }

    @Override
    protected SoundEvent getHitSound() {
        // The registry returns null when the mod's sound is not registered, so the vanilla event
        // is used instead and a sound is always returned.
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:sharp_stone_hit"));
        return sound != null ? sound : SoundEvents.f_12514_;
    }

    @Override
    protected SoundEvent getGroundSound() {
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:sharp_stone_ground"));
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

    /**
     * Negative input is clamped before it is written to persistent data, so a damage of -2 is
     * stored as 0. The knockback setter below works the same way.
     */
    @Override
    public void setWeaponDamage(float damage) {
        this.getPersistentData().m_128350_("BaseWeaponDamage", Math.max(0.0f, damage));
    }

    @Override
    public void setWeaponKnockback(float strength) {
        this.getPersistentData().m_128350_("WeaponKnockbackStrength", Math.max(0.0f, strength));
    }

    @Override
    protected void applyHitEffects(LivingEntity entity, EntityHitResult hitResult) {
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
        // Draws a float in [0, 1) from the entity's random, so on average a BREAK_CHANCE fraction
        // of mob hits break the stone.
        return this.f_19796_.m_188501_() < SharpStoneItem.BREAK_CHANCE;
    }

    @Override
    protected boolean shouldBreakOnPiercingExhausted() {
        return false;
    }

    @Override
    protected boolean shouldBreakOnBlockHit() {
        return false;
    }

    // ========== CUSTOM DESPAWN LOGIC ==========

    @Override
    protected void m_6901_() {
        life++;
        // The configured double is cut to an int and raised to at least 1. A setting of 1200.7
        // gives 1200, and 0 or a negative value gives 1, which despawns on the first count.
        int despawnTime = Math.max(1, (int) (double) ZenviriaWeaponryCommonConfiguration.SHARPSTONEDESPAWN.get());
        if (life >= despawnTime) {
            // Arrow-like despawn: drop as item or break
            if ((boolean) ZenviriaWeaponryCommonConfiguration.DROPASITEM.get() && f_36705_ != AbstractArrow.Pickup.CREATIVE_ONLY) {
                this.dropAsItem();
            } else {
                handleItemBreak();
            }
            // Runs after either branch, so the stone ends its life whether it dropped or broke.
            m_146870_();
        }
    }
}
