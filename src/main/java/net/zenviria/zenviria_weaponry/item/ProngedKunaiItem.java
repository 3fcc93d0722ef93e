/*
 * Makes a sword-like blade with backstab strikes and a charged throw. m_7203_ and m_6880_ both run
 * BackstabHandler.performRightClickBackstab on a target accepted by BackstabHandler.isBackstab,
 * then pass this item and RIGHT_CLICK_COOLDOWN to m_41524_; the m_41519_ check that both make
 * first reads that entry. m_7579_ runs BackstabHandler.performBackstab when the swing's m_36403_
 * value reaches 1. When m_7203_ makes no backstab it starts a long use, and m_5551_ turns the held
 * ticks into power, power into speed, spawns one or three ProngedKunaiProjectileEntity copies of
 * the stack and applies recoil.
 */
package net.zenviria.zenviria_weaponry.item;

import java.util.List;

import net.zenviria.zenviria_weaponry.entity.ProngedKunaiProjectileEntity;
import net.zenviria.zenviria_weaponry.handler.mechanics.BackstabHandler;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class ProngedKunaiItem extends SwordItem {
    
    /**
     * The four multipliers are mutable statics handed unchanged to both BackstabHandler entry
     * points; which one applies is decided inside BackstabHandler, so changing one here affects
     * melee and right-click backstabs alike.
     */
    public static float BACKSTAB_MULTIPLIER_NORMAL = 2.0f;
    public static float BACKSTAB_MULTIPLIER_SNEAKING = 2.5f;
    public static float BACKSTAB_MULTIPLIER_INVISIBLE = 3.0f;
    public static float BACKSTAB_MULTIPLIER_SNEAKING_INVISIBLE = 3.5f;
    /**
     * Besides the backstab check, this distance places the centre of the target search box in
     * m_7203_ and caps the player-to-target distance in its filter.
     */
    public static double BACKSTAB_MAX_DISTANCE = 2.5; // Distance maximale pour le backstab
    public static double BACKSTAB_MAX_ANGLE = 0.785;    // Angle maximal pour le backstab
    
    public static final float BACKSTAB_DURABILITY_PENALTY = 5.0f; 
    public static final float RIGHT_CLICK_DURABILITY_MULTIPLIER = 2.0f;
    public static final float RIGHT_CLICK_FORWARD_IMPULSE = 0.8f;
    public static final float WEAKNESS_CHANCE = 0.0f;
    public static final int WEAKNESS_DURATION = 60;
    public static final int WEAKNESS_LEVEL = 1;
    /**
     * Ticks given to m_41524_ after each right-click backstab; until they pass, the m_41519_ check
     * makes m_7203_ return m_19098_ and m_6880_ return PASS without striking.
     */
    public static final int RIGHT_CLICK_COOLDOWN = 40;
    public static final float DARKNESS_BONUS = 1.5f;
    public static final float MOVING_TARGET_PENALTY = 0.5f; 
    public static final double GRACE_PERIOD_SECONDS = 0.2;
    public static final float RIGHT_CLICK_DAMAGE_BONUS = 1.0f; 

    /**
     * After a throw, ModUtils.applyRecoil gets MAX_RECOIL_DISTANCE times power,
     * MAX_RECOIL_DISTANCE itself and VERTICAL_RECOIL_MULTIPLIER; in the other branch of m_5551_,
     * MAX_XROT_RECOIL_INTENSITY times power is taken off the view pitch.
     */
    public static final float MAX_RECOIL_DISTANCE = 0.3f;  
    public static final float CROUCH_RECOIL_REDUCTION = 0.3f;
    public static final float VERTICAL_RECOIL_MULTIPLIER = 0.4f;
    public static final float MAX_XROT_RECOIL_INTENSITY = 1.8f;

    /**
     * getPowerForTime reaches 1 after MAX_DRAW_DURATION ticks, and calculateProjectileSpeed maps
     * power 0 to MIN_PROJECTILE_SPEED and power 1 to MAX_PROJECTILE_SPEED.
     */
    public static final int MAX_DRAW_DURATION = 20;
    public static final float MIN_PROJECTILE_SPEED = 0.3f; 
    public static final float MAX_PROJECTILE_SPEED = 2.5f;

    /**
     * The Tier is an anonymous class of fixed values whose m_6282_ builds the repair Ingredient
     * from one Items entry; 3 and -2.2f are SwordItem's damage and speed modifiers, and
     * calculateDamage later reads the first f_22281_ modifier back from the stack.
     */
    public ProngedKunaiItem() {
        super(new Tier() {
            @Override public int m_6609_() { return 122; }  
            @Override public float m_6624_() { return 4f; }  
            @Override public float m_6631_() { return 0f; }  
            @Override public int m_6604_() { return 1; }
            @Override public int m_6601_() { return 5; }
            @Override public Ingredient m_6282_() {
                return Ingredient.m_43927_(new ItemStack(Items.f_42484_));
            }
        }, 3, -2.2f, new Item.Properties());
    }

    /**
     * m_5551_ subtracts the count it receives from this 72000 to get the ticks held, so the charge
     * math depends on this value.
     */
    @Override
    public int m_8105_(ItemStack itemstack) {
        return 72000;  
    }

    @Override
    public UseAnim m_6164_(ItemStack itemstack) {
        return UseAnim.SPEAR; 
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        // Only SWORD_DIG is reported; any other ToolAction, including ones SwordItem would accept,
        // returns false.
        return toolAction.equals(ToolActions.SWORD_DIG);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        if (enchantment == Enchantments.f_44983_) { // Exclut l'enchantement Sweeping Edge
            return false;
        }
        return super.canApplyAtEnchantingTable(stack, enchantment);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // False for every change, so wear or data updates on the held stack do not replay the
        // re-equip animation.
        return false;
    }


    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);
        
        // Returns m_19100_ before any search when m_41773_ is within one of m_41776_; with
        // m_41776_ at 100, a value of 99 blocks both the backstab and the charge.
        if (itemStack.m_41773_() >= itemStack.m_41776_() - 1) {
            return InteractionResultHolder.m_19100_(itemStack);
        }

        Vec3 eyePos = player.m_146892_();
        Vec3 lookVec = player.m_20154_();
        // endPos is the eye position plus the look vector times BACKSTAB_MAX_DISTANCE; eyes at (0,
        // 65, 0) and a unit vector along +x give (2.5, 65, 0).
        Vec3 endPos = eyePos.m_82549_(lookVec.m_82490_(BACKSTAB_MAX_DISTANCE));

        // Inflating the zero-size box by 0.5 gives a one-block cube around endPos, so entities
        // close to the player but away from that point are missed; the filter then drops the
        // player and anything farther than BACKSTAB_MAX_DISTANCE by m_20270_.
        AABB box = new AABB(endPos, endPos).m_82400_(0.5);
        List<LivingEntity> targets = level.m_6443_(
            LivingEntity.class,
            box,
            entity -> entity != player && player.m_20270_(entity) <= BACKSTAB_MAX_DISTANCE
        );

        if (!targets.isEmpty()) {
            // Only the first entity the query returns is tested; if it fails isBackstab, no other
            // candidate is tried and the code falls through to starting the charge.
            LivingEntity target = targets.get(0);
            
            if (BackstabHandler.isBackstab(player, target, BACKSTAB_MAX_DISTANCE, BACKSTAB_MAX_ANGLE)) {
				// A target Player for which m_7500_ holds gets m_19098_: no strike and no charge.
				if (target instanceof Player targetPlayer && targetPlayer.m_7500_()) {
					return InteractionResultHolder.m_19098_(itemStack);
				}
                // When the m_41519_ check holds for this item, control drops to the m_19098_
                // return below, which also skips the charge.
                if (!player.m_36335_().m_41519_(this)) {
                    // Damage, cooldown and swing run only when m_5776_ is false; the other side
                    // returns the same m_19096_ without acting.
                    if (!level.m_5776_()) {
                        // baseDamage adds half the player's f_22281_ attribute to the stack's
                        // modifier; a modifier of 3 and an attribute of 8 give 3 + 4 = 7.
                        float baseDamage = this.calculateDamage(itemStack) + 
							(float)(player.m_21133_(Attributes.f_22281_) / 2);
                        
                        BackstabHandler.performRightClickBackstab(
                            player, target, itemStack, level,
                            baseDamage,
                            BACKSTAB_DURABILITY_PENALTY,
                            RIGHT_CLICK_DURABILITY_MULTIPLIER,
                            RIGHT_CLICK_FORWARD_IMPULSE,
                            WEAKNESS_CHANCE,
                            WEAKNESS_DURATION,
                            WEAKNESS_LEVEL,
                            BACKSTAB_MULTIPLIER_NORMAL,
                            BACKSTAB_MULTIPLIER_SNEAKING,
                            BACKSTAB_MULTIPLIER_INVISIBLE,
                            BACKSTAB_MULTIPLIER_SNEAKING_INVISIBLE,
                            DARKNESS_BONUS,
                            MOVING_TARGET_PENALTY,
                            RIGHT_CLICK_DAMAGE_BONUS
                        );

                        // Set only after the strike, so the m_41519_ check blocks both right-click
                        // paths for the next RIGHT_CLICK_COOLDOWN ticks.
                        player.m_36335_().m_41524_(this, RIGHT_CLICK_COOLDOWN);
						player.m_6674_(hand);
                    }
                    return InteractionResultHolder.m_19096_(itemStack);
                }
                return InteractionResultHolder.m_19098_(itemStack);
            }
        }

        // Reached with no target or a failed isBackstab; the result stays m_19096_ while the long
        // use runs.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(itemStack);
    }

    @Override
    public InteractionResult m_6880_(ItemStack itemstack, Player player, LivingEntity target, InteractionHand hand) {
		Level level = player.m_9236_();
        if (BackstabHandler.isBackstab(player, target, BACKSTAB_MAX_DISTANCE, BACKSTAB_MAX_ANGLE)) {
            if (target instanceof Player targetPlayer && targetPlayer.m_7500_()) {
				return InteractionResult.PASS;
			}
            
            if (!player.m_36335_().m_41519_(this)) {
                if (!level.m_5776_()) {
                    float baseDamage = this.calculateDamage(itemstack) + 
						(float)(player.m_21133_(Attributes.f_22281_) / 2);
                    
                    BackstabHandler.performRightClickBackstab(
                        player, target, itemstack, level,
                        baseDamage,
                        BACKSTAB_DURABILITY_PENALTY,
                        RIGHT_CLICK_DURABILITY_MULTIPLIER,
                        RIGHT_CLICK_FORWARD_IMPULSE,
                        WEAKNESS_CHANCE,
                        WEAKNESS_DURATION,
                        WEAKNESS_LEVEL,
                        BACKSTAB_MULTIPLIER_NORMAL,
                        BACKSTAB_MULTIPLIER_SNEAKING,
                        BACKSTAB_MULTIPLIER_INVISIBLE,
                        BACKSTAB_MULTIPLIER_SNEAKING_INVISIBLE,
                        DARKNESS_BONUS,
                        MOVING_TARGET_PENALTY,
                        RIGHT_CLICK_DAMAGE_BONUS
                    );
                    
                    player.m_36335_().m_41524_(this, RIGHT_CLICK_COOLDOWN);
					player.m_6674_(hand);
                }
                // The result comes from m_19078_ with the level's m_5776_ flag, so each side
                // reports its own value.
                return InteractionResult.m_19078_(level.m_5776_());
            }
        }

        return InteractionResult.PASS;
    }

    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
        if (entity != null && sourceentity != null && sourceentity instanceof Player player) {
            boolean isFullyCharged = player.m_36403_(0.5f) >= 1;
			Level level = entity.m_9236_();

            if (isFullyCharged && BackstabHandler.isBackstab(player, entity, BACKSTAB_MAX_DISTANCE, BACKSTAB_MAX_ANGLE)) {
                // Unlike the right-click paths, this passes no base damage, durability multiplier,
                // impulse or damage bonus, and sets no cooldown, so it can run on every qualifying
                // swing.
                BackstabHandler.performBackstab(
                    player, 
                    entity, 
                    itemstack,
                    level,
                    BACKSTAB_DURABILITY_PENALTY,
                    WEAKNESS_CHANCE,
                    WEAKNESS_DURATION,
                    WEAKNESS_LEVEL,
                    BACKSTAB_MULTIPLIER_NORMAL,
                    BACKSTAB_MULTIPLIER_SNEAKING,
                    BACKSTAB_MULTIPLIER_INVISIBLE,
                    BACKSTAB_MULTIPLIER_SNEAKING_INVISIBLE,
                    DARKNESS_BONUS,
                    MOVING_TARGET_PENALTY
                );
            }

            return super.m_7579_(itemstack, entity, sourceentity);
        }

        return false;
    }

    @Override
    public void m_5551_(ItemStack itemstack, Level level, LivingEntity entity, int durationUsed) {
        if (!(entity instanceof Player)) return;
        Player player = (Player) entity;
    
        int remainingDuration = this.m_8105_(itemstack) - durationUsed;
        // Differences below 5 end the call at once: no wear, no projectile, no item loss and no
        // recoil on either branch.
        if (remainingDuration < 5) return;
    
        float power = getPowerForTime(remainingDuration);
        float speed = calculateProjectileSpeed(power);
    
        if (!level.f_46443_) {
			boolean isCreative = player.m_150110_().f_35937_;
            // Any multishot level gives three projectiles, and the pierce level is added to each
            // projectile's own piercing level.
            boolean hasMultishot = EnchantmentHelper.m_44843_(Enchantments.f_44959_, itemstack) > 0;
			
			int projectileCount = hasMultishot ? 3 : 1;
			float[] shotPitches = generateShotPitches(level.m_213780_(), projectileCount);
			
			int pierceLevel = EnchantmentHelper.m_44843_(Enchantments.f_44961_, itemstack);
			
			// Wear is taken before the copies below, so every thrown kunai carries it.
			if (!isCreative) {
				itemstack.m_41622_(1, player, 
					stack -> stack.m_21190_(entity.m_7655_()));
			}
			
			for (int i = 0; i < projectileCount; i++) {
		    
				// Each projectile is built from the stack as it is after the wear above and before
				// the item is removed after the loop.
				ProngedKunaiProjectileEntity projectile = 
					new ProngedKunaiProjectileEntity(level, player, itemstack.m_41777_());
				
				// Main-hand throws record the inventory's f_35977_ value, and off-hand throws the
				// fixed index 40, as the projectile's original slot.
				int slotIndex = entity.m_7655_() == InteractionHand.MAIN_HAND 
					? player.m_150109_().f_35977_ : 40;
				projectile.setOriginalSlotIndex(slotIndex);

				
				if (ModUtils.isProjectileCritical(player, power)) {
					projectile.setCritical(true);
				}
				
				projectile.setPiercingLevel(projectile.getPiercingLevel() + pierceLevel);
				
				// With multishot, only the centre projectile (i == 0) can be picked up outside
				// creative; the side ones are DISALLOWED and tagged IsMultishotClone, so three
				// projectiles give back one kunai.
				if (hasMultishot) {
					projectile.f_36705_ = isCreative ? AbstractArrow.Pickup.CREATIVE_ONLY 
						 : (i == 0 ? AbstractArrow.Pickup.ALLOWED 
						 : AbstractArrow.Pickup.DISALLOWED);
			
					if (i != 0) {
						projectile.getPersistentData().m_128379_("IsMultishotClone", true);
					}
				
					float spreadAngle = 10.0f;
					// i = 0 flies straight, i = 1 is turned -10 degrees and i = 2 +10 degrees
					// about the player's m_20289_ vector, with 10 degrees becoming about 0.1745
					// radians; a fourth index would also get +10.
					float rotation = i == 0 ? 0 : (i == 1 ? -spreadAngle : spreadAngle);
				
					Vec3 upVector = player.m_20289_(1.0F);
					Quaternionf rotationQuaternion = new Quaternionf()
						.setAngleAxis(rotation * (float) Math.PI / 180.0f, 
							(float) upVector.f_82479_, 
							(float) upVector.f_82480_, 
							(float) upVector.f_82481_);
					Vec3 viewVector = player.m_20252_(1.0F);
					Vector3f rotatedVector = new Vector3f((float) viewVector.f_82479_, 
						(float) viewVector.f_82480_, 
						(float) viewVector.f_82481_).rotate(rotationQuaternion);
					
					// Only the centre projectile is moved one block along the view vector from the
					// player's m_20185_, m_20188_, m_20189_ position; the side ones keep the
					// position set by the constructor.
					if (i == 0) {
						float forwardOffset = 1.0f;
						Vec3 offset = viewVector.m_82490_(forwardOffset);
						projectile.m_6034_(
							player.m_20185_() + offset.f_82479_, 
							player.m_20188_() + offset.f_82480_, 
							player.m_20189_() + offset.f_82481_
						);
					}
					projectile.m_6686_(rotatedVector.x(), rotatedVector.y(), rotatedVector.z(), speed, 1.0f);
				} else {
					projectile.f_36705_ = isCreative 
						? AbstractArrow.Pickup.CREATIVE_ONLY 
						: AbstractArrow.Pickup.ALLOWED;
					// A single throw is aimed from the player's m_146909_ and m_146908_ rotations
					// rather than a rotated vector, at the same speed.
					projectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0f, speed, 1.0f);
				}
				
				projectile.setWeaponItem(itemstack.m_41777_());
				
				level.m_7967_(projectile);
				
				
				// The sound is looked up by id for each projectile; if the registry returns null,
				// SoundEvents.f_12520_ plays instead, at that index's drawn pitch.
				SoundEvent shootSound = ForgeRegistries.SOUND_EVENTS.getValue(
					new ResourceLocation("zenviria_weaponry:pronged_kunai_throw")
				);
				level.m_6263_(
					null, 
					projectile.m_20185_(), 
					projectile.m_20186_(), 
					projectile.m_20189_(),
					shootSound != null ? shootSound : SoundEvents.f_12520_,
					SoundSource.PLAYERS, 
					1.0f, 
					shotPitches[i]
				);
			}
            
            // One item is removed after all projectiles spawn, so a multishot throw of three costs
            // a single kunai.
            if (!isCreative) {
                itemstack.m_41774_(1);
            }
            
            // Recoil scales linearly with power: a full charge gives 0.3, and a 10-tick charge
            // about 0.125.
            float recoilDistance = MAX_RECOIL_DISTANCE * power;
            ModUtils.applyRecoil(player, recoilDistance, MAX_RECOIL_DISTANCE, VERTICAL_RECOIL_MULTIPLIER);
            
            player.m_36246_(Stats.f_12982_.m_12902_(this));
        } else {
            // No projectile in this branch; the view pitch is only reduced by 1.8 times power
            // through m_146926_, about 0.75 for a 10-tick charge.
            float xrotRecoil = MAX_XROT_RECOIL_INTENSITY * power;
            player.m_146926_(player.m_146909_() - xrotRecoil);
        }
    }
    
    /**
     * The ratio c = duration / MAX_DRAW_DURATION becomes (c * c + 2 * c) / 3, capped at 1: 0 ticks
     * give 0, 5 give 0.1875, 10 give 0.4167, and 20 or more give 1.
     */
    public static float getPowerForTime(int duration) {
        float charge = ((float) duration / MAX_DRAW_DURATION);
        charge = (charge * charge + charge * 2) / 3;
        return Math.min(charge, 1.0f);
    }
        
    /**
     * Speed grows with the square of power, so low charges stay slow: power 0.5 gives 0.3 + 2.2 *
     * 0.25 = 0.85.
     */
    private float calculateProjectileSpeed(float power) {
        float speedRange = MAX_PROJECTILE_SPEED - MIN_PROJECTILE_SPEED;
        float scaledPower = power * power;
        return MIN_PROJECTILE_SPEED + (speedRange * scaledPower);
    }
    
    public static float[] generateShotPitches(RandomSource random, int projectileCount) {
        float[] pitches = new float[projectileCount];

        for (int i = 0; i < projectileCount; i++) {
            boolean highPitch = random.m_188499_();
            // Each pitch is 1 / (r * 0.5 + 1.8) plus 0.63 or 0.43, chosen by the m_188499_ draw; r
            // = 0 with the higher offset gives about 0.556 + 0.63 = 1.186.
            pitches[i] = 1.0f / (random.m_188501_() * 0.5f + 1.8f) + (highPitch ? 0.63f : 0.43f);
        }

        return pitches;
    }
    
    /**
     * Takes the first main-hand f_22281_ modifier on the stack and returns its m_22218_ value, or
     * 1.0f when there is none; any further modifiers for that attribute are ignored.
     */
    private float calculateDamage(ItemStack itemStack) {
        AttributeModifier modifier = itemStack.m_41638_(EquipmentSlot.MAINHAND)
            .get(Attributes.f_22281_)
            .stream()
            .findFirst()
            .orElse(null);
        
        return modifier != null ? (float) modifier.m_22218_() : 1.0f;
    }
}
