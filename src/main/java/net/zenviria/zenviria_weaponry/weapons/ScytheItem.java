/*
 * Gives a sword-type item two block actions on use and extra effects on hit. m_6225_ checks the
 * clicked block first: a tillable block sends it to tillLandInArea, and a ripe crop sends it to
 * harvestCropsInArea. Both scan the 3x3 ring at the clicked height and charge durability per
 * affected block. Harvesting collects drops, merges them by item, puts them into the player's
 * inventory and drops any overflow in the world, then plays the sweep effect. m_7579_ lets the
 * parent handle the hit first. On the server it then rolls head drops and spawns bonus experience
 * when the target's m_21223_() is at or below zero, and pulls the target unless the attacking
 * player's m_6047_() is true.
 */
package net.zenviria.zenviria_weaponry.weapons;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zenviria.zenviria_weaponry.handler.mechanics.DecapitationHandler;
import net.zenviria.zenviria_weaponry.handler.mechanics.PullTowardsHandler;
import net.zenviria.zenviria_weaponry.particles.CustomSweepParticleData;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

public class ScytheItem extends SwordItem {
    /**
     * Both area loops run from -range to +range on x and z, so 1 gives a 3x3 area of 9 cells and 2
     * would give 5x5 (25 cells).
     */
    public static final int TILL_AND_HARVEST_RANGE = 1; // 3x3 area (1 block radius)
    /**
     * With a range of 1 the loop only visits nine cells, so this cap stops the scan early only if
     * the range is raised.
     */
    public static final int HARVEST_BLOCK_COUNT = 9; // Maximum number of crops harvested per use
    public final static int DURABILITY_COST_PER_BLOCK = 1;
    public final static boolean DURABILITY_PER_BLOCK = true;

    /**
     * These chances are passed to DecapitationHandler by position in the order declared here, so
     * reordering the arguments at the call would swap them between mob types.
     */
    public static final double PLAYER_HEAD_DROP_CHANCE = 0.6;
    public static final double ZOMBIE_HEAD_DROP_CHANCE = 0.2;
    public static final double SKELETON_HEAD_DROP_CHANCE = 0.2;
    public static final double WITHER_SKELETON_HEAD_DROP_CHANCE = 0.5;
    public static final double CREEPER_HEAD_DROP_CHANCE = 0.3;
    public static final double ENDERMAN_HEAD_DROP_CHANCE = 0.2;
    public static final double MIME_HEAD_DROP_CHANCE = 0.2;
    public static final double PIGLIN_HEAD_DROP_CHANCE = 0.2;
    public static final double CRITICAL_DECAPITATION_CHANCE = 0.3; // 30%

    /**
     * Passed unchanged, together with DURABILITY_COST_PULL, to
     * PullTowardsHandler.pullEnemyTowardsPlayer; how they are used is set by that handler.
     */
    public static final float BASE_PULL_STRENGTH = 1.8F;
    public static final float MAX_PULL_DISTANCE = 8.0F;
    public static final double MAX_PULL_SPEED = 0.6;
    public static final float ATTACK_STRENGTH_PULL_MODIFIER = 0.4F;
    public static final double BASE_MOVEMENT_SPEED = 0.1;
    public static final float MAX_VERTICAL_PULL = 0.4F;
    public static final float VERTICAL_PULL_DAMPENING = 0.3F;
    public static final float PULL_DISTANCE_SCALING = 0.75F;
    public static final int DURABILITY_COST_PULL = 0;

    public ScytheItem(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        // Any action other than these three returns false.
        return toolAction.equals(ToolActions.HOE_DIG) || toolAction.equals(ToolActions.SWORD_DIG) || toolAction.equals(ToolActions.SWORD_SWEEP);
    }

