/*
 * Defines a pickaxe-based hammer whose player hits can become smash attacks. On each hit, m_7579_
 * runs the parent logic first, then plays a sound when the display name is "[bonk]" in any case.
 * It then calls applySmashLogic, which forwards the constant table to SmashAttackHandler once the
 * player's f_19789_ reaches MIN_FALL_DISTANCE and neither m_20069_() nor m_20077_() holds. Last
 * comes applyAttackEffects, which asks SmashAttackHandler for the knocked-up effect on a critical
 * hit. The constants are shared tuning values read only through those two handler calls.
 */
package net.zenviria.zenviria_weaponry.weapons;

import net.zenviria.zenviria_weaponry.handler.mechanics.SmashAttackHandler;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

public class HammerItem extends PickaxeItem {

	/**
	 * These values are passed by position in applySmashLogic, so that argument list must stay in
	 * the order of SmashAttackHandler's parameters.
	 */
	public static final float DAMAGE_PER_BLOCK = 2.5F;
	public static final float MAX_BONUS_DAMAGE = 75.0F;
	public static final float RESIDUAL_DAMAGE_BASE = 1.0F;
	public static final float RESIDUAL_DAMAGE_PER_BLOCK = 0.2F;
	public static final float MAX_RESIDUAL_DAMAGE = 20.0F;
	public static final float SMASH_RADIUS = 1.5F;
	public static final float MIN_KNOCKBACK_STRENGTH = 0.1F;
	public static final float MAX_KNOCKBACK_STRENGTH = 0.3F;
	public static final float KNOCKBACK_SCALING_FACTOR = 0.02F;
	public static final int PARTICLE_COUNT = 10;
	public static final int CRIT_PARTICLE_COUNT = 10;
	public static final float MIN_FALL_DISTANCE = 2.0F;
	public static final float MAX_EFFECTIVE_FALL_DISTANCE = 150.0F;
	public static final float SHAKE_INTENSITY = 2.5F;
	public static final int SHAKE_RESET_DELAY = 10;
	public static final float ALLY_DAMAGE_MULTIPLIER = 0.1F;
	public static final int SMASH_DURABILITY_DAMAGE_BASE = 1;
	public static final float SMASH_DURABILITY_DAMAGE_PER_BLOCK = 0.5F;
	public static final int SMASH_MAX_DURABILITY_DAMAGE = 1000;
	public static final int KNOCKED_UP_DURATION = 60;
	public static final int KNOCKED_UP_LEVEL = 1;
	public static final float KNOCKED_UP_BASE_CHANCE = 0.1F;
	public static final float KNOCKED_UP_CHANCE_PER_BLOCK = 0.02F;
	/**
	 * Used only by applyAttackEffects for critical hits, apart from the fall-based knocked-up
	 * chance values passed to the smash call.
	 */
	public static final float KNOCKED_UP_CRITICAL_CHANCE = 0.3F;
	public static final int DEPLETION_DURATION = 80;
	public static final int DEPLETION_LEVEL = 0;
	public static final float DEPLETION_CHANCE = 0.5F;
	public static final float DEPLETION_BLOCKS_PER_LEVEL = 40.0F;
	public static final float DEPLETION_TICKS_PER_BLOCK = 8.0F;
	public static final int DEPLETION_MAX_LEVEL = 3;
	public static final int DEPLETION_MAX_DURATION = 1200;
	public static final boolean ENABLE_DEPLETION = true;

