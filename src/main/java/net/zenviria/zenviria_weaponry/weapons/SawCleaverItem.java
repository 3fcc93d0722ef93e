package net.zenviria.zenviria_weaponry.weapons;

import java.util.Arrays;
import java.util.List;

import net.zenviria.zenviria_weaponry.capability.amount.AmountProvider;
import net.zenviria.zenviria_weaponry.capability.amount.IAmount;
import net.zenviria.zenviria_weaponry.handler.mechanics.DisablerHandler;
import net.zenviria.zenviria_weaponry.handler.mechanics.ItemSwitchHandler;
import net.zenviria.zenviria_weaponry.handler.mechanics.SweepAttackHandler;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

/**
 * Folded form of the saw cleaver. Sneak-use swaps it for the registry item named
 * "<path>_unfolded", and full-strength hits disable the items of the target and of the mobs swept
 * around it.
 */
public class SawCleaverItem extends SwordItem {

	// Configuration constants
	public static final double SWEEP_RANGE = 2.0; // 2 blocks in each direction
	public static final float BASE_DAMAGE_PERCENT = 0.6f; // 60% of the main attack damage
	public static final int WEAPON_DAMAGE_PENALTY = 1; // Damage taken to held weapon
	public static final boolean DAMAGE_BY_ENEMY_COUNT = true; // Sweep damage depends on the number of enemies hit
	public static final int NON_SHIELD_DISABLE_TICKS = 60; // 3 seconds for non-shield items and weapons that do not have disable functionality
	public static final int DISABLABLE_ITEM_DISABLE_TICKS = 100; // 5 seconds for shields and disablable weapons

	public SawCleaverItem(Tier tier, int attackDamage, float attacksSpeed, Item.Properties props) {
		super(tier, attackDamage, attacksSpeed, props);
	}

