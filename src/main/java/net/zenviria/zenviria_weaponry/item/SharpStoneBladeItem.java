/*
 * Defines a stone blade built on SwordItem with three separate flows. On a fully charged hit that
 * BackstabHandler.isBackstab accepts, m_7579_ applies backstab effects, and then rolls
 * ModUtils.handleItemBreak for qualifying players. m_6880_ runs a right-click backstab variant
 * with a damage bonus, gated by an item cooldown. Using the blade while a SHORT_STICK is in either
 * hand starts a bow-style draw. Finishing or releasing it in time charges 3 durability, consumes a
 * stick and gives a STAKE, with particles and sounds. The public constants are the tuning shared
 * by both backstab paths.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.handler.mechanics.BackstabHandler;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.particles.MiniSweepParticleData;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.registries.ForgeRegistries;

public class SharpStoneBladeItem extends SwordItem {

    /**
     * Passed with the particle count to ModUtils.handleItemBreak on every hit by a qualifying
     * player.
     */
    public static final float BREAK_CHANCE = 0.3f;
    public static final int ITEM_BREAK_PARTICLE_COUNT = 5;

    // Configurable constants
    public static final float BACKSTAB_MULTIPLIER_NORMAL = 2f;
    public static final float BACKSTAB_MULTIPLIER_SNEAKING = 2.5f;

    public static final float BACKSTAB_MULTIPLIER_INVISIBLE = 3f;
    public static final float BACKSTAB_MULTIPLIER_SNEAKING_INVISIBLE = 3.5f;
    /**
     * The same penalty is passed to both the hit backstab and the right-click backstab.
     */
    public static final float BACKSTAB_DURABILITY_PENALTY = 3f;
    public static final float RIGHT_CLICK_DURABILITY_MULTIPLIER = 2f;
    public static final float RIGHT_CLICK_FORWARD_IMPULSE = 0.8f;

    public static final double BACKSTAB_MAX_DISTANCE = 2.0; // Max distance for backstab
    /**
     * 45 degrees, or about 0.785 radians, compared by BackstabHandler.isBackstab together with the
     * 2.0 distance.
     */
    public static final double BACKSTAB_MAX_ANGLE = Math.toRadians(45); // Forgiving angle tolerance in radians

    public static final float WEAKNESS_CHANCE = 0.1f;
    public static final int WEAKNESS_DURATION = 60; // Duration in ticks (3 seconds)
    public static final int WEAKNESS_LEVEL = 1;

    public static final int RIGHT_CLICK_COOLDOWN = 40; // 2-second cooldown
    public static final float DARKNESS_BONUS = 0.5f;
    public static final float MOVING_TARGET_PENALTY = 0.2f;
    public static final double GRACE_PERIOD_SECONDS = 0.2;
    /**
     * Used only by the right-click backstab; left-click backstabs get no such bonus.
     */
    public static final float RIGHT_CLICK_DAMAGE_BONUS = 5.0f;


    /**
     * Uses an anonymous Tier repaired with a SHARP_STONE stack, and passes a damage modifier of 3
     * and a speed modifier of -1.6f to SwordItem.
     */
    public SharpStoneBladeItem() {
        super(new Tier() {
            public int m_6609_() {
                return 80; // Durability of the item
            }

            public float m_6624_() {
                return 4f; // Mining speed
            }

            public float m_6631_() {
                return -2.0f;
            }

            public int m_6604_() {
                return 1; // Mining level
            }

            public int m_6601_() {
                return 5; // Enchantability
            }

            public Ingredient m_6282_() {
                return Ingredient.m_43927_(new ItemStack[]{new ItemStack(ZenviriaWeaponryModItems.SHARP_STONE.get())});
            }
        }, 3, -1.6f, new Item.Properties());
    }

    @Override
    public int m_8105_(ItemStack itemstack) {
        // The 20 here is the total that m_5551_ subtracts durationUsed from to decide whether a
        // release counts.
        return 20;
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        // Only SWORD_DIG is accepted; every other tool action returns false.
        return toolAction.equals(ToolActions.SWORD_DIG); // Combat-focused weapon
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Only this one enchantment is refused; the parent decides all others.
        if (enchantment == Enchantments.f_44983_) {
            return false;
        }
        return super.canApplyAtEnchantingTable(stack, enchantment);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return false; // Prevent re-equip animation of the item
    }

    @Override
    public UseAnim m_6164_(ItemStack itemstack) {
        return UseAnim.BOW; // Starts the "draw" animation
    }

    @Override
    public boolean hasCraftingRemainingItem(ItemStack stack) {
        // Paired with getCraftingRemainingItem, so crafting returns a worn copy of the blade, not
        // nothing.
        return true; // Indicates the item can leave a leftover
    }

    @Override
    public ItemStack getCraftingRemainingItem(ItemStack itemstack) {
        // Works on a copy, so the input stack itself is not modified. For example, if m_41776_
        // returns 80, a blade at damage 79 reaches 80 and comes back empty.
        ItemStack retval = itemstack.m_41777_();
        retval.m_41721_(itemstack.m_41773_() + 1); // Increase damage to match crafting behavior

        if (retval.m_41773_() >= retval.m_41776_()) { // Check if it should break
            return ItemStack.f_41583_; // Return air if it "breaks"
        }

        return retval;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
        ItemStack mainhandStack = entity.m_21120_(InteractionHand.MAIN_HAND);
        ItemStack offhandStack = entity.m_21120_(InteractionHand.OFF_HAND);

        // Check if Short Stick exists in either hand
        boolean hasShortStick = mainhandStack.m_41720_() == ZenviriaWeaponryModItems.SHORT_STICK.get() ||
                offhandStack.m_41720_() == ZenviriaWeaponryModItems.SHORT_STICK.get();

        // Without a stick the result is m_19100_ and use never starts, so the finish and release
        // handlers cannot fire.
        if (!hasShortStick) {
            // If no Short Stick is present, do not start the "draw" animation
            return InteractionResultHolder.m_19100_(entity.m_21120_(hand));
        }

        // Start the "draw" animation if Short Stick is present
        InteractionResultHolder<ItemStack> ar = super.m_7203_(world, entity, hand);
        // Starting use here is what later leads to m_5922_ or m_5551_ running.
        entity.m_6672_(hand); // Start using the item to play the animation
        return ar;
    }

    @Override
    public InteractionResult m_6880_(ItemStack itemstack, Player player, LivingEntity target, InteractionHand hand) {
        Level level = player.m_9236_();
        // Runs only when level.f_46443_ is false and the target passes the backstab distance and
        // angle test. Otherwise the click passes.
        if (!level.f_46443_ && BackstabHandler.isBackstab(player, target, BACKSTAB_MAX_DISTANCE, BACKSTAB_MAX_ANGLE)) {
            // Skip player targets in creative mode
            if (target instanceof Player targetPlayer && targetPlayer.m_7500_()) {
                return InteractionResult.PASS;
            }

            // While the item is on cooldown, the click falls through to PASS with no effect.
            if (!player.m_36335_().m_41519_(this)) {
                // Adds half of the player's Attributes.f_22281_ value to the blade's own modifier.
                // For example, a modifier of 3 and an attribute value of 8 give 3 + 4 = 7.
                float baseDamage = calculateDamage(itemstack) + (float) (player.m_21133_(Attributes.f_22281_) / 2);

                BackstabHandler.performRightClickBackstab(
                        player, target, itemstack, level, baseDamage,
                        BACKSTAB_DURABILITY_PENALTY, RIGHT_CLICK_DURABILITY_MULTIPLIER,
                        RIGHT_CLICK_FORWARD_IMPULSE, WEAKNESS_CHANCE,
                        WEAKNESS_DURATION, WEAKNESS_LEVEL,
                        BACKSTAB_MULTIPLIER_NORMAL, BACKSTAB_MULTIPLIER_SNEAKING,
                        BACKSTAB_MULTIPLIER_INVISIBLE, BACKSTAB_MULTIPLIER_SNEAKING_INVISIBLE,
                        DARKNESS_BONUS, MOVING_TARGET_PENALTY,
                        RIGHT_CLICK_DAMAGE_BONUS
                );
                // The cooldown is set only after a backstab ran, so a missed angle or range costs
                // nothing.
                player.m_36335_().m_41524_(this, RIGHT_CLICK_COOLDOWN); // Apply cooldown
                player.m_6674_(hand); // Trigger animation
                return InteractionResult.SUCCESS;
            }
        }
        return InteractionResult.PASS;
    }



    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
        boolean retval = super.m_7579_(itemstack, entity, sourceentity);

        if (entity == null || sourceentity == null) {
            return false;
        }

        // Determine if the attack is fully charged
        boolean isFullyCharged = (sourceentity instanceof Player)
                ? ((Player) sourceentity).m_36403_(0.5f) >= 1.0f
                : true;

        // Determine if the attack is critical
        boolean isCritical = (sourceentity instanceof Player)
                ? ModUtils.isCritical((Player) sourceentity, entity, ((Player) sourceentity).m_36403_(0.5f))
                : sourceentity.m_9236_().f_46441_.m_188501_() < 0.05f; // 5% critical chance for non-players

        Level level = entity.m_9236_();

        // Handle backstab logic directly here
        if (isFullyCharged && BackstabHandler.isBackstab(sourceentity, entity, BACKSTAB_MAX_DISTANCE, BACKSTAB_MAX_ANGLE)) {
            // Non-player attackers use their raw attribute value, neither halved nor combined with
            // calculateDamage.
            float baseDamage = sourceentity instanceof Player
                    ? calculateDamage(itemstack) + (float) (sourceentity.m_21133_(Attributes.f_22281_) / 2)
                    : (float) sourceentity.m_21133_(Attributes.f_22281_);

            applyBackstabEffects(itemstack, entity, sourceentity, level, baseDamage);
        }

        // Apply durability damage and item breaking logic for players
        if (sourceentity instanceof Player player && !player.m_150110_().f_35937_) {
            ModUtils.handleItemBreak(
                    itemstack,
                    player,
                    BREAK_CHANCE,
                    ITEM_BREAK_PARTICLE_COUNT,
                    "zenviria_weaponry:sharp_stone_hit" // Sound for breaking
            );
        }

        return retval;
    }


    @Override
    public ItemStack m_5922_(ItemStack itemstack, Level level, LivingEntity entity) {
        if (!level.f_46443_) { // Ensure server-side logic
            // Returns the same stack it was given, so any damage done by processItemUsage stays on
            // the held item.
            processItemUsage(itemstack, level, entity, entity.m_7655_());
        }
        return itemstack;
    }

    @Override
    public void m_5551_(ItemStack itemstack, Level level, LivingEntity entity, int durationUsed) {
        if (!level.f_46443_) { // Ensure server-side logic
            // With m_8105_ at 20, the usage is processed only when durationUsed is 10 or less. For
            // example, 8 leaves 12 and counts, while 15 leaves 5 and is ignored.
            int remainingDuration = m_8105_(itemstack) - durationUsed; // Calculate remaining use time
            if (remainingDuration >= 10) {
                processItemUsage(itemstack, level, entity, entity.m_7655_());
            }
        }
    }
    /**
     * Wraps BackstabHandler.performBackstab with this blade's constants. The caller supplies
     * baseDamage, which differs for players and mobs.
     */
    public void applyBackstabEffects(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity, Level level, float baseDamage) {

        BackstabHandler.performBackstab(
                sourceentity, // The attacker
                entity, // The target
                itemstack, // The weapon
                level, // The world level
                BACKSTAB_DURABILITY_PENALTY, // Durability cost
                WEAKNESS_CHANCE, // Chance to apply Weakness
                WEAKNESS_DURATION, // Duration of Weakness
                WEAKNESS_LEVEL, // Level of Weakness
                BACKSTAB_MULTIPLIER_NORMAL, // Normal multiplier
                BACKSTAB_MULTIPLIER_SNEAKING, // Sneaking multiplier
                BACKSTAB_MULTIPLIER_INVISIBLE, // Invisible multiplier
                BACKSTAB_MULTIPLIER_SNEAKING_INVISIBLE, // Sneaking + Invisible multiplier
                DARKNESS_BONUS, // Darkness bonus
                MOVING_TARGET_PENALTY // Moving target penalty
        );
    }



    private void processItemUsage(ItemStack itemstack, Level level, LivingEntity entity, InteractionHand usedHand) {
        // The stick is looked for in the hand opposite usedHand, so the blade must be in one hand
        // and the stick in the other.
        ItemStack otherHandStack = entity.m_21120_(usedHand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
        // These 3 durability points are charged before the stick check, so they are charged even
        // when no stake is made.
        itemstack.m_41622_(3, entity, (owner) -> owner.m_21190_(usedHand));

        if (itemstack.m_41720_() == ZenviriaWeaponryModItems.SHARP_STONE_BLADE.get() && otherHandStack.m_41720_() == ZenviriaWeaponryModItems.SHORT_STICK.get()) {
            // Consume one item from the correct hand if in survival or adventure mode
            if (entity instanceof Player player && !player.m_7500_()) {
                // Players for which m_7500_ holds keep their stick; everyone else loses one.
                otherHandStack.m_41774_(1);
            }

            ItemStack stakeStack = new ItemStack(ZenviriaWeaponryModItems.STAKE.get());
            if (entity instanceof Player player) {
                // The Forge helper gives the stake to the player's inventory, or drops it near
                // them if it does not fit.
                ItemHandlerHelper.giveItemToPlayer(player, stakeStack);
                // The 25-tick cooldown goes on the blade item, not on the stick.
                player.m_36335_().m_41524_(itemstack.m_41720_(), 25);
            }

            entity.m_21011_(usedHand, true);

            // The cast relies on both callers running only when level.f_46443_ is false.
            ServerLevel serverWorld = (ServerLevel) level;
            spawnParticlesAndSounds(itemstack, entity, serverWorld);
        }
    }
    private void spawnParticlesAndSounds(ItemStack itemstack, LivingEntity entity, ServerLevel serverWorld) {
        // Non-player entities get no particles or sounds.
        if (entity instanceof Player player) {
            ItemStack particleStack = new ItemStack(ZenviriaWeaponryModItems.SHORT_STICK.get());
            ModUtils.spawnItemParticlesInFront(player, particleStack, 6, 1f, false); // Short stick particles

            float r = 1f;
            float g = 1f;
            float b = 1f;
            // Spawn sweep particles
            ModUtils.spawnCustomParticlesInFront(
                    player, itemstack,
                    new MiniSweepParticleData(r, g, b, 0.35f), // Create custom particle data
                    r, g, b, 0.35f, 1f, 1, false
            );

            // The look vector is normalised, so the sweep point sits 1.5 blocks ahead horizontally
            // and half a block along the vertical look, measured from m_20186_ plus m_20192_. For
            // example, looking straight along +X places it at x + 1.5.
            Vec3 lookDirection = player.m_20154_().m_82541_();
            double sweepX = player.m_20185_() + lookDirection.f_82479_ * 1.5;
            double sweepY = player.m_20186_() + player.m_20192_() + lookDirection.f_82480_ * 0.5;
            double sweepZ = player.m_20189_() + lookDirection.f_82481_ * 1.5;

            if (player.m_5842_()) {
                serverWorld.m_8767_(ParticleTypes.f_123795_, sweepX, sweepY, sweepZ, 1, 0.2, 0.2, 0.2, 0);
            }

            // For both sounds, the pitch drops from 1.0 to 0.8 when m_5842_ holds for the player.
            serverWorld.m_6263_(null, sweepX, sweepY, sweepZ, SoundEvents.f_12317_,
                    SoundSource.PLAYERS, 1.0f, player.m_5842_() ? 0.8f : 1.0f);

            // Play custom sound
            BlockPos pos = player.m_20183_();
            // If the custom sound is not registered, the lookup yields null and only the first
            // sound plays.
            SoundEvent soundEvent = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:dagger"));
            if (soundEvent != null) {
                serverWorld.m_5594_(null, pos, soundEvent, SoundSource.PLAYERS, 1.0f, player.m_5842_() ? 0.8f : 1.0f);
            }
        }
    }

    /**
     * Takes the first Attributes.f_22281_ modifier from the main-hand modifier map. If the blade
     * has none, it falls back to 1.0.
     */
    public float calculateDamage(ItemStack itemStack) {
        AttributeModifier modifier = itemStack.m_41638_(EquipmentSlot.MAINHAND)
                .get(Attributes.f_22281_)
                .stream()
                .findFirst()
                .orElse(null);
        return modifier != null ? (float) modifier.m_22218_() : 1.0f;
    }

}