    @Override
    public boolean m_6777_(BlockState state, Level level, BlockPos pos, Player player) {
        // When player.m_7500_() is true, only crop blocks pass; otherwise every block does.
        if (player.m_7500_()) {
            return state.m_60734_() instanceof CropBlock;
        }
        return true;
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack,  boolean slotChanged) {
        // Returns false for every old/new stack pair, including a slot change.
        return false;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        Player player = context.m_43723_();
        ItemStack itemstack = context.m_43722_();
        InteractionHand hand = context.m_43724_();
        // Battle mode is checked before anything else, so using the item in that mode never tills
        // or harvests.
        if (player != null && ModUtils.isEntityInBattleMode(player)) {
            return InteractionResult.PASS;
        }
        // The branch casts level to ServerLevel, so it only runs where f_46443_ is false; that
        // case, and a null player, fall through to FAIL.
        if (!level.f_46443_ && player != null) {
            BlockState clickedBlockState = level.m_8055_(pos);

            // Tillable blocks are checked before crops. A click that matches neither returns FAIL,
            // even when a ripe crop sits in the surrounding ring.
            if (isTillable(clickedBlockState)) {
                player.m_21011_(hand, true);
                tillLandInArea((ServerLevel) level, pos, player, itemstack);
                return InteractionResult.m_19078_(level.m_5776_());
            }
            else if (clickedBlockState.m_60734_() instanceof CropBlock crop && crop.m_52307_(clickedBlockState)) {
                player.m_21011_(hand, true);
                harvestCropsInArea((ServerLevel) level, pos, player, itemstack);
                return InteractionResult.m_19078_(level.m_5776_());
            }
        }
        return InteractionResult.FAIL;
    }

    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
        // Guarding before the super call means a null argument skips the parent's hit handling as
        // well.
        if (itemstack == null || entity == null || sourceentity == null) {
            return false;
        }

        // The parent's result is kept and returned unchanged, whatever the extra effects below do.
        boolean retval = super.m_7579_(itemstack, entity, sourceentity);

        boolean isCritical = sourceentity instanceof Player player && (ModUtils.isCritical(player, entity, player.m_36403_(0.5F)) || sourceentity.m_21256_() > 0 || sourceentity.m_20142_());
        boolean isFullyCharged = sourceentity instanceof Player player && player.m_36403_(0.5F) >= 1.0F;

        Level level = entity.m_9236_();

