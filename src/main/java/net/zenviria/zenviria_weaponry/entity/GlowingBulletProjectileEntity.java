/*
 * Defines a bullet projectile without gravity that sets its own stats when built and reacts to
 * hits. Each constructor passes through to the base class and then calls initializeProperties,
 * which runs the overridden setters so damage and knockback are clamped at zero and stored in the
 * entity's persistent data. On an entity hit it adds a timed effect and may deal one or two extra
 * damage. On a block hit, on the server only, it spawns particles and plays a sound at the struck
 * face. Its limit methods return fixed values: one break, one hit, 40 ticks in air and 3 in
 * ground.
 */
package net.zenviria.zenviria_weaponry.entity;

import net.zenviria.zenviria_weaponry.components.BaseBulletProjectileEntity;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class GlowingBulletProjectileEntity extends BaseBulletProjectileEntity {
    
    /**
     * The packet argument is not used; the entity type comes from the mod's registered entity
     * object instead.
     */
    public GlowingBulletProjectileEntity(PlayMessages.SpawnEntity packet, Level world) {
        super(ZenviriaWeaponryModEntities.GLOWING_BULLET_PROJECTILE.get(), world);
        initializeProperties();
    }

    public GlowingBulletProjectileEntity(EntityType<? extends GlowingBulletProjectileEntity> type, Level world) {
        super(type, world);
        initializeProperties();
    }

    public GlowingBulletProjectileEntity(EntityType<? extends GlowingBulletProjectileEntity> type, double x, double y, double z, Level world) {
        super(type, x, y, z, world);
        initializeProperties();
    }

    public GlowingBulletProjectileEntity(EntityType<? extends GlowingBulletProjectileEntity> type, LivingEntity entity, Level world) {
        super(type, entity, world);
        initializeProperties();
    }
    
    /**
     * This runs at the end of every constructor, after super returns, so these settings are
     * applied on top of the base construction. The setters it calls are this class's overrides
     * below.
     */
    private void initializeProperties() {
        setBulletDamage(5.0f);
        setBulletKnockback(0.7f);
        setHasGravity(false); // Glowing Bullet doesn't use gravity
        setColor(0xDA70D6);
    }
    
    @Override
    public void setBulletDamage(float damage) {
        // Negative input is stored as zero, so -3.0f becomes 0.0f. The value lives under the key
        // BaseBulletDamage in persistent data, not in a field.
        this.getPersistentData().m_128350_("BaseBulletDamage", Math.max(0.0f, damage));
    }
    
    @Override
    public void setBulletKnockback(float strength) {
        // This uses the same clamp as damage, so a negative strength is stored as 0.0f under the
        // key KnockbackStrength.
        this.getPersistentData().m_128350_("KnockbackStrength", Math.max(0.0f, strength));
    }

    protected ItemStack m_7941_() {
        return new ItemStack(Items.f_42587_);
    }
    
    @Override
    protected SoundEvent getHitSound() {
        // The mod's sound is looked up by id on every call. If nothing is registered under that
        // id, the lookup yields null and a vanilla sound is returned instead.
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:bullet_hit"));
        return sound != null ? sound : SoundEvents.f_12514_;
    }

    @Override
    protected SoundEvent getGroundSound() {
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:bullet_ground"));
        return sound != null ? sound : SoundEvents.f_12515_;
    }
    
    @Override
    protected void applyHitEffects(LivingEntity entity, EntityHitResult hitResult) {
        // Math.random() is in [0,1), so the product stays below 101 and the cast gives 0 to 100.
        // The duration is therefore 60 to 160 ticks inclusive.
        int duration = 60 + (int)(Math.random() * 101); // 60-160 ticks
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19619_, duration, 0, false, false, true));
        
        // Random damage chance: 10% chance for 2 damage, otherwise 40% chance for 1 damage
        double random = Math.random();
        // One roll chooses among three cases. Below 0.1 deals 2 extra damage, 0.1 up to 0.5 deals
        // 1 (for example a roll of 0.3), and 0.5 or above deals nothing, so half of all hits get
        // no extra damage. The source names this bullet as both of its entities.
        if (random < 0.1) {
            entity.m_6469_(new DamageSource(
                this.m_9236_().m_9598_()
                    .m_175515_(Registries.f_268580_)
                    .m_246971_(DamageTypes.f_268515_),
                this, this), 2.0f);
        } else if (random < 0.5) {
            entity.m_6469_(new DamageSource(
                this.m_9236_().m_9598_()
                    .m_175515_(Registries.f_268580_)
                    .m_246971_(DamageTypes.f_268515_),
                this, this), 1.0f);
        }
    }
    
    @Override
    protected void applyBlockHitEffects(BlockPos pos, BlockState state, BlockHitResult hitResult) {
        // Only a server level takes this branch; on the client the method does nothing.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // Get the face of the block that was hit
            Direction face = hitResult.m_82434_();
            
            // Position the effects right on the exact surface that was hit
            // Add a microscopic offset to ensure the effects don't clip through the block
            double offset = 0.01;
            // Each coordinate starts at the block centre and moves 0.51 times the face's value for
            // that axis. At block (10, 64, -3), a face with value 1 on y and 0 elsewhere gives the
            // point (10.5, 65.01, -2.5).
            double x = pos.m_123341_() + 0.5 + face.m_122429_() * (0.5 + offset);
            double y = pos.m_123342_() + 0.5 + face.m_122430_() * (0.5 + offset);
            double z = pos.m_123343_() + 0.5 + face.m_122431_() * (0.5 + offset);
            
            // Create an ItemStack for the bullet item particle
            ItemStack bulletItem = new ItemStack(ZenviriaWeaponryModItems.GLOWING_BULLET.get());
            
            // Spawn block crack particles
            serverLevel.m_8767_(
                new BlockParticleOption(ParticleTypes.f_123794_, state).setPos(pos),
                x, y, z,
                10, 0.1, 0.1, 0.1, 0.05
            );
            
            // Spawn bullet item break particles
            serverLevel.m_8767_(
                new ItemParticleOption(ParticleTypes.f_123752_, bulletItem),
                x, y, z,
                4, 0.1, 0.1, 0.1, 0.05
            );
            
            // Play sound with the same position as effects
            serverLevel.m_6263_(
                null, 
                x, y, z,
                SoundEvents.f_144048_, 
                SoundSource.PLAYERS, 
                1.0F, 1.0F
            );
        }
    }

    @Override
    public int getMaxBreaks() {
        return 1; // Glowing Bullet can break 1 block
    }

    @Override
    public int getMaxHits() {
        return 1; // Glowing Bullet can hit 1 entity
    }

    @Override
    public int getMaxTicksInAir() {
        // 2 seconds = 40 ticks
        return 40;
    }

    @Override
    public int getMaxTicksInGround() {
        // 0.15 seconds = 3 ticks
        return 3;
    }

    /**
     * This always returns false, whatever the shield, holder or owner.
     */
    @Override
    public boolean canDisableShield(ItemStack shield, LivingEntity shieldHolder, Entity owner) {
        return false;
    }
}
