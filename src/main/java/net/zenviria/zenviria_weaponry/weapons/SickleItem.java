package net.zenviria.zenviria_weaponry.weapons;

import net.zenviria.zenviria_weaponry.handler.mechanics.DisarmHandler;
import net.zenviria.zenviria_weaponry.handler.mechanics.PullTowardsHandler;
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
import net.minecraft.world.level.block.BaseCoralFanBlock;
import net.minecraft.world.level.block.BaseCoralPlantTypeBlock;
import net.minecraft.world.level.block.BaseCoralWallFanBlock;
import net.minecraft.world.level.block.BigDripleafBlock;
import net.minecraft.world.level.block.BigDripleafStemBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.MossBlock;
import net.minecraft.world.level.block.RootsBlock;
import net.minecraft.world.level.block.SporeBlossomBlock;
import net.minecraft.world.level.block.TallGrassBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

/**
 * Sword that cuts plants in a 3x3 ring on use, with a cooldown. On a hit it pulls the attacker
 * toward the target and may disarm the target.
 */
public class SickleItem extends SwordItem {
    private static final float DISARM_CHANCE_SNEAKING = 0.20F; // 20% chance when sneaking
    private static final float DISARM_CHANCE_NORMAL = 0.10F; // 10% chance normally
    /**
     * With the multiplier, disarm chances are 0.10 normally, 0.15 on a normal crit, 0.20 when
     * sneaking and 0.30 on a sneaking crit.
     */
    private static final float CRITICAL_DISARM_MULTIPLIER = 1.5F; // 50% bonus chance on crits
    private static final float BASE_PULL_STRENGTH_ATTACKER = 4.0F;
    private static final float ATTACK_STRENGTH_PULL_MODIFIER = 0.4F; // How much the attack charge affects the pull
    private static final double BASE_MOVEMENT_SPEED = 0.1; // Base movement speed (normal speed)
    private static final float MAX_PULL_DISTANCE = 6.0F; // Maximum distance at which pulling takes effect (in blocks)
    private static final double MAX_PULL_SPEED = 0.6; // Cap for horizontal velocity
    private static final float MAX_VERTICAL_PULL = 2.5F;
    private static final float VERTICAL_PULL_DAMPENING = 0.2F; // Lower = stronger vertical pull
    private static final float PULL_DISTANCE_SCALING = 0.6F;
    private static final int DURABILITY_COST_PULL = 1;
    // Radius for breaking adjacent plants
    public static final int BREAK_RADIUS = 1;
    // Particle effect offset
    public static final float SWEEP_EFFECT_OFFSET = 1.5F;
    // Durability cost for breaking plants
    public static final int BLOCK_BREAK_DURABILITY_COST = 1;
    // Cooldown duration in ticks
    private static final float PLANT_BREAK_COOLDOWN = 10.0F;

    public SickleItem(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        return toolAction.equals(ToolActions.HOE_DIG) || toolAction.equals(ToolActions.SWORD_DIG) || toolAction.equals(ToolActions.SWORD_SWEEP);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return false;
    }

