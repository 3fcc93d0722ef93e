/*
 * Defines a machete that works as a sword and can also clear plants or wear down a target's gear.
 * Right-clicking a plant breaks every qualifying plant in a flat square around it, costs one
 * durability point, shows a sweep particle and sound ahead of the player, then starts a cooldown
 * on the item. isBreakablePlant is the one test used both for the clicked block and for each block
 * in the square. On a hit where the attacking player's m_36403_(0.5f) reaches 1.0, BreakingHandler
 * may damage the target's held item and its four armor pieces.
 */
package net.zenviria.zenviria_weaponry.weapons;

import net.zenviria.zenviria_weaponry.handler.mechanics.BreakingHandler;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AzaleaBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.CactusBlock;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.MelonBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.PumpkinBlock;
import net.minecraft.world.level.block.RootsBlock;
import net.minecraft.world.level.block.SugarCaneBlock;
import net.minecraft.world.level.block.TallGrassBlock;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

public class MacheteItem extends SwordItem {

   //  the amount of durability points dealt to held item or armor piece
    public static final int HELD_ITEM_DAMAGE_AMOUNT = 4;
    /**
     * Compared against a random float in [0, 1), so about 40% of qualifying hits damage the
     * target's held item.
     */
    public static final float HELD_ITEM_DAMAGE_CHANCE = 0.4f;
    public static final int ARMOR_DAMAGE_AMOUNT = 2;
    /**
     * Rolled separately from the held-item chance, so both, one or neither can happen on the same
     * hit.
     */
    public static final float ARMOR_DAMAGE_CHANCE = 0.8f;

   // machete-specific constants
    public static final int BREAK_RADIUS = 1; // 1 block radius (3x3 area)
    /**
     * Charged once per use, however many of the nine blocks actually break.
     */
    public static final int BLOCK_BREAK_DURABILITY_COST = 1; // Durability cost for breaking blocks
    public static final float SWEEP_EFFECT_OFFSET = 1.5f; // Distance from player for sweep effect
    /**
     * Kept as a float but cast to an int tick count when applied.
     */
    private static final float PLANT_BREAK_COOLDOWN = 10.0f; // Cooldown in ticks (0.5 seconds)

    public MacheteItem(Tier pTier, int pAttackDamageModifier, float pAttackSpeedModifier, Item.Properties pProperties) {
        super(pTier, pAttackDamageModifier, pAttackSpeedModifier, pProperties);
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        // Only these three actions are reported as supported, so any other action, including ones
        // the parent class supports, returns false.
        if (toolAction.equals(ToolActions.HOE_DIG)
                || toolAction.equals(ToolActions.SWORD_DIG)
                || toolAction.equals(ToolActions.SWORD_SWEEP)) return true;
        return false;
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return false;
    }

    @Override
    public boolean m_6777_(BlockState state, Level level, BlockPos pos, Player player) {
        // When m_7500_ is true, only crops and plants that pass isBreakablePlant are allowed; in
        // every other case any block is allowed.
        if (player.m_7500_()) {
            return state.m_60734_() instanceof CropBlock ||
                    isBreakablePlant(state);
        }
        return true;
    }

