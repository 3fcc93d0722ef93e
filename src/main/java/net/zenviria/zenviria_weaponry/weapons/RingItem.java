/*
 * Defines a ring weapon used like a spear: starting use begins a long hold, and releasing it
 * throws RingProjectileEntity instances whose speed and range grow with the charge. On release,
 * 72000 minus the passed count becomes power through getPowerForTime, then speed through
 * calculateProjectileSpeed and range through a capped linear formula. It fires one projectile, or
 * three spread 10 degrees apart when the stack has the f_44959_ enchantment. Use is refused for a
 * stack with one durability point left and for the off hand while ModUtils reports battle mode,
 * and release does nothing in battle mode.
 */
package net.zenviria.zenviria_weaponry.weapons;

import net.zenviria.zenviria_weaponry.entity.RingProjectileEntity;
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

public class RingItem extends SwordItem {

    // the max time we can charge up the ring
    public static final float MAX_DRAW_DURATION = 20.0f;
    // the lowest range of shot speeds
    public static final float MIN_PROJECTILE_SPEED = 1.0f;
    // the maximum range of shot speeds
    public static final float MAX_PROJECTILE_SPEED = 2.5f;
    // weapon range at zero charge
    public static final double BASE_WEAPON_RANGE = 0.5;
    // maximum weapon range
    public static final double MAX_WEAPON_RANGE = 15.0;

    public RingItem(Tier pTier, int pAttackDamageModifier, float pAttackSpeedModifier, Item.Properties pProperties) {
        super(pTier, pAttackDamageModifier, pAttackSpeedModifier, pProperties);
    }