    @Override
    public boolean m_6777_(BlockState state, Level level, BlockPos pos, Player player) {
        if (player.m_7500_()) {
            // Allow breaking both crops and the blocks that can be destroyed by sweep
            return state.m_60734_() instanceof CropBlock || isBreakablePlant(state);
        }
        return true;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        ItemStack itemStack = context.m_43722_();
        InteractionHand hand = context.m_43724_();

        // Ignore use while the player is mid-swing
        if (player != null && player.f_20911_) {
            // FAIL is returned here before the server check, on both sides.
            return InteractionResult.FAIL;
        }

        if (!level.f_46443_ && player != null) {
            ItemCooldowns cooldowns = player.m_36335_();
            
            // Get the specific block state at the clicked position
            BlockState clickedBlockState = level.m_8055_(pos);

            // Only act when the item is off cooldown and the clicked block is a breakable plant
            if (!cooldowns.m_41519_(itemStack.m_41720_()) && isBreakablePlant(clickedBlockState)) {
                player.m_21011_(hand, true);
                breakBlocksInArea(level, pos, player, itemStack);
                // Durability is charged once per use, however many plants were cut, unlike the
                // scythe's per-block cost.
                itemStack.m_41622_(BLOCK_BREAK_DURABILITY_COST, player, e -> e.m_21190_(hand));

                // Generate particle effect
                if (level instanceof ServerLevel serverLevel) {
                    generateSweepEffect(serverLevel, player);
                }

                // Apply cooldown
                applyPlantBreakCooldown(player, hand);

                return InteractionResult.m_19078_(level.m_5776_());
            }
        }
        return InteractionResult.FAIL;
    }

    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
        // Unlike the scythe, a null itemstack is not rejected here.
        if (entity == null || sourceentity == null) {
            return false;
        }

        boolean retval = super.m_7579_(itemstack, entity, sourceentity);

        // Check if the attacker is a player and if the hit was a critical
        boolean isPlayer = sourceentity instanceof Player;
        // For non-players, a crit means the level's f_46441_.m_188501_() came in under 0.05F.
        // Non-players also always count as fully charged and pull at strength 1.0F.
        boolean isCritical = isPlayer ?
                ModUtils.isCritical((Player) sourceentity, entity, ((Player) sourceentity).m_36403_(0.5F)) :
                sourceentity.m_9236_().f_46441_.m_188501_() < 0.05F;

        // Check if the attack is fully charged
        boolean isFullyCharged = isPlayer ? ((Player) sourceentity).m_36403_(0.5F) >= 1.0F : true;

