package net.zenviria.zenviria_weaponry.weapons;

import net.zenviria.zenviria_weaponry.entity.CleaverProjectileEntity;
import net.zenviria.zenviria_weaponry.handler.mechanics.DisablerHandler;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Thrown sword: releasing a use throws CleaverProjectileEntity copies of the stack, and a fully
 * charged melee hit can lock the target's held or active item for a time.
 */
public class CleaverItem extends SwordItem {
    // Disable duration constants in ticks
    public static int BASE_DISABLE_TICKS = 60;            // Base disable duration (3 seconds)
    /**
     * These three are not final and are read on every call to applyItemDisable, so changing them
     * affects the next hit.
     */
    public static int DISABLABLE_ITEM_DISABLE_TICKS = 120; // Disable duration for disablable items (6 seconds)
    public static int CRITICAL_HIT_BONUS_TICKS = 60;      // Bonus ticks for critical hits (3 seconds)

    // Projectile constants
    public static final int MAX_DRAW_DURATION = 20;      // Maximum draw duration in ticks
    /**
     * Speed runs from this value at zero power to MAX_PROJECTILE_SPEED at full power; see
     * calculateProjectileSpeed.
     */
    public static final float MIN_PROJECTILE_SPEED = 0.4F;
    public static final float MAX_PROJECTILE_SPEED = 1.8F;

    public CleaverItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    @Override
    public int m_8105_(ItemStack itemstack) {
        // Release reads 72000 minus durationUsed as the draw time, so this constant and that
        // subtraction must change together.
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack itemstack) {
        return UseAnim.SPEAR;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Accepted on top of what SwordItem allows; f_44961_ and f_44959_ are the levels read back
        // when the cleaver is thrown.
        if (enchantment == Enchantments.f_44961_ || // Piercing
                enchantment == Enchantments.f_44955_ ||
                enchantment == Enchantments.f_44959_) { // Multishot
            return true;
        }
        return super.canApplyAtEnchantingTable(stack, enchantment);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return false;
    }

    @Override
    public boolean canDisableShield(ItemStack stack, ItemStack shield, LivingEntity entity, LivingEntity attacker) {
        return true;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);

