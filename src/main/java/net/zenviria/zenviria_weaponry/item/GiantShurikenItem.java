/*
 * Defines a sword-class weapon that sweeps on melee hits and can be held in use and then thrown as
 * a GiantShurikenProjectileEntity. m_7203_ starts the use unless the stack is within one of its
 * m_41776_ limit. m_5551_ turns the held count into a power with getPowerForTime and a speed with
 * calculateProjectileSpeed, spawns one or three projectiles that carry copies of the stack,
 * damages and shrinks the stack, and applies recoil. Melee hits hand off to SweepAttackHandler
 * using the class constants.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.entity.GiantShurikenProjectileEntity;
import net.zenviria.zenviria_weaponry.handler.mechanics.SweepAttackHandler;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class GiantShurikenItem extends SwordItem {
	/**
	 * SWEEP_RANGE through DAMAGE_BY_ENEMY_COUNT go unchanged to
	 * SweepAttackHandler.performSweepAttack in m_7579_, with SWEEP_RANGE cast to float first.
	 */
	public static final double SWEEP_RANGE = 1.5D;
	public static final float BASE_DAMAGE_PERCENT = 0.5f;
	public static final int WEAPON_DAMAGE_PENALTY = 1;
	public static final boolean DAMAGE_BY_ENEMY_COUNT = true;
	/**
	 * The recoil constants are used in m_5551_, scaled by power. At power 1, MAX_RECOIL_DISTANCE
	 * gives a pushback of 0.6 and MAX_XROT_RECOIL_INTENSITY gives a pitch change of 3.5.
	 */
	public static final float MAX_RECOIL_DISTANCE = 0.6f;
	public static final float CROUCH_RECOIL_REDUCTION = 0.3f;
	public static final float VERTICAL_RECOIL_MULTIPLIER = 0.4f;
	public static final float MAX_XROT_RECOIL_INTENSITY = 3.5f;
	/**
	 * MAX_DRAW_DURATION is the divisor in getPowerForTime, so any count of 20 or more reaches full
	 * power. The two speed constants bound calculateProjectileSpeed.
	 */
	public static final int MAX_DRAW_DURATION = 20;
	public static final float MIN_PROJECTILE_SPEED = 0.4f;
	public static final float MAX_PROJECTILE_SPEED = 1.7f;

	public GiantShurikenItem() {
		// The anonymous Tier returns fixed numbers and a repair Ingredient of one Items.f_42484_
		// stack. The 3 and -2.6f are passed to the SwordItem constructor along with it.
		super(new Tier() {
			@Override
			public int m_6609_() {
				return 122;
			}

			@Override
			public float m_6624_() {
				return 4f;
			}

			@Override
			public float m_6631_() {
				return 2f;
			}

			@Override
			public int m_6604_() {
				return 1;
			}

			@Override
			public int m_6601_() {
				return 5;
			}

			@Override
			public Ingredient m_6282_() {
				return Ingredient.m_43927_(new ItemStack(Items.f_42484_));
			}
		}, 3, -2.6f, new Item.Properties());
	}

	@Override
	public int m_8105_(ItemStack itemstack) {
		// m_5551_ subtracts its last argument from this value to get the count it passes to
		// getPowerForTime.
		return 72000;
	}

	@Override
	public UseAnim m_6164_(ItemStack itemstack) {
		return UseAnim.SPEAR;
	}

	@Override
	public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
		// Returns true for SWORD_DIG and false for every other action.
		return toolAction.equals(ToolActions.SWORD_DIG);
	}

	@Override
	public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
		return false;
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack itemStack = player.m_21120_(hand);

		// Check if the item is about to break
		if (itemStack.m_41773_() >= itemStack.m_41776_() - 1) {
			// In this case m_6672_ is not called, so no use begins and the release path in m_5551_
			// has nothing to act on.
			return InteractionResultHolder.m_19100_(itemStack);
		}

		player.m_6672_(hand);
		return InteractionResultHolder.m_19096_(itemStack);
	}

	@Override
	public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
		// super runs first, and its result is returned even when the sweep also runs. The sweep
		// needs both entities to be non-null and the attacker to be a Player.
		boolean retval = super.m_7579_(itemstack, entity, sourceentity);
		if (entity != null && sourceentity != null && sourceentity instanceof Player player) {
			// This is a reference comparison, so only the exact stack object in either hand
			// triggers the sweep, not an equal copy.
			if (player.m_21205_() == itemstack || player.m_21206_() == itemstack) {
				SweepAttackHandler.performSweepAttack(itemstack, entity, player,
						(float) SWEEP_RANGE, BASE_DAMAGE_PERCENT, WEAPON_DAMAGE_PENALTY, DAMAGE_BY_ENEMY_COUNT,
						SoundEvents.f_12317_, // SWEEP_SOUND
						ParticleTypes.f_123766_, // SWEEP_PARTICLE
						nearbyEntity -> SweepAttackHandler.isValidSweepTarget( // Entity condition
								nearbyEntity, entity, player, player.m_20154_()));
			}

			return retval;
		} else {
			// A non-player or null attacker returns false even when super returned true.
			return false;
		}
	}

	@Override
	public void m_5551_(ItemStack itemstack, Level level, LivingEntity entity, int durationUsed) {
		if (entity instanceof Player player) {
			// With the 72000 from m_8105_, a passed value of 71990 gives 10, which getPowerForTime
			// turns into about 0.417. Any result under 5 skips everything.
			int remainingDuration = m_8105_(itemstack) - durationUsed;
			if (remainingDuration >= 5) {
				// Projectiles are spawned and the stack is changed only when level.f_46443_ is
				// false. The else branch only tilts the player's pitch.
				if (!level.f_46443_) {
					float power = getPowerForTime(remainingDuration);
					// Power 0.417 gives a speed of 0.4 + 1.3 × 0.174 ≈ 0.63, and power 1 gives
					// 1.7.
					float speed = calculateProjectileSpeed(power);
					boolean isCreative = player.m_150110_().f_35937_;
					boolean hasMultishot = EnchantmentHelper.m_44843_(Enchantments.f_44959_, itemstack) > 0;
					// A nonzero Enchantments.f_44959_ level throws three projectiles, otherwise
					// one. shotPitches holds one entry per projectile.
					int projectileCount = hasMultishot ? 3 : 1;
					float[] shotPitches = generateShotPitches(level.m_213780_(), projectileCount);
					int pierceLevel = EnchantmentHelper.m_44843_(Enchantments.f_44961_, itemstack);

					// The damage comes before the copies below, so the thrown projectiles hold the
					// stack with this point of damage.
					if (!isCreative) {
						itemstack.m_41622_(1, player, brokenItemStack -> {
							brokenItemStack.m_21190_(entity.m_7655_());
						});
					}

					for (int i = 0; i < projectileCount; i++) {
						GiantShurikenProjectileEntity projectile = new GiantShurikenProjectileEntity(level, player,
								itemstack.m_41777_());

						// The main hand maps to the player's selected index f_35977_, and any
						// other hand maps to 40.
						int slotIndex = entity.m_7655_() == InteractionHand.MAIN_HAND ? player.m_150109_().f_35977_ : 40;
						projectile.setOriginalSlotIndex(slotIndex);

						if (ModUtils.isProjectileCritical(player, power)) {
							projectile.setCritical(true);
						}

						// Adds the stack's Enchantments.f_44961_ level on top of the piercing the
						// projectile already has.
						projectile.setPiercingLevel(projectile.getPiercingLevel() + pierceLevel);

						if (hasMultishot) {
							// In creative every projectile is CREATIVE_ONLY. Otherwise only index
							// 0 can be picked up, and the other two are also tagged
							// IsMultishotClone.
							projectile.f_36705_ = isCreative ? AbstractArrow.Pickup.CREATIVE_ONLY
									: (i == 0 ? AbstractArrow.Pickup.ALLOWED : AbstractArrow.Pickup.DISALLOWED);

							if (i != 0) {
								projectile.getPersistentData().m_128379_("IsMultishotClone", true);
							}

							float spreadAngle = 10f;
							// Index 0 flies straight, index 1 turns -10 degrees and index 2 turns
							// +10 degrees about the m_20289_ vector. 10 degrees becomes about
							// 0.1745 radians below.
							float rotation = i == 0 ? 0 : (i == 1 ? -spreadAngle : spreadAngle);

							Vec3 upVector = player.m_20289_(1.0f);
							Quaternionf rotationQuaternion = new Quaternionf().setAngleAxis(rotation * (float) Math.PI / 180, (float) upVector.f_82479_,
									(float) upVector.f_82480_, (float) upVector.f_82481_);

							Vec3 viewVector = player.m_20252_(1.0f);
							Vector3f rotatedVector = new Vector3f((float) viewVector.f_82479_, (float) viewVector.f_82480_, (float) viewVector.f_82481_)
									.rotate(rotationQuaternion);

							// Only index 0 is moved, to 1.0 along the view vector from the
							// player's m_20185_, m_20188_, m_20189_ position. The side projectiles
							// keep the position the constructor gave them.
							if (i == 0) {
								float forwardOffset = 1.0f;
								Vec3 offset = viewVector.m_82490_(forwardOffset);
								projectile.m_6034_(player.m_20185_() + offset.f_82479_, player.m_20188_() + offset.f_82480_,
										player.m_20189_() + offset.f_82481_);
							}

							projectile.m_6686_(rotatedVector.x(), rotatedVector.y(), rotatedVector.z(), speed, 1.0f);
						} else {
							// For a single throw, pickup is ALLOWED outside creative, and the
							// direction comes from the player's m_146909_ and m_146908_ rotation.
							projectile.f_36705_ = isCreative ? AbstractArrow.Pickup.CREATIVE_ONLY : AbstractArrow.Pickup.ALLOWED;
							projectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0f, speed, 1.0f);
						}

						// This copy, like the constructor copy, is taken after the damage above
						// but before m_41774_ below.
						projectile.setWeaponItem(itemstack.m_41777_());
						level.m_7967_(projectile);

						// Play shoot sound
						SoundEvent shootSound = ForgeRegistries.SOUND_EVENTS
								.getValue(new ResourceLocation("zenviria_weaponry:giant_shuriken_throw"));
						// Falls back to SoundEvents.f_12520_ when the registry has no
						// giant_shuriken_throw entry. Each projectile plays at its own entry from
						// shotPitches.
						level.m_6263_(null, projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_(),
								shootSound != null ? shootSound : SoundEvents.f_12520_, SoundSource.PLAYERS, 1.0f,
								shotPitches[i]);
					}

					// m_41774_ runs once after the loop, so a three-projectile throw still takes
					// only 1 from the stack.
					if (!isCreative) {
						itemstack.m_41774_(1);
					}

					// Gives 0.6 at full power and about 0.25 at power 0.417.
					float recoilDistance = MAX_RECOIL_DISTANCE * power;
					ModUtils.applyRecoil(player, recoilDistance, CROUCH_RECOIL_REDUCTION, VERTICAL_RECOIL_MULTIPLIER);

					player.m_36246_(Stats.f_12982_.m_12902_(this));
				} else {
					float power = getPowerForTime(remainingDuration);
					float xrotRecoil = MAX_XROT_RECOIL_INTENSITY * power;
					// Subtracts 3.5 from m_146909_ at power 1 and about 1.46 at power 0.417.
					player.m_146926_(player.m_146909_() - xrotRecoil);
				}
			}
		}
	}

	/**
	 * Computes (f² + 2f) / 3 with f = duration / 20, capped at 1. A duration of 0 gives 0, 5 gives
	 * 0.1875, 10 gives about 0.417, and 20 or more gives 1.
	 */
	public static float getPowerForTime(int duration) {
		float f = (float) duration / (float) MAX_DRAW_DURATION;
		f = (f * f + f * 2.0F) / 3.0F;
		if (f > 1.0F) {
			f = 1.0F;
		}

		return f;
	}

	/**
	 * The speed is quadratic in power, MIN + (MAX − MIN) · power², so 0 gives 0.4 and 1 gives 1.7,
	 * and low charges stay near the minimum.
	 */
	private float calculateProjectileSpeed(float power) {
		float speedRange = MAX_PROJECTILE_SPEED - MIN_PROJECTILE_SPEED;
		float scaledPower = power * power;
		return MIN_PROJECTILE_SPEED + speedRange * scaledPower;
	}

	/**
	 * Each entry is 1 / (r · 0.5 + 1.8) plus 0.63 or 0.43, where r comes from m_188501_ and the
	 * choice comes from m_188499_. With r = 0 and the 0.63 branch, 1/1.8 + 0.63 ≈ 1.19. A count of
	 * 0 returns an empty array.
	 */
	public static float[] generateShotPitches(RandomSource random, int projectileCount) {
		float[] pitches = new float[projectileCount];
		for (int i = 0; i < projectileCount; i++) {
			boolean highPitch = random.m_188499_();
			pitches[i] = 1.0f / (random.m_188501_() * 0.5f + 1.8f)
					+ (highPitch ? 0.63f : 0.43f);
		}
		return pitches;
	}
}
