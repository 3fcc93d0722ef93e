/*
 * Gives a sword two right-click actions that share one item cooldown, so each blocks the other
 * until it expires. Used while sprinting on the ground, it adds forward velocity and hurts every
 * non-allied living entity in a short cone ahead, then starts a 40-tick cooldown and costs one
 * durability. Used on a bamboo, sugar cane, grass or double-plant block, it breaks every such
 * block in the 3x3 layer around the clicked one. All effects run only on the server.
 */
package net.zenviria.zenviria_weaponry.weapons;

import java.util.List;

import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BambooSaplingBlock;
import net.minecraft.world.level.block.BambooStalkBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.SugarCaneBlock;
import net.minecraft.world.level.block.TallGrassBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Sword that dashes forward with a slash when used while sprinting on the ground, and cuts the
 * bamboo, sugar cane, grass and tall plants around a clicked one.
 */
public class KatanaItem extends SwordItem {
    // Dash: blocks before movement speed and knockback resistance scale it, its cap, the slash
    // reach, the facing cosine a target must pass, the share of attack damage, cooldown in ticks.
    public static final float DASH_DISTANCE = 1.0F;
    public static final float MAX_DASH_DISTANCE = 2.5F;
    public static final double DASH_HIT_RANGE = 2.5;
    /**
     * 0.65 is the cosine of about 49°, so a target's eyes must lie within that angle of the look
     * direction.
     */
    public static final double DOT_PRODUCT_THRESHOLD = 0.65;
    public static final float DASH_DAMAGE_MULTIPLIER = 0.6F;
    public static final int DASH_COOLDOWN = 40;
    // Plant cutting: blocks around the clicked one (1 is 3x3) and cooldown in ticks.
    public static final int BREAK_RADIUS = 1;
    public static final int PLANT_BREAK_COOLDOWN = 10;