    private boolean isBreakablePlant(BlockState blockState) {
        Block block = blockState.m_60734_();

        // Checks the block's class or exact identity: bush-type blocks count unless they are crops
        // or flowers, and the roots block from the other namespace is looked up in the registry on
        // every call.
        return block instanceof TallGrassBlock ||
                block == Blocks.f_50692_ ||
                block == Blocks.f_50451_ ||
                block instanceof VineBlock ||
                block instanceof LeavesBlock ||
                block instanceof CocoaBlock ||
                block instanceof PumpkinBlock ||
                block instanceof MelonBlock ||
                block instanceof SugarCaneBlock ||
                block instanceof DoublePlantBlock ||
                block instanceof CactusBlock ||
                block instanceof NetherWartBlock ||
                block instanceof RootsBlock ||
                block instanceof AzaleaBlock ||
                block == BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation("zenviria_shinerite", "shinerite_roots")) ||
                (block instanceof BushBlock && !(block instanceof CropBlock) && !(block instanceof FlowerBlock));
    }

    @Override
    public InteractionResult m_6225_(UseOnContext pContext) {
        Player player = pContext.m_43723_();
        Level level = pContext.m_43725_();
        BlockPos pos = pContext.m_8083_();
        ItemStack itemStack = pContext.m_43722_();
        InteractionHand hand = pContext.m_43724_();

        // Refuses the use while f_20911_ is set on the player, before any block is read.
        if (player != null && player.f_20911_) {
            return InteractionResult.FAIL;
        }

        // The breaking, durability cost and cooldown run only when f_46443_ is false and a player
        // is present; otherwise the method falls through to FAIL.
        if (!level.f_46443_ && player != null) {
            ItemCooldowns cooldowns = player.m_36335_();

            BlockState clickedBlockState = level.m_8055_(pos);
            // An item still on cooldown, or a clicked block that is not a breakable plant, also
            // ends in FAIL, so the surrounding square is only cleared when its centre block
            // qualifies.
            if (!cooldowns.m_41519_(itemStack.m_41720_()) &&
                    isBreakablePlant(clickedBlockState)) {

                player.m_21011_(hand, true);
                // Blocks are broken before the durability cost, so the last durability point still
                // finishes the clearing.
                breakBlocksInArea(level, pos, player, itemStack);
                itemStack.m_41622_(BLOCK_BREAK_DURABILITY_COST, player,
                        e -> e.m_21190_(hand));

                if (level instanceof ServerLevel serverLevel) {
                    generateSweepEffect(serverLevel, player);
                }

                // The cooldown is set last, so the m_41519_ check above blocks the next use until
                // it runs out.
                applyPlantBreakCooldown(player, hand);

                return InteractionResult.m_19078_(level.m_5776_());
            }
        }

        return InteractionResult.FAIL;
    }

    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
        // Calls super first so the parent's hit handling runs even when this method later returns
        // false.
        boolean retval = super.m_7579_(itemstack, entity, sourceentity);

        if (entity == null || sourceentity == null) {
            return false;
        }

        // Gear damage is rolled only where m_5776_ is false; on the other side the method returns
        // false.
        if (!entity.m_9236_().m_5776_()) {
            boolean isCritical = sourceentity instanceof Player &&
                    ModUtils.isCritical((Player) sourceentity, entity, ((Player) sourceentity).m_36403_(0.5f));
            boolean isFullyCharged = sourceentity instanceof Player && ((Player) sourceentity).m_36403_(0.5f) >= 1.0f;
            final Level level = entity.m_9236_();
            if (isFullyCharged && sourceentity instanceof Player) {
                // Each roll draws a new random float, e.g. 0.35 damages the held item by 4 but
                // 0.85 spares the armor.
                if (level.f_46441_.m_188501_() < HELD_ITEM_DAMAGE_CHANCE) {
                    BreakingHandler.damageHeldItem(entity, HELD_ITEM_DAMAGE_AMOUNT);
                }
                if (level.f_46441_.m_188501_() < ARMOR_DAMAGE_CHANCE) {
                    BreakingHandler.damageArmorPieces(entity, ARMOR_DAMAGE_AMOUNT,
                            EquipmentSlot.HEAD, EquipmentSlot.CHEST,
                            EquipmentSlot.LEGS, EquipmentSlot.FEET);
                }
            }
            return retval;
        }
        return false;
    }

    /**
     * Visits every column from -BREAK_RADIUS to BREAK_RADIUS on x and z at the clicked block's
     * height, so radius 1 gives 3 by 3 = 9 positions including the centre, and radius 2 would give
     * 25.
     */
    private void breakBlocksInArea(Level level, BlockPos centerPos, Player player, ItemStack itemStack) {
        // Break plants in a 3x3 area around the clicked block
        for (int x = -BREAK_RADIUS; x <= BREAK_RADIUS; x++) {
            for (int z = -BREAK_RADIUS; z <= BREAK_RADIUS; z++) {
                BlockPos targetPos = centerPos.m_7918_(x, 0, z);
                BlockState blockState = level.m_8055_(targetPos);

                if (isBreakablePlant(blockState)) {
                    // Drop the block's items and break it
                    level.m_46953_(targetPos, true, player);
                }
            }
        }
    }

    /**
     * Generates the sweep particle effect and sound in front of the player
     */
    private void generateSweepEffect(ServerLevel serverLevel, Player player) {
        // The effect is placed at half of m_20192_ above m_20186_.
        double x = player.m_20185_();
        double y = player.m_20186_() + player.m_20192_() * 0.5;
        double z = player.m_20189_();

        // Get player's look direction
        net.minecraft.world.phys.Vec3 lookDirection = player.m_20154_();

        // Position the particle in front of the player
        double offsetX = lookDirection.f_82479_ * SWEEP_EFFECT_OFFSET;
        double offsetY = 0;
        double offsetZ = lookDirection.f_82481_ * SWEEP_EFFECT_OFFSET;

        // Spawn the sweep particle effect
        serverLevel.m_8767_(
                ParticleTypes.f_123766_,
                x + offsetX, y + offsetY, z + offsetZ,
                1, 0.1, 0.1, 0.1, 0.0
        );

        // Play sweep sound
        serverLevel.m_6263_(
                null,
                x + offsetX, y + offsetY, z + offsetZ,
                SoundEvents.f_12317_,
                SoundSource.PLAYERS,
                1.0f, 1.0f
        );
    }

    private void applyPlantBreakCooldown(Player player, InteractionHand hand) {
        ItemCooldowns cooldowns = player.m_36335_();

        // Reads the stack in the hand again and applies the cooldown only if it is still a
        // machete; the cooldown is keyed on the item, not the single stack.
        ItemStack usedStack = player.m_21120_(hand);
        if (usedStack.m_41720_() instanceof MacheteItem) {
            cooldowns.m_41524_(usedStack.m_41720_(), (int) PLANT_BREAK_COOLDOWN);
        }
    }
}
