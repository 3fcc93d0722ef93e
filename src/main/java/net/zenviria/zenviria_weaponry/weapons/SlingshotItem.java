/*
 * Fires ammo-based projectiles when a drawn slingshot is released, leaving subclasses to decide
 * which stacks count as ammo, build each projectile, give its base damage and supply creative
 * ammo. Right-click starts drawing only when findAmmo finds ammo or the player is in creative. On
 * release, the elapsed draw ticks become a power value through getPowerForTime, and that power
 * sets crit flags, bonus damage and speed. Enchantment levels read from the slingshot adjust
 * damage, knockback, fire and piercing. Multishot fans out three shots, of which only the first
 * can be recovered outside creative. One ammo item and one durability point are spent per release,
 * not per projectile.
 */
package net.zenviria.zenviria_weaponry.weapons;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.entity.SlingshotProjectileEntity;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModSounds;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public abstract class SlingshotItem extends Item {
    /**
     * Draw ticks that give full power: getPowerForTime divides by this, so 20 ticks or more yield
     * power 1.
     */
    public static final int MAX_DRAW_DURATION = 20;
    /**
     * Speed bounds for calculateProjectileSpeed: power 0 would give 0.5, and power 1 gives 2.5.
     */
    public static final float MIN_PROJECTILE_SPEED = 0.5F;
    public static final float MAX_PROJECTILE_SPEED = 2.5F;

    public SlingshotItem(Properties properties) {
        super(properties);
    }

    // Abstract methods for subclasses to implement
    public abstract boolean isAmmoItem(ItemStack stack);
    /**
     * Called once per projectile, so multishot asks for three new entities on each release.
     */
    public abstract SlingshotProjectileEntity createProjectile(Level world, LivingEntity shooter);
    /**
     * Base damage read from the ammo stack; m_5551_ adds the full-draw and enchantment bonuses on
     * top.
     */
    public abstract float getProjectileDamage(ItemStack ammoStack);
    /**
     * Used by m_5551_ only when the player is in creative and findAmmo found nothing.
     */
    public abstract ItemStack getDefaultCreativeAmmo();

    @Override
    public int m_8105_(ItemStack itemstack) {
        // m_5929_ and m_5551_ measure draw time against 72000 by subtracting the remaining tick
        // count from it.
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack itemstack) {
        return UseAnim.BOW;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // These five enchantments are accepted even where the parent rule would refuse them; any
        // other enchantment is left to super.
        if (enchantment == Enchantments.f_44988_ ||
                enchantment == Enchantments.f_44989_ ||
                enchantment == Enchantments.f_44990_ ||
                enchantment == Enchantments.f_44961_ ||
                enchantment == Enchantments.f_44959_) {
            return true;
        }
        return super.canApplyAtEnchantingTable(stack, enchantment);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Always false, so the held slingshot does not replay its equip motion when its stack
        // changes.
        return false;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack slingshot = player.m_21120_(hand);
        ItemStack ammo = findAmmo(player, hand);

        // Without ammo, the use is refused unless the player is in creative, where m_5551_ later
        // supplies default ammo.
        if (ammo.m_41619_() && !player.m_150110_().f_35937_) {
            return InteractionResultHolder.m_19100_(slingshot);
        }

        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(slingshot);
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseTicks) {
        if (!level.m_5776_() && entity instanceof Player player) {
            // Elapsed draw ticks are 72000 minus the remaining count, so the load sound plays
            // once, on the fifth tick, and only when m_5776_ is false.
            int useDuration = this.m_8105_(stack) - remainingUseTicks;

            if (useDuration == 5) {
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        ZenviriaWeaponryModSounds.SLINGSHOT_LOAD.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            }
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        // Only players fire, and nothing runs when m_5776_ is true.
        if (!(entity instanceof Player player) || level.m_5776_()) {
            return;
        }

        InteractionHand hand = player.m_7655_();
        // Ammo is looked up again at release rather than reusing what m_7203_ found.
        ItemStack ammo = findAmmo(player, hand);
        boolean isCreative = player.m_150110_().f_35937_;

        if (ammo.m_41619_() && isCreative) {
            ammo = getDefaultCreativeAmmo();
        }

        if (ammo.m_41619_()) {
            return;
        }

        int remainingDuration = this.m_8105_(stack) - timeLeft;
        // The draw time passes through Forge's arrow-loose event, whose listeners can change it;
        // under 5 ticks the release does nothing and spends nothing.
        remainingDuration = ForgeEventFactory.onArrowLoose(stack, level, player, remainingDuration, !ammo.m_41619_());
        if (remainingDuration < 5) return;

        // Power example: 10 ticks gives f = 0.5, then (0.25 + 1.0) / 3 ≈ 0.417.
        float power = getPowerForTime(remainingDuration);
        if (power < 0.1F) return;

        boolean hasInfinity = EnchantmentHelper.m_44843_(Enchantments.f_44952_, stack) > 0;
        boolean hasMultishot = EnchantmentHelper.m_44843_(Enchantments.f_44959_, stack) > 0;
        int requiredItems = 1;
        int projectileCount = hasMultishot ? 3 : 1;
        // In creative, or when hasInfinity is set, the player counts as holding exactly the one
        // required item, so the stack size is checked only otherwise.
        int itemCount = isCreative || hasInfinity ? requiredItems : ammo.m_41613_();

        if (itemCount < requiredItems) {
            player.m_21011_(hand, true);
            return;
        }

        // Pitches are drawn once for the whole release, one per projectile index.
        float[] shotPitches = generateShotPitches(level.m_213780_(), projectileCount);

        for (int i = 0; i < projectileCount; i++) {
            SlingshotProjectileEntity projectile = createProjectile(level, player);

            // The recorded slot is the selected hotbar index f_35977_ when ammo is the main-hand
            // stack, 40 otherwise, and the m_36030_ lookup when the ammo sits in neither hand; the
            // comparisons are by identity.
            int slotIndex = ammo == player.m_21120_(InteractionHand.MAIN_HAND) ? player.m_150109_().f_35977_ : 40;
            if (ammo != player.m_21120_(InteractionHand.MAIN_HAND) && ammo != player.m_21120_(InteractionHand.OFF_HAND)) {
                slotIndex = player.m_150109_().m_36030_(ammo);
            }
            projectile.setOriginalSlotIndex(slotIndex);

            // Both the crit charge flag and the +2 damage below need power 1, which takes 20 draw
            // ticks.
            projectile.setChargedForCrit(power >= 1.0F);

            if (ModUtils.isProjectileCritical(player, power)) {
                projectile.setCritical(true);
            }

            // Each projectile keeps its own m_41777_ of the ammo, taken before the stack is shrunk
            // below.
            projectile.setBlockItem(ammo.m_41777_());

            float damage = getProjectileDamage(ammo);
            if (power >= 1.0F) {
                damage += 2.0F;
            }

            int powerLevel = EnchantmentHelper.m_44843_(Enchantments.f_44988_, stack);
            if (powerLevel > 0) {
                // Example: level 2 adds 2 * 0.5 + 0.5 = 1.5 damage; level 0 adds nothing.
                damage += (powerLevel * 0.5F) + 0.5F;
            }

            projectile.setBlockDamage(damage);

            int punchLevel = EnchantmentHelper.m_44843_(Enchantments.f_44989_, stack);
            float knockback = 0.5F;
            if (punchLevel > 0) {
                // Base knockback is 0.5; level 3 raises it to 0.5 + 0.9 = 1.4.
                knockback += punchLevel * 0.3F;
            }
            projectile.setBlockKnockback(knockback);

            int flameLevel = EnchantmentHelper.m_44843_(Enchantments.f_44990_, stack);
            if (flameLevel > 0) {
                // Any level of f_44990_ leads to the same m_20254_(60) call; the level itself is
                // not used further.
                projectile.m_20254_(60);
            }

            int pierceLevel = EnchantmentHelper.m_44843_(Enchantments.f_44961_, stack);
            if (pierceLevel > 0) {
                projectile.setPiercingLevel(pierceLevel);
            }

            if (hasMultishot) {
                // Outside creative, only the first projectile may place a block and be picked up,
                // and the other two break on block hit, so at most one of the three can be
                // recovered.
                projectile.getPersistentData().m_128379_("CanPlaceBlock", isCreative || i == 0);

                projectile.f_36705_ = isCreative ? AbstractArrow.Pickup.CREATIVE_ONLY :
                        (i == 0 ? AbstractArrow.Pickup.ALLOWED : AbstractArrow.Pickup.DISALLOWED);

                if (!isCreative && i != 0) {
                    projectile.getPersistentData().m_128379_("BreakOnBlockHit", true);
                }

                float spreadAngle = 10.0F;
                // Index 0 flies straight, index 1 turns 10° one way and index 2 turns 10° the
                // other way, about the player's m_20289_ axis; 10° becomes about 0.1745 radians.
                float rotation = i == 0 ? 0 : (i == 1 ? -spreadAngle : spreadAngle);
                Vec3 upVector = player.m_20289_(1.0F);
                Quaternionf rotationQuaternion = new Quaternionf().setAngleAxis(
                        rotation * (float) Math.PI / 180F,
                        upVector.f_82479_,
                        upVector.f_82480_,
                        upVector.f_82481_
                );
                Vec3 viewVector = player.m_20252_(1.0F);
                Vector3f rotatedVector = viewVector.m_252839_().rotate(rotationQuaternion);

                // Only the straight shot is moved, to one block along the view vector from the
                // m_20188_ height; the side shots keep the position createProjectile gave them.
                if (i == 0) {
                    float forwardOffset = 1.0F;
                    Vec3 offset = viewVector.m_82490_(forwardOffset);
                    projectile.m_6034_(
                            player.m_20185_() + offset.f_82479_,
                            player.m_20188_() + offset.f_82480_,
                            player.m_20189_() + offset.f_82481_
                    );
                }

                // Speed example: power 0.417 squares to 0.174, giving 0.5 + 2.0 * 0.174 ≈ 0.85;
                // power 1 gives 2.5.
                projectile.m_6686_(
                        rotatedVector.x(),
                        rotatedVector.y(),
                        rotatedVector.z(),
                        calculateProjectileSpeed(power),
                        1.0F
                );
            } else {
                projectile.getPersistentData().m_128379_("CanPlaceBlock", true);

                projectile.f_36705_ = isCreative ? AbstractArrow.Pickup.CREATIVE_ONLY : AbstractArrow.Pickup.ALLOWED;

                // A single shot is aimed from the player's two rotation angles instead of a
                // rotated view vector.
                projectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F,
                        calculateProjectileSpeed(power), 1.0F);
            }

            level.m_7967_(projectile);

            level.m_6263_(null, projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_(),
                    ZenviriaWeaponryModSounds.SLINGSHOT_SHOOT.get(), SoundSource.PLAYERS,
                    1.0F, shotPitches[i]);
        }

        // One ammo item is spent per release, even when three projectiles flew.
        if (!isCreative && !hasInfinity) {
            ammo.m_41774_(1);
            if (ammo.m_41619_()) {
                // An emptied stack is cleared from its inventory slot, or from whichever hand
                // holds it when the lookup gives a negative slot.
                int slot = player.m_150109_().m_36030_(ammo);
                if (slot >= 0) {
                    player.m_150109_().m_6836_(slot, ItemStack.f_41583_);
                } else if (ammo == player.m_21120_(InteractionHand.MAIN_HAND)) {
                    player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
                } else if (ammo == player.m_21120_(InteractionHand.OFF_HAND)) {
                    player.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
                }
            }
        }
        if (!isCreative) {
            // Durability is spent outside creative even when the ammo was free; the break callback
            // gets the hand used to draw.
            stack.m_41622_(1, player, p -> p.m_21190_(hand));
        }

        player.m_36246_(Stats.f_12982_.m_12902_(this));
        player.m_21011_(hand, true);
    }

    public static float getPowerForTime(int duration) {
        // Maps draw ticks to power along (f² + 2f) / 3: 5 ticks gives (0.0625 + 0.5) / 3 ≈ 0.19,
        // and 20 or more is capped at 1.
        float f = (float)duration / MAX_DRAW_DURATION;
        f = (f * f + f * 2.0F) / 3.0F;  // Quadratic scaling similar to bow
        return Math.min(f, 1.0F);
    }

    //Interpolates between a minimum speed and a maximum speed using the squared draw power.
    protected float calculateProjectileSpeed(float power) {
        float speedRange = MAX_PROJECTILE_SPEED - MIN_PROJECTILE_SPEED;
        float scaledPower = power * power;
        return MIN_PROJECTILE_SPEED + (speedRange * scaledPower);
    }

    public static float[] generateShotPitches(RandomSource random, int projectileCount) {
        // The array always has at least one entry, even for a count of zero or less.
        float[] pitches = new float[Math.max(projectileCount, 1)];
        for (int i = 0; i < pitches.length; i++) {
            // A coin flip chooses the 0.63 or 0.43 offset; with a random float of 0.5 and the low
            // offset, the pitch is 1 / 2.05 + 0.43 ≈ 0.92.
            boolean highPitch = random.m_188499_();
            // If the random float is 0 and highPitch is true, the pitch is 1/1.8 + 0.63 ≈ 1.186.
            pitches[i] = 1.0F / (random.m_188501_() * 0.5F + 1.8F) + (highPitch ? 0.63F : 0.43F);
        }
        return pitches;
    }

    /**
     * Search order is the hand not holding the slingshot, then the main hand when the slingshot is
     * in the off hand, then, if the config flag allows, inventory slots from index 0 upward,
     * returning the first ammo stack found, or f_41583_ when none matches.
     */
    protected ItemStack findAmmo(Player player, InteractionHand usedHand) {
        InteractionHand otherHand = usedHand == InteractionHand.MAIN_HAND ?
                InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        ItemStack otherHandItem = player.m_21120_(otherHand);
        if (isAmmoItem(otherHandItem)) {
            return otherHandItem;
        }

        // Then check main hand if used hand is off hand
        ItemStack mainHandItem = player.m_21120_(InteractionHand.MAIN_HAND);
        if (usedHand != InteractionHand.MAIN_HAND && isAmmoItem(mainHandItem)) {
            return mainHandItem;
        }

        // Check inventory last if enabled
        if (ZenviriaWeaponryCommonConfiguration.SLINGSHOTAMMOFROMINVENTORY.get()) {
            Inventory inventory = player.m_150109_();
            for (int i = 0; i < inventory.m_6643_(); i++) {
                ItemStack stack = inventory.m_8020_(i);
                if (isAmmoItem(stack)) {
                    return stack;
                }
            }
        }

        return ItemStack.f_41583_;
    }
}