	public HammerItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Properties properties) {
		super(tier, attackDamageModifier, attackSpeedModifier, properties);
	}

	@Override
	public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
		// Reports only digging as a pickaxe and sword sweeping. Any other ToolAction is refused.
		return toolAction == ToolActions.PICKAXE_DIG || toolAction == ToolActions.SWORD_SWEEP;
	}

	@Override
	public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
		// These six enchantments are allowed at the table on top of whatever the pickaxe parent
		// accepts.
		if (enchantment == Enchantments.f_44983_ || enchantment == Enchantments.f_44978_ ||
				enchantment == Enchantments.f_44979_ || enchantment == Enchantments.f_44982_ ||
				enchantment == Enchantments.f_44980_ || enchantment == Enchantments.f_44981_) {
			return true;
		}
		return super.canApplyAtEnchantingTable(stack, enchantment);
	}

	@Override
	public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
		// Returning false keeps the re-equip animation from playing when the held stack is
		// replaced by a changed copy.
		return false;
	}

	@Override
	public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
		// The parent runs before the null and type checks, so its effects apply to every attacker.
		// Its result is returned only for a Player attacker, and any other attacker gets false.
		boolean retval = super.m_7579_(itemstack, entity, sourceentity);

		if (entity != null && sourceentity != null && sourceentity instanceof Player player) {
			ModUtils.isCritical(player, entity, player.m_36403_(0.5F));
			float attackStrength = player.m_36403_(0.5F);
			entity.m_9236_();
			// The name is lowercased and then compared ignoring case, so "[BONK]" and "[Bonk]"
			// also play the sound.
			String displayName = itemstack.m_41611_().getString().toLowerCase();
			if(displayName.equalsIgnoreCase("[bonk]")) {
				ModUtils.playSound(entity, "zenviria_weaponry:bonk");
			}
			// Smash logic runs before the critical effect, and both use the same attackStrength,
			// read once after the parent call.
			applySmashLogic(player, entity, itemstack, attackStrength);
			applyAttackEffects(player, entity, itemstack, attackStrength);
	        return retval;
		}
		return false;
	}

	public void applySmashLogic(Player player, LivingEntity entity, ItemStack itemstack, float attackStrength) {
		// With MIN_FALL_DISTANCE at 2.0, an f_19789_ of 1.9 skips the smash and 2.0 triggers it.
		// The raw f_19789_ is passed along with MAX_EFFECTIVE_FALL_DISTANCE.
		if (player.f_19789_ >= MIN_FALL_DISTANCE && !player.m_20069_() && !player.m_20077_()) {
			SmashAttackHandler.applySmashLogic(player, entity, itemstack, attackStrength,
					player.f_19789_,
					DAMAGE_PER_BLOCK,
					MAX_BONUS_DAMAGE,
					RESIDUAL_DAMAGE_BASE,
					RESIDUAL_DAMAGE_PER_BLOCK,
					MAX_RESIDUAL_DAMAGE,
					SMASH_RADIUS,
					MIN_KNOCKBACK_STRENGTH,
					MAX_KNOCKBACK_STRENGTH,
					KNOCKBACK_SCALING_FACTOR,
					PARTICLE_COUNT,
					MAX_EFFECTIVE_FALL_DISTANCE,
					SHAKE_INTENSITY,
					SHAKE_RESET_DELAY,
					ALLY_DAMAGE_MULTIPLIER,
					SMASH_DURABILITY_DAMAGE_BASE,
					SMASH_DURABILITY_DAMAGE_PER_BLOCK,
					SMASH_MAX_DURABILITY_DAMAGE,
					KNOCKED_UP_BASE_CHANCE,
					KNOCKED_UP_CHANCE_PER_BLOCK,
					KNOCKED_UP_DURATION,
					KNOCKED_UP_LEVEL,
					DEPLETION_CHANCE,
					DEPLETION_LEVEL,
					DEPLETION_DURATION,
					DEPLETION_BLOCKS_PER_LEVEL,
					DEPLETION_TICKS_PER_BLOCK,
					DEPLETION_MAX_LEVEL,
					DEPLETION_MAX_DURATION,
					ENABLE_DEPLETION
			);
		}
	}

	/**
	 * Runs on every player hit, even when the fall check in applySmashLogic failed, so a critical
	 * hit can still roll KNOCKED_UP_CRITICAL_CHANCE.
	 */
	public void applyAttackEffects(Player player, LivingEntity entity, ItemStack itemstack, float attackStrength) {
		boolean isCritical = ModUtils.isCritical(player, entity, attackStrength);
		if (isCritical) {
			SmashAttackHandler.applyCriticalKnockedUpEffect(player, entity, KNOCKED_UP_CRITICAL_CHANCE, KNOCKED_UP_DURATION, KNOCKED_UP_LEVEL);
		}
	}
}