        Level level = entity.m_9236_();
        if (!level.f_46443_) {
            // Apply the pull unless the attacker is sneaking
            if (!sourceentity.m_6144_()) {
                float chargingState = isPlayer ? ((Player) sourceentity).m_36403_(0.5F) : 1.0F;
                applyPull(entity, sourceentity, itemstack, chargingState);
            }
            // Disarm runs whether or not the pull was applied; sneaking only skips the pull and
            // raises the disarm chance.
            applyDisarm(entity, sourceentity, itemstack, isCritical, isFullyCharged);
        }
        return retval;
    }

    /**
     * Nothing happens unless the hit was fully charged. At most one slot is taken: the offhand is
     * tried only when disarmSlot reports nothing taken from the mainhand.
     */
    public void applyDisarm(LivingEntity entity, LivingEntity sourceentity, ItemStack itemstack, boolean isCritical, boolean isFullyCharged) {
        // Only apply disarm if the attack is fully charged
        if (isFullyCharged) {
            // Calculate the base disarm chance (sneaking or not)
            boolean isSneaking = sourceentity.m_6144_();
            float baseDisarmChance = isSneaking ? DISARM_CHANCE_SNEAKING : DISARM_CHANCE_NORMAL;

            // Increase disarm chance if it's a critical hit
            float disarmChance = isCritical ? baseDisarmChance * CRITICAL_DISARM_MULTIPLIER : baseDisarmChance;

            // Apply disarm based on the final chance
            if (entity.m_9236_().f_46441_.m_188501_() < disarmChance) {
                // Try to disarm the mainhand slot
                if (!DisarmHandler.disarmSlot(entity, sourceentity, EquipmentSlot.MAINHAND)) {
                    // If nothing was taken from the mainhand, try the offhand slot
                    DisarmHandler.disarmSlot(entity, sourceentity, EquipmentSlot.OFFHAND);
                }
            }
        }
    }

    /**
     * Binds the sickle's pull constants, including a durability cost of 1, to the shared handler.
     */
    public void applyPull(LivingEntity entity, LivingEntity sourceentity, ItemStack itemstack, float attackStrength) {
        PullTowardsHandler.pullTowardsEnemy(
            entity,
            sourceentity,
            attackStrength,
            itemstack,
            BASE_PULL_STRENGTH_ATTACKER,
            MAX_PULL_DISTANCE,
            MAX_PULL_SPEED,
            ATTACK_STRENGTH_PULL_MODIFIER,
            BASE_MOVEMENT_SPEED,
            MAX_VERTICAL_PULL,
            VERTICAL_PULL_DAMPENING,
            PULL_DISTANCE_SCALING,
            DURABILITY_COST_PULL
        );
    }

    /**
     * Every breakable plant in the 3x3 ring at the clicked height is broken with the player passed
     * along. No durability is charged here; the caller charges once.
     */
    private void breakBlocksInArea(Level level, BlockPos centerPos, Player player, ItemStack itemStack) {
        for (int dx = -BREAK_RADIUS; dx <= BREAK_RADIUS; dx++) {
            for (int dz = -BREAK_RADIUS; dz <= BREAK_RADIUS; dz++) {
                BlockPos targetPos = centerPos.m_7918_(dx, 0, dz);
                BlockState blockState = level.m_8055_(targetPos);

                // Use our central isBreakablePlant method
                if (isBreakablePlant(blockState)) {
                    level.m_46953_(targetPos, true, player);
                }
            }
        }
    }

    private void generateSweepEffect(ServerLevel serverLevel, Player player) {
        double x = player.m_20185_();
        double y = player.m_20186_() + player.m_20192_() * 0.5;
        double z = player.m_20189_();

        Vec3 lookDirection = player.m_20154_();

        // Unlike the scythe, the same 1.5 offset is used on both horizontal axes, with no random
        // height.
        double offsetX = lookDirection.f_82479_ * SWEEP_EFFECT_OFFSET;
        double offsetY = 0.0; // No vertical offset
        double offsetZ = lookDirection.f_82481_ * SWEEP_EFFECT_OFFSET;

        serverLevel.m_8767_(ParticleTypes.f_123766_, 
            x + offsetX, 
            y + offsetY, 
            z + offsetZ, 
            1, 0.1, 0.1, 0.1, 0.0);

        serverLevel.m_6263_(null, 
            x + offsetX, 
            y + offsetY, 
            z + offsetZ, 
            SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    // Helper method to apply cooldown - only modifies sickle items
    private void applyPlantBreakCooldown(Player player, InteractionHand hand) {
        // Use the standard minecraft cooldown mechanism
        ItemCooldowns cooldowns = player.m_36335_();
        ItemStack usedStack = player.m_21120_(hand);
        
        // Only apply cooldown if it's actually a sickle
        if (usedStack.m_41720_() instanceof SickleItem) {
            // One-liner to put the item on cooldown
            cooldowns.m_41524_(usedStack.m_41720_(), (int)PLANT_BREAK_COOLDOWN);
        }
    }

    // Helper method to check if a block is a plant the sickle can cut
    private static boolean isBreakablePlant(BlockState blockState) {
        Block block = blockState.m_60734_();
        
        // The Azalea exclusion wins over every match above, including the BushBlock test.
        return (block instanceof TallGrassBlock ||
                block instanceof DoublePlantBlock ||
                block instanceof CropBlock ||
                block instanceof BigDripleafBlock ||
                block instanceof BigDripleafStemBlock ||
                block instanceof FlowerBlock ||
                block instanceof MossBlock ||
                block == Blocks.f_152543_ ||
                block instanceof RootsBlock ||
                block instanceof SporeBlossomBlock ||
                block instanceof BushBlock ||
                block instanceof BaseCoralPlantTypeBlock ||
                block instanceof BaseCoralFanBlock ||
                block instanceof BaseCoralWallFanBlock ||
                block == BuiltInRegistries.f_256975_.m_7745_(
                    new ResourceLocation("zenviria_shinerite", "shinerite_roots"))) &&
                !(block instanceof AzaleaBlock);
    }
}