        // Refuses to start using the item when m_41773_ is at or above m_41776_ minus one, so no
        // throw can begin from that state.
        if (itemStack.m_41773_() >= itemStack.m_41776_() - 1) {
            return InteractionResultHolder.m_19100_(itemStack);
        }

        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(itemStack);
    }

    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
        boolean retval = super.m_7579_(itemstack, entity, sourceentity);

        // Returns false when either entity is null, whatever super returned.
        if (entity != null && sourceentity != null) {
            // Check if it's a critical hit
            boolean isCritical = sourceentity instanceof Player 
                    && ModUtils.isCritical((Player)sourceentity, entity, ((Player)sourceentity).m_36403_(0.5F));

            // Only player attackers can be fully charged, so hits from non-players never disable
            // anything.
            boolean isFullyCharged = (sourceentity instanceof Player) && 
                    (((Player)sourceentity).m_36403_(0.5F) >= 1.0F);

            Level level = entity.m_9236_();
            
            if (isFullyCharged) {
                applyItemDisable(entity, isCritical);
            }
            
            return retval;
        }
        return false;
    }

    public static void applyItemDisable(LivingEntity entity, boolean isCriticalHit) {
        // With a critical hit the durations become 120 ticks, or 180 for disablable items.
        int disableTicks = BASE_DISABLE_TICKS;
        int disablableItemTicks = DISABLABLE_ITEM_DISABLE_TICKS;
        
        // Add extra ticks for critical hits
        if (isCriticalHit) {
            disableTicks += CRITICAL_HIT_BONUS_TICKS;
            disablableItemTicks += CRITICAL_HIT_BONUS_TICKS;
        }
        
        // Check if they're actively using an item
        if (entity.m_6117_()) {
            // An item in active use takes priority; held items are only checked when nothing is
            // being used.
            ItemStack activeItem = entity.m_21211_();
            if (!activeItem.m_41619_()) { // Check if the item is not empty
                // Check if the active item is a disablable item
                if (DisablerHandler.isDisablableItem(activeItem)) {
                    // Apply disable to prevent shield or weapon use for longer duration
                    DisablerHandler.disableShieldOrWeapon(entity, disablableItemTicks);
                } 
                // Only disable if it's not a generic shield
                else if (!(activeItem.m_41720_() instanceof ShieldItem)) {
                    // isDisablableItem is tested before the ShieldItem check, so a shield that
                    // counts as disablable still gets the longer lock. A plain ShieldItem is left
                    // untouched here.
                    DisablerHandler.disableActiveItem(entity, disableTicks);
                }
            }
        } else {
            // Check holding items if they're not actively using an item
            ItemStack mainHandItem = entity.m_21205_();
            ItemStack offHandItem = entity.m_21206_();
            
            // First check main hand
            if (!mainHandItem.m_41619_()) { // Check if main hand is not empty
                // Check if the main hand item is a disablable item
                if (DisablerHandler.isDisablableItem(mainHandItem)) {
                    DisablerHandler.disableShieldOrWeapon(entity, disablableItemTicks);
                }
                // Only disable main hand if it's not a generic shield
                else if (!(mainHandItem.m_41720_() instanceof ShieldItem)) {
                    DisablerHandler.disableActiveItem(entity, disableTicks);
                }
            } else if (!offHandItem.m_41619_()) { // If main hand is empty, check off hand
                // Check if the off hand item is a disablable item
                if (DisablerHandler.isDisablableItem(offHandItem)) {
                    DisablerHandler.disableShieldOrWeapon(entity, disablableItemTicks);
                }
                // Only disable off hand if it's not a generic shield
                else if (!(offHandItem.m_41720_() instanceof ShieldItem)) {
                    DisablerHandler.disableActiveItem(entity, disableTicks);
                }
            }
        }
    }


    @Override
    public void m_5551_(ItemStack itemstack, Level level, LivingEntity entity, int durationUsed) {
        if (!(entity instanceof Player player)) return;
        
        int remainingDuration = this.m_8105_(itemstack) - durationUsed;
        // Draw time is 72000 minus durationUsed; under 5 ticks nothing is thrown. The throw is
        // also skipped when level.f_46443_ is set.
        if (remainingDuration < 5 || level.f_46443_) return; // Minimum charge time required
        
        // Calculate draw charge based on Minecraft's bow mechanics
        float power = getPowerForTime(remainingDuration);
        // Example: a draw of 10 gives power 0.417 and speed 0.4 + 1.4 × 0.174 ≈ 0.64.
        float speed = calculateProjectileSpeed(power);
        
        boolean isCreative = player.m_150110_().f_35937_;
        boolean hasMultishot = EnchantmentHelper.m_44843_(Enchantments.f_44959_, itemstack) > 0;
        // Multishot always means exactly three projectiles, whatever the enchantment level.
        // shotPitches is indexed by the same loop counter.
        int projectileCount = hasMultishot ? 3 : 1;
        
        // Generate varied shot sounds for each projectile
        float[] shotPitches = generateShotPitches(level.m_213780_(), projectileCount);
        
        int pierceLevel = EnchantmentHelper.m_44843_(Enchantments.f_44961_, itemstack);
        
        // Damage the item before it is copied into the projectiles if not in creative mode
        if (!isCreative) {
            // Outside creative this runs once per release, however many projectiles were thrown.
            // The break callback uses the hand currently in use.
            itemstack.m_41622_(1, player, brokenItemStack -> brokenItemStack.m_21190_(entity.m_7655_()));
        }
        
        for (int i = 0; i < projectileCount; i++) {
            CleaverProjectileEntity projectile = new CleaverProjectileEntity(level, player, itemstack.m_41777_());
            
            // Set the original slot of the item
            int slotIndex = entity.m_7655_() == InteractionHand.MAIN_HAND ? player.m_150109_().f_35977_ : 40;
            projectile.setOriginalSlotIndex(slotIndex);
            
            if (ModUtils.isProjectileCritical(player, power)) {
                projectile.setCritical(true);
            }
            
            // Add piercing level if applicable
            projectile.setPiercingLevel(projectile.getPiercingLevel() + pierceLevel);
            
            if (hasMultishot) {
                // Only the first multishot projectile can be picked up outside creative. The other
                // two are tagged IsMultishotClone so they can be told apart.
                projectile.f_36705_ = isCreative ? AbstractArrow.Pickup.CREATIVE_ONLY :
                        (i == 0 ? AbstractArrow.Pickup.ALLOWED : AbstractArrow.Pickup.DISALLOWED);
                
                if (i != 0) {
                    projectile.getPersistentData().m_128379_("IsMultishotClone", true);
                }
                
                // Calculate precise angles for the projectiles
                float spreadAngle = 10.0F; // 10 degree spread
                // Index 0 flies straight, 1 turns −10°, 2 turns +10° around the player's m_20289_
                // vector. Ten degrees is about 0.1745 radians.
                float rotation = (i == 0) ? 0.0F : (i == 1 ? -spreadAngle : spreadAngle);
                
                // Setup rotation quaternion
                Vec3 upVector = player.m_20289_(1.0F);
                Quaternionf rotationQuaternion = new Quaternionf()
                        .setAngleAxis(rotation * (float)Math.PI / 180.0F, 
                        (float)upVector.f_82479_, (float)upVector.f_82480_, (float)upVector.f_82481_);
                
                // Calculate direction
                Vec3 viewVector = player.m_20252_(1.0F);
                Vector3f rotatedVector = new Vector3f((float)viewVector.f_82479_, (float)viewVector.f_82480_, (float)viewVector.f_82481_)
                        .rotate(rotationQuaternion);
                
                // Position adjustment based on projectile index
                if (i == 0) {
                    // Only the centre projectile is moved one block along the view vector from the
                    // player. The side ones keep their spawn position.
                    float forwardOffset = 1.0f;
                    Vec3 offset = viewVector.m_82490_(forwardOffset);
                    projectile.m_6034_(
                        player.m_20185_() + offset.f_82479_,
                        player.m_20188_() + offset.f_82480_,
                        player.m_20189_() + offset.f_82481_
                    );
                }
                
                // Shoot the projectile
                projectile.m_6686_(rotatedVector.x(), rotatedVector.y(), rotatedVector.z(), speed, 1.0F);
            } else {
                // Single projectile shot
                projectile.f_36705_ = isCreative ? AbstractArrow.Pickup.CREATIVE_ONLY : AbstractArrow.Pickup.ALLOWED;
                projectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, speed, 1.0F);
            }
            
            // Set weapon item
            projectile.setWeaponItem(itemstack.m_41777_());
            
            // Add projectile to world
            level.m_7967_(projectile);
            
            // Play shot sound
			SoundEvent shootSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:cleaver_throw"));
            // Falls back to a built-in sound when the cleaver_throw lookup returns null. One sound
            // plays per projectile, at that projectile's position.
            level.m_6263_(null, 
                projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_(),
                shootSound != null ? shootSound : SoundEvents.f_12520_, 
                SoundSource.PLAYERS, 
                1.0F, 
                shotPitches[i]
            );
        }
        
        // Consume item if not in creative mode
        if (!isCreative) {
            itemstack.m_41774_(1);
        }
        // The stat is awarded once per release, including in creative.
        player.m_36246_(Stats.f_12982_.m_12902_(this));
        
    }

    // Power calculation from draw duration
    public static float getPowerForTime(int duration) {
        // Example: duration 10 gives charge 0.5, then (0.25 + 1) / 3 ≈ 0.417. Duration 5 gives
        // 0.1875. Duration 20 or more is clamped to 1.0.
        float charge = duration / (float) MAX_DRAW_DURATION;
        charge = (charge * charge + charge * 2) / 3.0F;
        return Math.min(charge, 1.0F);
    }

    // Calculate projectile speed based on power
    private float calculateProjectileSpeed(float power) {
        float speedRange = MAX_PROJECTILE_SPEED - MIN_PROJECTILE_SPEED;
        float scaledPower = power * power;
        // The curve is quadratic in power, so half power gives 0.4 + 1.4 × 0.25 = 0.75, not the
        // midpoint.
        return MIN_PROJECTILE_SPEED + (speedRange * scaledPower);
    }

    // Generate varied pitches for multiple projectiles
    public static float[] generateShotPitches(RandomSource random, int projectileCount) {
        float[] pitches = new float[projectileCount];
        for (int i = 0; i < projectileCount; i++){
            boolean highPitch = random.m_188499_();
            // The boolean from m_188499_ picks the higher 0.63 or the lower 0.43 offset, added to
            // the reciprocal term.
            pitches[i] = 1.0F/(random.m_188501_() * 0.5F + 1.8F) + (highPitch ? 0.63F : 0.43F);
        }
        return pitches;
    }
}
