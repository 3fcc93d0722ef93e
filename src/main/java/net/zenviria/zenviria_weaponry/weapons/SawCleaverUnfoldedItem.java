package net.zenviria.zenviria_weaponry.weapons;

import java.util.Arrays;
import java.util.List;

import net.zenviria.zenviria_weaponry.capability.amount.AmountProvider;
import net.zenviria.zenviria_weaponry.capability.amount.IAmount;
import net.zenviria.zenviria_weaponry.handler.mechanics.ItemSwitchHandler;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;

/**
 * Unfolded form of the saw cleaver. Sneak-use swaps back to the item whose path drops the
 * "_unfolded" suffix. Full-strength hits add distance-scaled bonus damage and may wear down the
 * target's held items.
 */
public class SawCleaverUnfoldedItem extends SwordItem {

	// Configuration constants
	public static final float HELD_ITEM_DAMAGE_CHANCE = 0.6f; // Chance that the target's held items take damage
	public static final int HELD_ITEM_DAMAGE_AMOUNT = 6; // Durability lost to held weapon
	private static final float DISTANCE_BONUS_PER_BLOCK = 0.05f; // 5% additional damage per block
	private static final float CRITICAL_BONUS_MULTIPLIER = 2.0f; // 2x distance bonus on critical hits
	private static final float MAX_BONUS_BLOCKS = 6.0f; // Cap at 6 blocks
	private static final float MIN_DISTANCE_BLOCKS = 2.0f; // Minimum distance for bonus
	
    private static final float DISTANCE_DURABILITY_COST_PER_BLOCK = 0.5f; // 0.5 durability per block
    private static final int BONUS_DURABILITY_COST = 1; // Fixed cost for triggering bonus damage
    
	public SawCleaverUnfoldedItem(Tier tier, int attackDamage, float attacksSpeed, Item.Properties props) {
		super(tier, attackDamage, attacksSpeed, props);
	}

	@Override
	public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
		return false;
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
		ItemStack itemStack = entity.m_21120_(hand);
		if (entity.m_6144_()) {
			ResourceLocation itemId = BuiltInRegistries.f_257033_.m_7981_(itemStack.m_41720_());
			if (itemId != null && itemId.m_135827_().equals("zenviria_weaponry")) {
				
				String path = itemId.m_135815_();
				// Only suffixed paths are reversed. This also keeps the substring below from
				// running on a path shorter than the suffix.
				if (!path.endsWith("_unfolded")) {
		            // No change, return result with the item unchanged
		            return InteractionResultHolder.m_19098_(itemStack);
		        }

				// For example, "iron_saw_cleaver_unfolded" (suffix of 9 characters) becomes
				// "iron_saw_cleaver".
				String targetPath = path.substring(0, path.length() - "_unfolded".length());
				
		        ResourceLocation targetItemId = new ResourceLocation("zenviria_weaponry", targetPath);
		        Item targetItem = BuiltInRegistries.f_257033_.m_7745_(targetItemId);
		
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

				return InteractionResultHolder.m_19096_(itemStack);
			}
		}
	    return InteractionResultHolder.m_19098_(itemStack);
	}

	@Override
	public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
		// The parent runs first so the normal sword durability loss applies before any bonus cost.
		boolean retval = super.m_7579_(itemstack, entity, sourceentity);
		if (entity != null && sourceentity != null) {
			// Determine if it's a critical hit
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
				applyAttackEffects(itemstack, entity, sourceentity, baseDamage, isCritical);
			}
			return retval;
		}
		return false;
	}
	
    /**
     * Order matters: the distance bonus is applied before the held-item roll. The roll happens
     * once per hit and covers both hands together.
     */
    public void applyAttackEffects(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity, 
    		float baseDamage, boolean isCritical) {
    	
        // Calculate and apply distance bonus
        applyDamageBonuses(itemstack, entity, sourceentity, baseDamage, isCritical);

        // Processes held items and damages them
        if (sourceentity.m_9236_().f_46441_.m_188501_() < HELD_ITEM_DAMAGE_CHANCE) {
			ItemStack mainHandItem = entity.m_21205_();
			ItemStack offHandItem = entity.m_21206_();
        	
            // Damage main hand item if present
            if (!mainHandItem.m_41619_()) {
            	// When the stack breaks, the callback broadcasts the break event for that slot.
            	mainHandItem.m_41622_(HELD_ITEM_DAMAGE_AMOUNT, entity, (e) -> {
                    e.m_21166_(EquipmentSlot.MAINHAND);
                });
            }
            
            // Damage off hand item if present
            if (!offHandItem.m_41619_()) {
            	offHandItem.m_41622_(HELD_ITEM_DAMAGE_AMOUNT, entity, (e) -> {
                    e.m_21166_(EquipmentSlot.OFFHAND);
                });
            }
        }
    }
    
    /**
     * Calculates and applies bonus damage and durability loss based on distance from target
     * Bonus is doubled on critical hits, capped at 6 blocks, and starts after 2 blocks
     */
    public void applyDamageBonuses(ItemStack itemstack,LivingEntity entity, LivingEntity sourceentity, float baseDamage, boolean isCritical) {
    	// The returned value is a fraction that is multiplied by baseDamage below, not a flat
    	// damage amount.
    	float bonusDamage = ModUtils.calculateDistanceBonus(
    			sourceentity,
    			entity,
    			isCritical,
    			MAX_BONUS_BLOCKS,
    			MIN_DISTANCE_BLOCKS,
    			DISTANCE_BONUS_PER_BLOCK,
    			CRITICAL_BONUS_MULTIPLIER
    		);
    	
		// With no bonus, no extra damage is dealt and no extra durability is spent.
		if (bonusDamage > 0.0F) {
		    // Apply the bonus damage
			ModUtils.applyBonusDamage(sourceentity, entity, itemstack, bonusDamage * baseDamage);
		    
		    // Calculate the distance for durability loss (before critical multiplier)
		    // Cap at MAX_BONUS_BLOCKS for consistency
		    double horizontalDist = sourceentity.m_20182_().m_82546_(entity.m_20182_()).m_165924_();
		    // The distance is horizontal distance plus the eye-height difference, not
		    // straight-line distance.
		    double verticalDist = Math.abs(sourceentity.m_20188_() - entity.m_20188_());
		    float totalBlocks = (float) Math.min(horizontalDist + verticalDist, MAX_BONUS_BLOCKS);

	        // If the user is a player, apply durability loss
            if (sourceentity instanceof Player) {
            	// Calculate durability cost based on the number of blocks
                float distanceDurabilityCost = totalBlocks * DISTANCE_DURABILITY_COST_PER_BLOCK;
                
                // Round up to an integer
                int totalDurabilityCost = (int) Math.ceil(distanceDurabilityCost);
                // Worked example: 4 blocks horizontal and 1 vertical gives 5, so ceil(5 × 0.5) =
                // 3, plus 1 = 4. The 6-block cap limits the cost to ceil(3) + 1 = 4.
                totalDurabilityCost = totalDurabilityCost + BONUS_DURABILITY_COST; // Additional cost for triggering bonus damage

                // Only players pay this durability. A mob wielder gets the bonus for free.
                itemstack.m_41622_(
                        totalDurabilityCost,
                        sourceentity,
                        p -> p.m_21190_(p.m_7655_())
                    );
            }
        }
    }
}