	@Override
	public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
		// Every other tool action answers false, including the sword sweep, so vanilla sweeping
		// does not run on top of the custom sweep in performSweepAttackWithDisable.
		return toolAction.equals(ToolActions.SWORD_DIG);
	}

	/**
	 * The fold switch replaces the held item in place, so returning false keeps that swap from
	 * replaying the lower-and-raise animation.
	 */
	@Override
	public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
		return false; // Never play the re-equip animation
	}

	@Override
	public boolean canDisableShield(ItemStack stack, ItemStack shield, LivingEntity entity, LivingEntity attacker) {
		return true; // This weapon CAN disable shields
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
		ItemStack itemStack = entity.m_21120_(hand);
		// Only a sneaking right-click folds or unfolds. Any other use passes, so the hand falls
		// through to normal handling.
		if (entity.m_6144_()) {
			ResourceLocation itemId = BuiltInRegistries.f_257033_.m_7981_(itemStack.m_41720_());
			if (itemId != null && itemId.m_135827_().equals("zenviria_weaponry")) {
				
				String path = itemId.m_135815_();
				// Stops a second suffix from being added, such as "_unfolded_unfolded".
				if (path.endsWith("_unfolded")) {
		            // No change, return result with the item unchanged
		            return InteractionResultHolder.m_19098_(itemStack);
		        }

				String targetPath = path;
				// For example, "iron_saw_cleaver" becomes "iron_saw_cleaver_unfolded" in the same
				// namespace.
				targetPath += "_unfolded";
				
		        ResourceLocation targetItemId = new ResourceLocation("zenviria_weaponry", targetPath);
		        Item targetItem = BuiltInRegistries.f_257033_.m_7745_(targetItemId);
		                
		        // A lookup of a missing key in the item registry returns its default air item,
		        // which is what an empty stack holds.
		        if (targetItem == ItemStack.f_41583_.m_41720_()) {
		            // The item wasn't found in the registry
		            return InteractionResultHolder.m_19098_(itemStack);
		        }

		        // Tags exempt from the switch cooldown
				List<ResourceLocation> excludedTags = Arrays.asList(
						new ResourceLocation("zenviria_weaponry:saw_cleavers"),
			            new ResourceLocation("zenviria_weaponry:saw_cleavers_unfolded")
					);

				// Determine sound based on material
			    String soundPath = (path.contains("wooden") || path.contains("stone")) 
			        ? "zenviria_weaponry:switch_alt" 
			        : "zenviria_weaponry:switch";

			    // Perform item switch with cooldowns
				ItemSwitchHandler.switchItem(
					world,
					entity.m_20185_(),
					entity.m_20186_(),
					entity.m_20189_(),
					entity,
					itemStack.m_41720_(),
					targetItem,
					30,  // cooldownTicks
					30,  // shieldTicks
					soundPath,
					null,
					excludedTags
				);

		        // Consume only after the switch has been requested. Every early exit above passes
		        // instead.
		        return InteractionResultHolder.m_19096_(itemStack);
			}
		}
	    return InteractionResultHolder.m_19098_(itemStack);
	}

	@Override
	public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
		// The parent runs first so the normal sword durability loss always applies. Both null
		// checks below only guard the extra effects.
		boolean retval = super.m_7579_(itemstack, entity, sourceentity);
		if (entity != null && sourceentity != null) {
			// Determine if it's a critical hit for both players and entities
			boolean isPlayer = sourceentity instanceof Player;
			boolean isCritical = isPlayer 
					? ModUtils.isCritical((Player) sourceentity, entity, ((Player) sourceentity).m_36403_(0.5f))
					: sourceentity.m_9236_().f_46441_.m_188501_() < 0.05f; // 5% crit chance for mobs
			
			// Only allow full power strikes for both players and entities
			boolean isFullyCharged = isPlayer 
				? ((Player) sourceentity).m_36403_(0.5f) >= 1.0
				: true; // Mobs always strike at full power
			
			// Get base damage from capability or attributes
			float baseDamage = sourceentity.getCapability(AmountProvider.AMOUNT)
				.map(IAmount::getDamage)
				.orElse((float) sourceentity.m_21133_(Attributes.f_22281_));
			
			// Apply special mechanics only for fully charged attacks
			if (isFullyCharged) {
				applyAttackEffects(itemstack, entity, sourceentity, baseDamage, isCritical, isFullyCharged);
			}
			return retval;
		}
		return false;
	}
	
	public void applyAttackEffects(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity, 
			float baseDamage, boolean isCritical, boolean isFullyCharged) {
		entity.m_21223_();
		// Only disable for fully charged attacks
		if (isFullyCharged) {
			// Disable item for target
			applyItemDisable(entity);

			// Perform 360 degree sweep attack with disabling for players
			if (sourceentity instanceof Player player) {
				// Only players sweep. A mob wielder disables just the entity it hit.
				performSweepAttackWithDisable(itemstack, entity, player);
			}
		}
	}
	
	/**
	 * Runs the shared sweep first, then disables the items of every valid target in a cube around
	 * the hit entity. The look angle is read when the predicates run.
	 */
	private void performSweepAttackWithDisable(ItemStack itemstack, LivingEntity entity, Player player) {
		// Use the SweepAttackHandler with our disable callback
		SweepAttackHandler.performSweepAttack(
			itemstack,
			entity,
			player,
			(float) SWEEP_RANGE,              // sweep range
			BASE_DAMAGE_PERCENT,      // base damage percent
			WEAPON_DAMAGE_PENALTY,    // damage cost to held weapon
			DAMAGE_BY_ENEMY_COUNT,    // damage based on enemy count
			SoundEvents.f_12317_, // Sound effect
			ParticleTypes.f_123766_, // Particle effect
			// Custom target validation
			target -> SweepAttackHandler.isValidSweepTarget(target, entity, player, player.m_20154_())
		);
		
		// Apply disable to the targets around the hit entity
		Level level = entity.m_9236_();
		// With SWEEP_RANGE 2.0 the box spans 4 blocks on each axis, centred on the struck entity
		// rather than on the player.
		AABB sweepBB = new AABB(
			entity.m_20182_().m_82520_(-SWEEP_RANGE, -SWEEP_RANGE, -SWEEP_RANGE),
			entity.m_20182_().m_82520_(SWEEP_RANGE, SWEEP_RANGE, SWEEP_RANGE)
		);
		
		// This applies the same validity test as the sweep call, so disabling follows that
		// handler's target rules.
		List<LivingEntity> nearbyTargets = level.m_6443_(LivingEntity.class, sweepBB, 
			target -> SweepAttackHandler.isValidSweepTarget(target, entity, player, player.m_20154_()));
		
		for (LivingEntity target : nearbyTargets) {
			applyItemDisable(target);
		}
	}
	
	/**
	 * The item in use takes priority over held items. Otherwise the main hand is checked first,
	 * and the off hand only when the main hand is empty, so at most one item is affected per call.
	 * Durations are 100 ticks (5 s) or 60 ticks (3 s) at 20 ticks per second.
	 */
	public void applyItemDisable(LivingEntity entity) {
		// Check if the target is actively using an item
		if (entity.m_6117_()) {
			ItemStack activeItem = entity.m_21211_();
			
			// If there's an active item
			if (!activeItem.m_41619_()) {
				// Check if it's a disablable weapon or shield
				if (DisablerHandler.isDisablableItem(activeItem)) {
					DisablerHandler.disableShieldOrWeapon(entity, DISABLABLE_ITEM_DISABLE_TICKS);
				} 
				// If it's any other item except a plain shield, disable it
				else if (!(activeItem.m_41720_() instanceof ShieldItem)) {
					// A ShieldItem that isDisablableItem rejects gets no disable from this method.
					DisablerHandler.disableActiveItem(entity, NON_SHIELD_DISABLE_TICKS);
				}
			}
		} 
		// If not actively using an item, check the held items
		else {
			ItemStack mainHandItem = entity.m_21205_();
			ItemStack offHandItem = entity.m_21206_();
			
			// Check main hand first
			if (!mainHandItem.m_41619_()) {
				if (DisablerHandler.isDisablableItem(mainHandItem)) {
					DisablerHandler.disableShieldOrWeapon(entity, DISABLABLE_ITEM_DISABLE_TICKS);
				} else if (!(mainHandItem.m_41720_() instanceof ShieldItem)) {
					DisablerHandler.disableActiveItem(entity, NON_SHIELD_DISABLE_TICKS);
				}
			} 
			else if (!offHandItem.m_41619_()) {
				if (DisablerHandler.isDisablableItem(offHandItem)) {
					DisablerHandler.disableShieldOrWeapon(entity, DISABLABLE_ITEM_DISABLE_TICKS);
				} else if (!(offHandItem.m_41720_() instanceof ShieldItem)) {
					DisablerHandler.disableActiveItem(entity, NON_SHIELD_DISABLE_TICKS);
				}
			}
		}
	}
}