        if (!level.m_5776_()) {
            // Head drops and bonus experience happen only on a hit that leaves m_21223_() at or
            // below zero.
            if(entity.m_21223_() <= 0){
                DecapitationHandler.handleDecapitation(level, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity, sourceentity,
                        PLAYER_HEAD_DROP_CHANCE, ZOMBIE_HEAD_DROP_CHANCE, SKELETON_HEAD_DROP_CHANCE, WITHER_SKELETON_HEAD_DROP_CHANCE,
                        CREEPER_HEAD_DROP_CHANCE, ENDERMAN_HEAD_DROP_CHANCE, MIME_HEAD_DROP_CHANCE, PIGLIN_HEAD_DROP_CHANCE, CRITICAL_DECAPITATION_CHANCE);
                if (entity instanceof Mob mob) {
                    int experience = mob.m_213860_();
                    // The orb holds three times m_213860_(); for example 5 becomes 15. It spawns
                    // at the target's position and is not given to non-Mob targets.
                    level.m_7967_(new ExperienceOrb(level, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), experience * 3));
                }
            }
            // Pull logic (only when not sneaking)
            if (sourceentity instanceof Player player && !player.m_6047_()) {
                // The same 0.5F argument is used as in the checks above, and the value goes
                // straight to the handler as the attack strength.
                float attackStrength = player.m_36403_(0.5F);
                PullTowardsHandler.pullEnemyTowardsPlayer(entity, sourceentity, attackStrength, itemstack,
                        BASE_PULL_STRENGTH, MAX_PULL_DISTANCE, MAX_PULL_SPEED, ATTACK_STRENGTH_PULL_MODIFIER,
                        BASE_MOVEMENT_SPEED, MAX_VERTICAL_PULL, VERTICAL_PULL_DAMPENING, PULL_DISTANCE_SCALING,
                        DURABILITY_COST_PULL);
            }
        }
        return retval;
    }

    private void tillLandInArea(ServerLevel level, BlockPos centerPos, Player player, ItemStack tool) {
        // Counts only the cells actually turned to farmland, so durability and sound scale with
        // real work.
        int affectedBlocks = 0;
        for (int dx = -TILL_AND_HARVEST_RANGE; dx <= TILL_AND_HARVEST_RANGE; dx++) {
            for (int dz = -TILL_AND_HARVEST_RANGE; dz <= TILL_AND_HARVEST_RANGE; dz++) {
                BlockPos targetPos = centerPos.m_7918_(dx, 0, dz);
                BlockState targetState = level.m_8055_(targetPos);

                // Every cell is checked again, so non-tillable neighbours of the clicked block are
                // skipped.
                if (isTillable(targetState)) {
                    // Check if the position above is air
                    BlockPos abovePos = targetPos.m_7494_();
                    // A tillable cell is converted only when m_46859_ holds for the position above
                    // it.
                    if (level.m_46859_(abovePos)) {
                        BlockState farmland = Blocks.f_50093_.m_49966_();
                        level.m_7731_(targetPos, farmland, 3);
                        affectedBlocks++;
                    }
                }
            }
        }

        // One sound at the centre and one durability charge cover the whole area. For example, 4
        // tilled cells cost 4 * 1 = 4.
        if (affectedBlocks > 0) {
            level.m_5594_(null, centerPos, SoundEvents.f_11955_, SoundSource.BLOCKS, 1.0f, 1.0f);
            // If the stack breaks, the callback picks MAIN_HAND when the main-hand stack is this
            // exact tool object; otherwise it picks OFF_HAND.
            tool.m_41622_(affectedBlocks * DURABILITY_COST_PER_BLOCK, player, p -> p.m_21190_(p.m_21120_(InteractionHand.MAIN_HAND) == tool ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND));
        }
    }

    private void harvestCropsInArea(ServerLevel level, BlockPos centerPos, Player player, ItemStack tool) {
        int affectedBlocks = 0;
        Inventory inventory = player.m_150109_();
        // Drops are gathered across all cells first, so items of the same kind can be merged
        // before they go into the inventory.
        List<ItemStack> allDrops = new ArrayList<>();

        // Gather the drops of all ripe crops and replant them
        for (int dx = -TILL_AND_HARVEST_RANGE; dx <= TILL_AND_HARVEST_RANGE && affectedBlocks < HARVEST_BLOCK_COUNT; dx++) {
            for (int dz = -TILL_AND_HARVEST_RANGE; dz <= TILL_AND_HARVEST_RANGE && affectedBlocks < HARVEST_BLOCK_COUNT; dz++) {
                BlockPos targetPos = centerPos.m_7918_(dx, 0, dz);
                BlockState blockState = level.m_8055_(targetPos);

                // Only ripe crops are taken; unripe ones in the ring are left untouched.
                if (blockState.m_60734_() instanceof CropBlock crop && crop.m_52307_(blockState)) {
                    // The drops are read from the block before it is removed and reset below.
                    List<ItemStack> drops = Block.m_49869_(blockState, level, targetPos, null);
                    for (ItemStack drop : drops) {
                        if (!drop.m_41619_()) {
                            allDrops.add(drop.m_41777_());
                        }
                    }
                    // Passing false here means no extra drops spawn, so the crop's items reach the
                    // player only through allDrops. It is then set to crop.m_52289_(0).
                    level.m_46961_(targetPos, false);
                    level.m_7731_(targetPos, crop.m_52289_(0), 3);
                    level.m_5594_(null, targetPos, SoundEvents.f_11838_, SoundSource.BLOCKS, 1.0f, 1.0f);
                    affectedBlocks++;
                }
            }
        }

        // Consolidate all similar items
        Map<Item, ItemStack> consolidatedDrops = new HashMap<>();
        
        // The first stack seen for an item becomes the map entry, and later ones add their counts
        // to it. For example, two ripe cells each dropping 3 of one item give one entry of 6.
        for (ItemStack drop : allDrops) {
            Item item = drop.m_41720_();
            consolidatedDrops.compute(item, (key, existing) -> {
                if (existing == null) {
                    return drop.m_41777_();
                } else {
                    existing.m_41769_(drop.m_41613_());
                    return existing;
                }
            });
        }

        // Process consolidated drops
        for (ItemStack drop : consolidatedDrops.values()) {
            int remaining = drop.m_41613_();
            Item item = drop.m_41720_();

            // First try to fill existing stacks
            for (int i = 0; i < inventory.m_6643_() && remaining > 0; i++) {
                ItemStack slotStack = inventory.m_8020_(i);
                if (!slotStack.m_41619_() && ItemStack.m_150942_(slotStack, drop)) {
                    int spaceLeft = slotStack.m_41741_() - slotStack.m_41613_();
                    if (spaceLeft > 0) {
                        int amountToAdd = Math.min(remaining, spaceLeft);
                        slotStack.m_41769_(amountToAdd);
                        remaining -= amountToAdd;
                        inventory.m_6596_();
                    }
                }
            }

            // Then try to create new stacks in empty slots
            while (remaining > 0) {
                // New stacks are created in chunks of at most drop.m_41741_(), and each chunk goes
                // into the first empty slot found.
                int amountToAdd = Math.min(remaining, drop.m_41741_());
                ItemStack newStack = new ItemStack(item, amountToAdd);
                
                int emptySlot = -1;
                // This scan covers only indices below f_35974_.size(), while the top-up loop runs
                // to m_6643_().
                for (int i = 0; i < inventory.f_35974_.size(); i++) {
                    if (inventory.m_8020_(i).m_41619_()) {
                        emptySlot = i;
                        break;
                    }
                }

                // When no slot is free, the whole remaining count drops as one entity above the
                // clicked block's centre, and this item's loop ends.
                if (emptySlot == -1) {
                    // No empty slot, drop remaining in world
                    ItemStack remainingStack = new ItemStack(item, remaining);
                    level.m_7967_(new ItemEntity(level, centerPos.m_123341_() + 0.5, centerPos.m_123342_() + 0.5, centerPos.m_123343_() + 0.5, remainingStack));
                    break;
                }

                inventory.m_6836_(emptySlot, newStack);
                remaining -= amountToAdd;
                inventory.m_6596_();
            }
        }

        // The sweep effect and durability cost apply only if at least one crop was harvested.
        if (affectedBlocks > 0) {
            generateSweepEffect(level, player);

            int durabilityCost = affectedBlocks * DURABILITY_COST_PER_BLOCK;
            tool.m_41622_(durabilityCost, player, p -> p.m_21190_(p.m_21120_(InteractionHand.MAIN_HAND) == tool ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND));
        }
    }

    private void generateSweepEffect(ServerLevel serverLevel, Player player) {
        double x = player.m_20185_();
        // Raised by half of m_20192_() above the player's base y.
        double y = player.m_20186_() + player.m_20192_() * 0.5;
        double z = player.m_20189_();

        Vec3 lookDirection = player.m_20154_();

        // The x and z offsets use different multipliers. Looking along +z (0, 0, 1) places the
        // effect 0 on x and 2.5 on z ahead of the player.
        double offsetX = lookDirection.f_82479_ * 1.5;
        // Random vertical jitter; a draw of 0.2 gives 0.2 * 0.5 - 0.25 = -0.15.
        double offsetY = serverLevel.f_46441_.m_188501_() * 0.5 - 0.25;
        double offsetZ = lookDirection.f_82481_ * 2.5;

        float r = 1.0F; // Red
        float g = 1.0F; // Green
        float b = 1.0F; // Blue
        float size = 1.0F; // Normal size

        // A single white particle at size 1 is sent with zero spread and zero speed, followed by a
        // sound at the same point.
        serverLevel.m_8767_(new CustomSweepParticleData(r, g, b, size),
            x + offsetX,
            y + offsetY,
            z + offsetZ,
            1, 0, 0, 0, 0);

        serverLevel.m_6263_(null,
            x + offsetX,
            y + offsetY,
            z + offsetZ,
            SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /**
     * Used both for the clicked block in m_6225_ and for each cell in tillLandInArea; it matches
     * exactly three block types.
     */
    private boolean isTillable(BlockState blockState) {
        return blockState.m_60713_(Blocks.f_50493_) ||
                blockState.m_60713_(Blocks.f_50440_) ||
                blockState.m_60713_(Blocks.f_50546_);
    }
}
