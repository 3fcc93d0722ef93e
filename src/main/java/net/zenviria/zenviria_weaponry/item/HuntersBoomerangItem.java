/*
 * Turns a sword-class weapon into a chargeable throwing item. Holding use starts a long use
 * period, and on release the held time becomes a power value that sets projectile speed, reach and
 * the critical check. On the server, release damages the stack once and spawns one projectile, or
 * three under multishot, each holding its own copy of the stack. It plays a throw sound per
 * projectile at a random pitch and, outside creative, removes the stack from the inventory. Melee
 * hits and enchanting-table rules follow sword behaviour with a few overrides.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.entity.HuntersBoomerangProjectileEntity;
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
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class HuntersBoomerangItem extends SwordItem {
    /**
     * Ticks of charge at which getPowerForTime reaches full power; the power curve is clamped at 1
     * beyond it.
     */
    public static final float MAX_DRAW_DURATION = 20.0F;
    /**
     * Speed bounds for calculateProjectileSpeed: zero power gives the minimum and full power the
     * maximum.
     */
    public static final float MIN_PROJECTILE_SPEED = 1.0F;
    public static final float MAX_PROJECTILE_SPEED = 2.5F;

    /**
     * Each projectile's reach is BASE plus power times MAX, then capped at MAX, so any power above
     * about 0.967 already hits the cap.
     */
    public static final double BASE_WEAPON_RANGE = 1.0;
    public static final double MAX_WEAPON_RANGE = 30.0;

    public HuntersBoomerangItem() {
        // The tier is an anonymous class, so its values belong to this item alone; the 3 and -1.8
        // passed after it are the sword's attack damage and attack speed modifiers.
        super(new Tier() {
            public int m_6609_() {
                return 220;
            }

            public float m_6624_() {
                return 4.0F;
            }

            public float m_6631_() {
                return -0.5F;
            }

            public int m_6604_() {
                return 0;
            }

            public int m_6601_() {
                return 15;
            }

            public Ingredient m_6282_() {
                return Ingredient.m_151265_();
            }
        }, 3, -1.8F, new Item.Properties());
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // A very long use duration, so holding use does not end on its own; release derives the
        // charge as this value minus the count the game passes in.
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.SPEAR;
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        // Only the sword digging action is reported, so every other tool action is refused for
        // this item.
        return toolAction.equals(ToolActions.SWORD_DIG);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // One enchantment is always refused and three are always allowed, among them the multishot
        // and piercing enchantments that release reads; all others fall back to sword rules.
        if (enchantment == Enchantments.f_44983_) {
            return false;
        } else if (enchantment == Enchantments.f_44961_ || enchantment == Enchantments.f_44955_ || enchantment == Enchantments.f_44959_) {
            return true;
        } else {
            return super.canApplyAtEnchantingTable(stack, enchantment);
        }
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Returning false stops the held item from replaying its equip animation whenever the
        // stack changes, such as when its durability drops.
        return false;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);
        // Use is refused when at most one point of durability is left; with a maximum of 100,
        // damage 99 fails while damage 98 starts charging.
        if (itemStack.m_41773_() >= itemStack.m_41776_() - 1) {
            return InteractionResultHolder.m_19100_(itemStack);
        } else {
            // Starting use makes the game count ticks until the player lets go, and that count
            // later reaches the release method.
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(itemStack);
        }
    }

    /**
     * Keeps the sword's own hit result, including its durability handling, when both entities are
     * present, and returns false when either is null.
     */
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity entity, LivingEntity attacker) {
        // Get the result from the superclass implementation.
        boolean retval = super.m_7579_(stack, entity, attacker);

        // Check if entity or attacker is null.
        if (entity != null && attacker != null) {
            // Check if the hit was critical.
            boolean isCritical = attacker instanceof Player && ModUtils.isCritical((Player) attacker, entity, ((Player) attacker).m_36403_(0.5F));

            // Check if the hit was fully charged.
            boolean isFullyCharged = attacker instanceof Player && ((Player) attacker).m_36403_(0.5F) >= 1.0F;

            entity.m_9236_();

            return retval;
        } else {
            // Return false if entity or attacker is null.
            return false;
        }
    }

    @Override
    public void m_5551_(ItemStack itemStack, Level level, LivingEntity entity, int durationUsed) {
        if (entity instanceof Player player) {
            int remainingDuration = this.m_8105_(itemStack) - durationUsed;
            // The use duration minus the passed count must reach 5 and the level must be
            // server-side; shorter releases throw nothing and cost no durability.
            if (remainingDuration >= 5 && !level.f_46443_) {
                // Determine the power and speed of the projectile.
                float power = getPowerForTime(remainingDuration);
                // Speed grows with the square of power: at power 0.4167 (10 ticks) it is 1 + 1.5 ×
                // 0.174 ≈ 1.26, and at full power it is 2.5.
                float speed = calculateProjectileSpeed(power);

                // Whether the player is in creative mode.
                boolean isCreative = player.m_150110_().f_35937_;

                // Determine if multishot enchantment is applied.
                boolean hasMultishot = EnchantmentHelper.m_44843_(Enchantments.f_44959_, itemStack) > 0;
                // Multishot fixes the count at three whatever its level; otherwise a single
                // projectile is thrown.
                int projectileCount = hasMultishot ? 3 : 1;

                // Generate pitch values for each shot.
                float[] shotPitches = generateShotPitches(level.m_213780_(), projectileCount);

                // Check for the piercing enchantment level.
                int pierceLevel = EnchantmentHelper.m_44843_(Enchantments.f_44961_, itemStack);

                // Damage the item outside creative mode.
                if (!isCreative) {
                    // Durability is applied before any projectile copies the stack, so the copies
                    // hold the damaged state.
                    itemStack.m_41622_(1, player, (brokenItemStack) -> {
                        // When the stack breaks, the break event is broadcast for the hand that
                        // was in use.
                        brokenItemStack.m_21190_(entity.m_7655_());
                    });
                }

                // Loop to create and shoot the projectiles.
                for (int i = 0; i < projectileCount; i++) {
                    // Create a new instance of the projectile.
                    HuntersBoomerangProjectileEntity projectile = new HuntersBoomerangProjectileEntity(level, player, itemStack.m_41777_());
                    // The projectile records where the weapon came from: the selected hotbar slot
                    // for the main hand, otherwise the fixed index 40.
                    int slotIndex = entity.m_7655_() == InteractionHand.MAIN_HAND ? player.m_150109_().f_35977_ : 40;
                    projectile.setOriginalSlotIndex(slotIndex);

                    // Check if the shot should be critical.
                    if (ModUtils.isProjectileCritical(player, power)) {
                        projectile.setCritical(true);
                    }

                    // Add piercing levels from the enchantment.
                    projectile.setPiercingLevel(projectile.getPiercingLevel() + pierceLevel);

                    if (hasMultishot) {
                        // Set the item stack return behavior.
                        projectile.f_36705_ = isCreative ? AbstractArrow.Pickup.CREATIVE_ONLY : (i == 0 ? AbstractArrow.Pickup.ALLOWED : AbstractArrow.Pickup.DISALLOWED);

                        if (i != 0) {
                            // The flag marks the two side projectiles; the straight shot carries
                            // none.
                            projectile.getPersistentData().m_128379_("IsMultishotClone", true);
                        }

                        // Define the spread angle for multishot.
                        float spreadAngle = 10.0F;

                        // The first shot goes straight, the others to either side.
                        float rotation = i == 0 ? 0.0F : (i == 1 ? -spreadAngle : spreadAngle);

                        // Get the up vector relative to the player's current facing direction.
                        Vec3 upVector = player.m_20289_(1.0F);

                        // Degrees are converted to radians, so -10 and 10 turn the side shots to
                        // either side around the player's up axis.
                        Quaternionf rotationQuaternion = new Quaternionf()
                                .setAngleAxis(rotation * (float) Math.PI / 180F, (float) upVector.f_82479_, (float) upVector.f_82480_, (float) upVector.f_82481_);

                        // Get the player's forward view direction.
                        Vec3 viewVector = player.m_20252_(1.0F);

                        // Rotate the view vector around the up vector using the quaternion.
                        Vector3f rotatedVector = new Vector3f((float) viewVector.f_82479_, (float) viewVector.f_82480_, (float) viewVector.f_82481_)
                                .rotate(rotationQuaternion);

                        // Only the straight shot is moved one block ahead of the eyes along the
                        // view; the side shots keep the position they were created with.
                        if (i == 0) {
                            float forwardOffset = 1.0F;
                            Vec3 offset = viewVector.m_82490_(forwardOffset);
                            projectile.m_6034_(player.m_20185_() + offset.f_82479_, player.m_20188_() + offset.f_82480_, player.m_20189_() + offset.f_82481_);
                        }

                        // Each multishot projectile is launched along its own rotated direction at
                        // the charged speed with an inaccuracy of 1.
                        projectile.m_6686_(rotatedVector.x(), rotatedVector.y(), rotatedVector.z(), speed, 1.0F);
                    } else {
                        projectile.f_36705_ = isCreative ? AbstractArrow.Pickup.CREATIVE_ONLY : AbstractArrow.Pickup.ALLOWED;
                        // A single throw uses the player's pitch and yaw with no roll, at the same
                        // speed and inaccuracy.
                        projectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, speed, 1.0F);
                    }

                    // Give the projectile a copy of the weapon itemstack.
                    projectile.setWeaponItem(itemStack.m_41777_());

                    // Calculate weapon range based on power
                    double weaponRange = BASE_WEAPON_RANGE + (power * MAX_WEAPON_RANGE);

                    // Example: at power 0.4167 the range is 1 + 12.5 = 13.5; at full power 31 is
                    // capped to 30.
                    projectile.setWeaponRange((float) Math.min(weaponRange, MAX_WEAPON_RANGE));

                    // Spawn the projectile.
                    level.m_7967_(projectile);

                    // Play the throw sound.
                    SoundEvent shootSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:hunters_boomerang_throw"));
                    level.m_6263_(
                            null,
                            projectile.m_20185_(),
                            projectile.m_20186_(),
                            projectile.m_20189_(),
                            shootSound != null ? shootSound : SoundEvents.f_11687_,
                            SoundSource.PLAYERS,
                            1.0F,
                            shotPitches[i]
                    );
                }

                // The stack is removed only after every projectile holds its own copies; in
                // creative the player keeps it.
                if (!isCreative) {
                    // Take the thrown item out of the inventory.
                    player.m_150109_().m_36057_(itemStack);
                }

                // Counts one use of this item in the player's statistics, creative throws
                // included.
                player.m_36246_(Stats.f_12982_.m_12902_(this));
            }
        }
    }

    /**
     * With charge c = duration / 20, power is (c² + 2c) / 3, capped at 1: 5 ticks gives 0.1875, 10
     * ticks about 0.417, and 20 ticks or more gives 1.
     */
    public static float getPowerForTime(int duration) {
        // Calculate power.
        float charge = duration / MAX_DRAW_DURATION;
        charge = (charge * charge + charge * 2.0F) / 3.0F;
        return Math.min(charge, 1.0F);
    }

    /**
     * Squaring power keeps weak throws near the minimum speed: half power gives 1 + 1.5 × 0.25 =
     * 1.375.
     */
    private float calculateProjectileSpeed(float power) {
        float speedRange = MAX_PROJECTILE_SPEED - MIN_PROJECTILE_SPEED;
        float scaledPower = power * power;
        return MIN_PROJECTILE_SPEED + (speedRange * scaledPower);
    }

    /**
     * Each pitch draws a boolean, then a float r: 1 / (r × 0.5 + 1.8) lies between about 0.435 and
     * 0.556, and adding 0.63 or 0.43 puts high throws near 1.06–1.19 and low ones near 0.86–0.99.
     */
    public static float[] generateShotPitches(RandomSource random, int projectileCount) {
        float[] pitches = new float[projectileCount];

        for (int i = 0; i < projectileCount; i++) {
            boolean highPitch = random.m_188499_();
            pitches[i] = 1.0F / (random.m_188501_() * 0.5F + 1.8F) + (highPitch ? 0.63F : 0.43F);
        }

        return pitches;
    }
}