    @Override
    public int m_8105_(ItemStack itemstack) {
        // This large fixed value is also the base that m_5551_ subtracts the passed count from to
        // get the charge.
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack itemstack) {
        return UseAnim.SPEAR;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // adding these enhancements to the weapon
        if (enchantment == Enchantments.f_44961_ || // piercing
                enchantment == Enchantments.f_44955_ ||
                enchantment == Enchantments.f_44959_) { // multishot
            return true;
        }
        return super.canApplyAtEnchantingTable(stack, enchantment);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return false;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);
        // Refuses use once m_41773_ reaches m_41776_ minus one, e.g. damage 249 on a stack with a
        // maximum of 250, so a throw never starts on the last durability point.
        if (itemStack.m_41773_() >= itemStack.m_41776_() - 1) {
            return InteractionResultHolder.m_19100_(itemStack);
        } else if (hand == InteractionHand.OFF_HAND && ModUtils.isEntityInBattleMode(player)) {
            return InteractionResultHolder.m_19100_(itemStack);
        } else {
            // Starting use here is what later leads to m_5551_ being called with a count when the
            // hold ends.
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(itemStack);
        }
    }

    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
        // Returns the parent's result unless either entity is null, which returns false.
        boolean retval = super.m_7579_(itemstack, entity, sourceentity);

        if (entity == null || sourceentity == null) {
            return false;
        }

        boolean isCritical = sourceentity instanceof Player &&
                ModUtils.isCritical((Player) sourceentity, entity, ((Player) sourceentity).m_36403_(0.5f));
        boolean isFullyCharged = sourceentity instanceof Player && ((Player) sourceentity).m_36403_(0.5f) >= 1.0f;
        final Level level = entity.m_9236_();
        return retval;
    }

    @Override
    public void m_5551_(ItemStack itemStack, Level level, LivingEntity entity, int durationUsed) {
        if (!(entity instanceof Player player)) {
            return;
        }
        if (!ModUtils.isEntityInBattleMode(player)) {
            // For example, a passed count of 71990 gives 10, which clears the minimum of 5 and
            // yields power of about 0.417.
            int remainingDuration = m_8105_(itemStack) - durationUsed;
            if (remainingDuration >= 5 && !level.f_46443_) {
                float power = getPowerForTime(remainingDuration);
                float speed = calculateProjectileSpeed(power);
                boolean creativeMode = player.m_150110_().f_35937_;
                boolean multishot = EnchantmentHelper.m_44843_(Enchantments.f_44959_, itemStack) > 0;
                int projectileCount = multishot ? 3 : 1;
                // One pitch is drawn per projectile, indexed by i in the loop below.
                float[] shotPitches = generateShotPitches(level.m_213780_(), projectileCount);
                int pierceLevel = EnchantmentHelper.m_44843_(Enchantments.f_44961_, itemStack);

                if (!creativeMode) {
                    // Durability is charged once per release, not once per projectile, and never
                    // in creative mode.
                    itemStack.m_41622_(1, player, (p) -> p.m_21190_(entity.m_7655_()));
                }

                for (int i = 0; i < projectileCount; i++) {
                    RingProjectileEntity projectile = new RingProjectileEntity(level, player, itemStack.m_41777_());
                    // The main hand records the inventory's f_35977_ index, and any other hand
                    // records 40.
                    int slotIndex = entity.m_7655_() == InteractionHand.MAIN_HAND ? player.m_150109_().f_35977_ : 40;
                    projectile.setOriginalSlotIndex(slotIndex);

                    if (ModUtils.isProjectileCritical(player, power)) {
                        projectile.setCritical(true);
                    }

                    // Adds the stack's f_44961_ level on top of whatever piercing the projectile
                    // already has.
                    projectile.setPiercingLevel(projectile.getPiercingLevel() + pierceLevel);

                    if (multishot) {
                        // pickup allowed or not depending on position of clone
                        projectile.f_36705_ = creativeMode ? AbstractArrow.Pickup.CREATIVE_ONLY :
                                i == 0 ? AbstractArrow.Pickup.ALLOWED : AbstractArrow.Pickup.DISALLOWED;
                        // mark the extra projectiles as multishot clones
                        if (i != 0) {
                            projectile.getPersistentData().m_128379_("IsMultishotClone", true);
                        }

                        // for multishot, have entity move in outward directions
                        float spread = 10.0f;
                        // The index picks the angle: 0 straight ahead, 1 at -10 degrees and 2 at
                        // +10 degrees, turned about the player's m_20289_ vector.
                        float yaw = (i == 0) ? 0.0f : (i == 1) ? -spread : spread;

                        Vec3 upVec = player.m_20289_(1.0F);
                        Quaternionf quaternionf = (new Quaternionf()).setAngleAxis(
                                yaw * 3.1415927F / 180.0F,
                                (float)upVec.f_82479_,
                                (float)upVec.f_82480_,
                                (float)upVec.f_82481_
                        );
                        Vec3 viewVec = player.m_20252_(1.0F);
                        Vector3f vector3f = new Vector3f((float)viewVec.f_82479_, (float)viewVec.f_82480_, (float)viewVec.f_82481_);
                        vector3f.rotate(quaternionf);
                        // Only the straight shot is moved one block forward along the view vector
                        // from the player's m_20188_ height; the two side shots keep their spawn
                        // position.
                        if (i == 0) {
                            float offset = 1.0f;
                            Vec3 offsetPos = viewVec.m_82490_(offset);
                            projectile.m_6034_(player.m_20185_() + offsetPos.f_82479_, player.m_20188_() + offsetPos.f_82480_,
                                    player.m_20189_() + offsetPos.f_82481_);
                        }
                        // set velocity with outward spread
                        projectile.m_6686_(vector3f.x(), vector3f.y(), vector3f.z(), speed, 1.0f);
                    } else {
                        // fire normally with no offset
                        projectile.f_36705_ = creativeMode ? AbstractArrow.Pickup.CREATIVE_ONLY : AbstractArrow.Pickup.ALLOWED;
                        // A single shot is aimed with the player's m_146909_ and m_146908_ with no
                        // extra offset.
                        projectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0f, speed, 1.0f);
                    }

                    projectile.setWeaponItem(itemStack.m_41777_());
                    // Range grows by 15 per unit of power from 0.5 and is capped at 15, e.g. power
                    // 0.417 gives about 6.75 and power 1.0 gives 15.5, capped to 15.
                    float weaponRange = (float) Math.min(
                            BASE_WEAPON_RANGE + (power * MAX_WEAPON_RANGE),
                            MAX_WEAPON_RANGE
                    );
                    projectile.setWeaponRange(weaponRange);

                    level.m_7967_(projectile);
                    // get shooting sound
                    SoundEvent shootSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:ring_throw"));
                    level.m_6263_(null, projectile.m_20185_(),
                            projectile.m_20186_(),
                            projectile.m_20189_(),
                            shootSound != null ? shootSound : SoundEvents.f_12520_,
                            SoundSource.PLAYERS,
                            1.0f, shotPitches[i]);
                }

                if (!creativeMode) {
                    // Runs after the loop so every projectile has taken its copies of the stack
                    // before the inventory call is made.
                    player.m_150109_().m_36057_(itemStack);
                }

                player.m_36246_(Stats.f_12982_.m_12902_(this));
            }
        }
    }

    public static float getPowerForTime(int pCharge) {
        // Curves the charge so that 5 gives 0.1875, 10 gives about 0.417 and 20 gives exactly 1.0;
        // anything above 20, e.g. 30 giving 1.75, is capped at 1.0.
        float f = (float)pCharge / MAX_DRAW_DURATION;
        f = (f * f + f * 2.0F) / 3.0F;

        if (f > 1.0F) {
            f = 1.0F;
        }

        return f;
    }

    public static float calculateProjectileSpeed(float power) {
        float speedRange = MAX_PROJECTILE_SPEED - MIN_PROJECTILE_SPEED;
        // Squaring the power keeps weak throws slow, e.g. power 0.5 gives 1.0 + 1.5 × 0.25 =
        // 1.375, while power 1.0 reaches the full 2.5.
        float scaledPower = power * power;
        return MIN_PROJECTILE_SPEED + (speedRange * scaledPower);
    }

    public static float[] generateShotPitches(RandomSource random, int projectileCount) {
        float[] pitches = new float[projectileCount];
        for (int i = 0; i < projectileCount; i++) {
            boolean isSecond = random.m_188499_();
            // The first term lies between about 0.435 and 0.556, and a random choice of 0.63 or
            // 0.43 is added, so each pitch falls roughly between 0.86 and 1.19.
            pitches[i] = 1.0F / (random.m_188501_() * 0.5F + 1.8F) + (isSecond ? 0.63F : 0.43F);
        }
        return pitches;
    }
}