    public KatanaItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    /**
     * Returning false keeps the hand from replaying the equip animation each time the stack's
     * durability or tag changes, such as after every dash.
     */
    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return false;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Fails with no effect while the cooldown runs, or unless the player is sprinting and on
        // the ground, so a dash can't be started from standing or in mid-air.
        if (player.m_36335_().m_41519_(this) || !player.m_20142_() || !player.m_20096_()) {
            return InteractionResultHolder.m_19100_(stack);
        }
        // Movement, damage, cooldown and durability are applied only on the server; the client
        // only swings and reports the result.
        if (!level.m_5776_()) {
            // The direction keeps the look's pitch: the movement uses only its horizontal part,
            // but the slash cone tilts with it.
            Vec3 direction = player.m_20154_().m_82541_();
            applyDashMovement(player, direction);
            ModUtils.playSound(player, "zenviria_weaponry:katana_slash");
            // The slash runs after the velocity change, but velocity moves the player only on a
            // later tick, so targets are measured from where the player stands now.
            applyDashSlash(level, player, direction);
            player.m_36335_().m_41524_(this, DASH_COOLDOWN);
            stack.m_41622_(1, player, p -> p.m_21190_(hand));
        }
        player.m_21011_(hand, true);
        return InteractionResultHolder.m_19096_(stack);
    }

    private void applyDashMovement(Player player, Vec3 direction) {
        // Movement speed over 0.1, the player's base walk value, scales the dash; sprinting at
        // 0.13 gives 1.3.
        double speedMultiplier = Math.max(0.1, player.m_21133_(Attributes.f_22279_) / 0.1);
        double knockbackResistance = ModUtils.getKnockbackResistance(player);
        // Knockback resistance removes 1.4 times its value from the factor: at resistance 0.5, a
        // speed multiplier of 1.3 gives 1.3 × 0.3 = 0.39. From about 0.72 the result turns
        // negative and the 0.2 floor applies. With no resistance, the 2.5 cap is reached at speed
        // 0.25.
        double distance = Math.max(0.2, Math.min(DASH_DISTANCE * speedMultiplier * (1.0 - knockbackResistance * 1.4), MAX_DASH_DISTANCE));
        // The distance is added to the horizontal velocity rather than moving the player directly.
        player.m_20256_(player.m_20184_().m_82520_(direction.f_82479_ * distance, 0, direction.f_82481_ * distance));
        // Marks the player so the server sends the new velocity to its client; otherwise the
        // client would not see the push.
        player.f_19864_ = true;
    }

    private void applyDashSlash(Level level, Player player, Vec3 direction) {
        Vec3 startPos = player.m_20182_().m_82520_(0, player.m_20192_() * 0.5, 0);
        // The inflated box only gathers candidates; the exact distance and angle tests follow in
        // the loop.
        List<LivingEntity> entities = level.m_6443_(LivingEntity.class, player.m_20191_().m_82400_(DASH_HIT_RANGE),
                e -> e != player && e.m_6084_() && !ModUtils.isAlliedEntity(player, e));
        // With attack damage 7, each target takes 4.2, and every target that passes the tests is
        // hit, with no limit on how many.
        float damage = (float) player.m_21133_(Attributes.f_22281_) * DASH_DAMAGE_MULTIPLIER;
        Holder<DamageType> damageType = level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(DamageTypes.f_268464_);
        for (LivingEntity target : entities) {
            Vec3 toTarget = target.m_146892_().m_82546_(startPos);
            // Distance and angle run from half eye height to each target's eyes. When hurt returns
            // false, for example while the target is still invulnerable, the cut sound is skipped.
            if (toTarget.m_82553_() <= DASH_HIT_RANGE && toTarget.m_82541_().m_82526_(direction) > DOT_PRODUCT_THRESHOLD
                    && target.m_6469_(new DamageSource(damageType, player), damage)) {
                ModUtils.playSound(target, "zenviria_weaponry:katana_slash_cut");
            }
        }
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        ItemStack stack = context.m_43722_();
        // Returns PASS when there is no player, the cooldown runs, or the clicked block is not a
        // plant this item cuts, so other handling can take place.
        if (player == null || player.m_36335_().m_41519_(this) || !isCuttablePlant(level.m_8055_(pos))) {
            return InteractionResult.PASS;
        }
        if (!level.f_46443_) {
            player.m_21011_(context.m_43724_(), true);
            // Only the clicked block's height is scanned: the 3x3 square including the clicked
            // block, each cuttable block destroyed with drops and credited to the player.
            for (int x = -BREAK_RADIUS; x <= BREAK_RADIUS; x++) {
                for (int z = -BREAK_RADIUS; z <= BREAK_RADIUS; z++) {
                    BlockPos targetPos = pos.m_7918_(x, 0, z);
                    if (isCuttablePlant(level.m_8055_(targetPos))) {
                        level.m_46953_(targetPos, true, player);
                    }
                }
            }
            // Costs one durability per use, however many plants fell.
            stack.m_41622_(1, player, p -> p.m_21190_(context.m_43724_()));
            if (level instanceof ServerLevel serverLevel) {
                // Particle and sound sit 1.5 blocks ahead of the player horizontally, at half eye
                // height.
                Vec3 look = player.m_20154_();
                double x = player.m_20185_() + look.f_82479_ * 1.5;
                double y = player.m_20186_() + player.m_20192_() * 0.5;
                double z = player.m_20189_() + look.f_82481_ * 1.5;
                serverLevel.m_8767_(ParticleTypes.f_123766_, x, y, z, 1, 0.1, 0.1, 0.1, 0.0);
                serverLevel.m_6263_(null, x, y, z, SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
            }
            // This is the same item cooldown the dash checks, so a cut also delays a dash by half
            // a second.
            player.m_36335_().m_41524_(this, PLANT_BREAK_COOLDOWN);
        }
        // Success on the client so the hand swings there, consume on the server.
        return InteractionResult.m_19078_(level.m_5776_());
    }

    @Override
    public boolean m_6777_(BlockState state, Level level, BlockPos pos, Player player) {
        // In survival, any block can be broken while holding this; in creative, only the cuttable
        // plants can, so left-clicking other blocks leaves them intact.
        return !player.m_7500_() || isCuttablePlant(state);
    }

    private boolean isCuttablePlant(BlockState state) {
        Block block = state.m_60734_();
        return block instanceof BambooStalkBlock || block instanceof BambooSaplingBlock || block instanceof SugarCaneBlock
                || block instanceof TallGrassBlock || block instanceof DoublePlantBlock;
    }
}
