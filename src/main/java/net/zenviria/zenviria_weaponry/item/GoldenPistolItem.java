/*
 * Defines a gun item whose client extension picks the holder's arm pose: an aiming pose for the
 * hand holding this stack when that hand is off cooldown and has ammo, otherwise the default ITEM
 * pose. Three config switches decide where ammo can come from: a bullet count stored on a gun
 * stack, a bullets-tagged item held in the other hand, or bullets in the player's inventory. Each
 * stack also gets its own GoldenPistolInventoryCapability.
 */
package net.zenviria.zenviria_weaponry.item;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.item.inventory.GoldenPistolInventoryCapability;
import net.zenviria.zenviria_weaponry.weapons.GunBaseItem;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

public class GoldenPistolItem extends GunBaseItem {
	public GoldenPistolItem() {
		super(new Item.Properties().m_41503_(62).m_41497_(Rarity.COMMON));
	}

	@Override
	public int m_6473_() {
		return 22;
	}

	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		consumer.accept(new IClientItemExtensions() {
			// Only the right arm is changed: each of its two values becomes model.f_102808_'s
			// matching value plus a fixed offset, so the pose follows that part.
			private static final HumanoidModel.ArmPose MAIN_HAND_POSE = HumanoidModel.ArmPose.create("MAIN_HAND", false, (model, entity, arm) -> {
				if (arm == HumanoidArm.RIGHT){
					model.f_102811_.f_104203_ = -1.4279966f + model.f_102808_.f_104203_;
					model.f_102811_.f_104204_ = -0.1f + model.f_102808_.f_104204_;
				}
			});
			// Mirror of MAIN_HAND_POSE for the left arm, with the second offset flipped from -0.1f
			// to 0.1f.
			private static final HumanoidModel.ArmPose OFF_HAND_POSE = HumanoidModel.ArmPose.create("OFF_HAND", false, (model, entity, arm) -> {
				if (arm == HumanoidArm.LEFT){
					model.f_102812_.f_104203_ = -1.4279966f + model.f_102808_.f_104203_;
					model.f_102812_.f_104204_ = 0.1f + model.f_102808_.f_104204_;
				}
			});
			public HumanoidModel.ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack itemStack) {
				ItemStack mainHandStack = entityLiving.m_21120_(InteractionHand.MAIN_HAND);
				ItemStack offHandStack = entityLiving.m_21120_(InteractionHand.OFF_HAND);
				boolean fromInventory = ZenviriaWeaponryCommonConfiguration.AMMOFROMPLAYERINVENTORY.get();
				boolean fromHand = ZenviriaWeaponryCommonConfiguration.AMMOFROMHAND.get();
				boolean fromGun = ZenviriaWeaponryCommonConfiguration.AMMOFROMGUN.get();
				// The stored bulletamount is only read when fromGun is on; otherwise each hand
				// counts as 0 bullets.
				double mainHandBullets = fromGun ? mainHandStack.m_41784_().m_128459_("bulletamount") : 0.0d;
				double offHandBullets = fromGun ? offHandStack.m_41784_().m_128459_("bulletamount") : 0.0d;
				// A held bullets item only counts when fromHand is on, and it supplies ammo to the
				// gun in the opposite hand.
				boolean mainHandHasBulletsTag = mainHandStack.m_204117_(ItemTags.create(new ResourceLocation("zenviria_weaponry:bullets"))) && fromHand;
				boolean offHandHasBulletsTag = offHandStack.m_204117_(ItemTags.create(new ResourceLocation("zenviria_weaponry:bullets"))) && fromHand;
				boolean isMainHandInCooldown = ((Player) entityLiving).m_36335_().m_41519_(mainHandStack.m_41720_());
				boolean isOffHandInCooldown = ((Player) entityLiving).m_36335_().m_41519_(offHandStack.m_41720_());
				boolean hasBulletsInInventory = fromInventory && ((Player) entityLiving).m_150109_().m_204075_(ItemTags.create(new ResourceLocation("zenviria_weaponry:bullets")));
				boolean isCreative = ((Player) entityLiving).m_7500_();
				// If m_6117_ is true, or the main hand holds a CrossbowItem for which m_40932_ is
				// true, ammo is never checked and ITEM is returned.
				if (!((Player) entityLiving).m_6117_() && (!(mainHandStack.m_41720_() instanceof CrossbowItem) || !CrossbowItem.m_40932_(mainHandStack))) {
					// No ammo is needed in creative: only the holding hand's cooldown decides, and
					// this branch always returns.
					if (isCreative) {
						if (itemStack.equals(mainHandStack) && !isMainHandInCooldown) {
							return MAIN_HAND_POSE;
						} else if (itemStack.equals(offHandStack) && !isOffHandInCooldown) {
							return OFF_HAND_POSE;
						} else {
							return HumanoidModel.ArmPose.ITEM;
						}
					} else {
						if (fromGun || fromHand) {
							// Example: fromGun on, main-hand pistol with bulletamount 3, off hand
							// empty. mainHandBullets is 3 but offHandBullets is 0 and no tagged
							// item is held, so this test fails and the next returns MAIN_HAND_POSE
							// unless the main hand is in cooldown.
							if ((mainHandBullets > 0 || offHandHasBulletsTag) && (offHandBullets > 0 || mainHandHasBulletsTag)) {
								// Both main hand and off hand have bullets on gun or bullets in hand.
								if (itemStack.equals(mainHandStack)) {
									if (isMainHandInCooldown) {
										return HumanoidModel.ArmPose.ITEM;
									} else {
										return MAIN_HAND_POSE;
									}
								} else if (itemStack.equals(offHandStack)) {
									if (isOffHandInCooldown) {
										return HumanoidModel.ArmPose.ITEM;
									} else {
										return OFF_HAND_POSE;
									}
								}
							} else if (!itemStack.m_41619_() && itemStack.equals(mainHandStack) && (mainHandBullets > 0 ||
									offHandHasBulletsTag)) {
								if (isMainHandInCooldown) {
									return HumanoidModel.ArmPose.ITEM;
								} else {
									return MAIN_HAND_POSE;
								}
							} else if (!itemStack.m_41619_() && itemStack.equals(offHandStack) && (offHandBullets > 0 ||
									mainHandHasBulletsTag)) {
								if (isOffHandInCooldown) {
									return HumanoidModel.ArmPose.ITEM;
								} else {
									return OFF_HAND_POSE;
								}
							}
						}
					}

					// Reached outside creative when no hand-based ammo returned a pose, including
					// when both hands are loaded but itemStack is in neither hand.
					if (fromInventory && hasBulletsInInventory) {
						if (itemStack.equals(mainHandStack) && !isMainHandInCooldown) {
							return MAIN_HAND_POSE;
						} else if (itemStack.equals(offHandStack) && !isOffHandInCooldown) {
							return OFF_HAND_POSE;
						}
					}

					return HumanoidModel.ArmPose.ITEM;
				} else {
					return HumanoidModel.ArmPose.ITEM;
				}
			}
		});
	}

	@Override
	public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
		// Each stack gets a new capability instance; the nbt argument is not used.
		return new GoldenPistolInventoryCapability();
	}
}
