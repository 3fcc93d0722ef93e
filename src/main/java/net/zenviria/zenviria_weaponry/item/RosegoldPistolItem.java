/*
 * Defines a gun item whose m_41503_ value is picked at construction from whether another mod is
 * loaded, and whose client-side arm pose raises the holding arm only when ammo is available and
 * that hand is not on cooldown. Ammo can come from three config-selected sources: a bulletamount
 * value stored on a held stack, a bullets-tagged item in the other hand, or a bullets-tagged item
 * anywhere in the inventory. Creative players skip the ammo checks. Each stack also gets its own
 * RosegoldPistolInventoryCapability.
 */
package net.zenviria.zenviria_weaponry.item;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.item.inventory.RosegoldPistolInventoryCapability;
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
import net.minecraftforge.fml.ModList;

public class RosegoldPistolItem extends GunBaseItem{

	/**
	 * getConditionalUses runs once here, so the value is fixed for this item instance from
	 * construction on.
	 */
	public RosegoldPistolItem() {
		super(new Item.Properties().m_41503_(getConditionalUses()).m_41497_(Rarity.COMMON));
	}
	/**
	 * Must be static because it is called inside the super(...) argument, before the instance
	 * exists; it returns 225 when a mod with id cavesanddepths is loaded and 725 otherwise.
	 */
	private static int getConditionalUses() {
		if(ModList.get().isLoaded("cavesanddepths")) {
			return 225;
		}
		return 725;
	}

	@Override
	public int m_6473_() {
		return 22;
	}

	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		// Registers one client extension whose only override is getArmPose; the two poses are
		// static fields, so they are built once and reused on every call.
		consumer.accept(new IClientItemExtensions() {
			// Acts only when the arm being posed is RIGHT: two rotation fields of f_102811_ are
			// set to fixed offsets plus the same fields of f_102808_, so that part follows
			// f_102808_'s rotation.
			private static final HumanoidModel.ArmPose MAIN_HAND_POSE = HumanoidModel.ArmPose.create("MAIN_HAND", false, (model, entity, arm) -> {
				if (arm == HumanoidArm.RIGHT) {
					model.f_102811_.f_104203_ = -1.4279966F + model.f_102808_.f_104203_;
					model.f_102811_.f_104204_ = -0.1F + model.f_102808_.f_104204_;
				}
			});
			// Mirrors MAIN_HAND_POSE for the LEFT arm and part f_102812_, with the second offset's
			// sign flipped to 0.1F.
			private static final HumanoidModel.ArmPose OFF_HAND_POSE = HumanoidModel.ArmPose.create("OFF_HAND", false, (model, entity, arm) -> {
				if (arm == HumanoidArm.LEFT) {
					model.f_102812_.f_104203_ = -1.4279966F + model.f_102808_.f_104203_;
					model.f_102812_.f_104204_ = 0.1F + model.f_102808_.f_104204_;
				}
			});

			@Override
			public HumanoidModel.ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack itemStack) {
		        ItemStack mainHandStack = entityLiving.m_21120_(InteractionHand.MAIN_HAND);
		        ItemStack offHandStack = entityLiving.m_21120_(InteractionHand.OFF_HAND);

		        // The config flags are read on every call, so changed values affect the very next
		        // pose decision.
		        boolean fromInventory = ZenviriaWeaponryCommonConfiguration.AMMOFROMPLAYERINVENTORY.get();
		        boolean fromHand = ZenviriaWeaponryCommonConfiguration.AMMOFROMHAND.get();
		        boolean fromGun = ZenviriaWeaponryCommonConfiguration.AMMOFROMGUN.get();

		        // A hand's stored bullets come from the bulletamount tag value only when fromGun
		        // is set; otherwise they count as 0 whatever is stored.
		        double mainHandBullets = fromGun ? mainHandStack.m_41784_().m_128459_("bulletamount") : 0;
		        double offHandBullets = fromGun ? offHandStack.m_41784_().m_128459_("bulletamount") : 0;

		        // Loose ammo counts only if fromHand is set and the stack is in
		        // zenviria_weaponry:bullets, and ammo in one hand readies the gun in the other
		        // hand.
		        boolean mainHandHasBulletsTag = mainHandStack.m_204117_(ItemTags.create(new ResourceLocation("zenviria_weaponry:bullets"))) && fromHand;
		        boolean offHandHasBulletsTag = offHandStack.m_204117_(ItemTags.create(new ResourceLocation("zenviria_weaponry:bullets"))) && fromHand;

		        Player player = (Player) entityLiving;

		        // Cooldown is looked up by each hand stack's m_41720_; a hand on cooldown gets
		        // plain ITEM even when it has ammo.
		        boolean isMainHandInCooldown = player.m_36335_().m_41519_(mainHandStack.m_41720_());
		        boolean isOffHandInCooldown = player.m_36335_().m_41519_(offHandStack.m_41720_());

		        // The && short-circuits, so the inventory is searched only when fromInventory is
		        // set.
		        boolean hasBulletsInInventory = fromInventory && player.m_150109_().m_204075_(ItemTags.create(new ResourceLocation("zenviria_weaponry:bullets")));
		        boolean isCreative = player.m_7500_();

				// While m_6117_ is true, or the main-hand stack is a CrossbowItem for which
				// CrossbowItem.m_40932_ holds, no custom pose is used and ITEM is returned.
				if (!player.m_6117_() && (!(mainHandStack.m_41720_() instanceof CrossbowItem) || !CrossbowItem.m_40932_(mainHandStack))) {
					// Creative players ignore ammo: the hand holding this stack is raised unless
					// on cooldown, and a stack in neither hand gets ITEM.
					if (isCreative) {
						if (itemStack.equals(mainHandStack) && !isMainHandInCooldown) {
							return MAIN_HAND_POSE;
						} else if (itemStack.equals(offHandStack) && !isOffHandInCooldown) {
							return OFF_HAND_POSE;
						} else {
							return HumanoidModel.ArmPose.ITEM;
						}
					} else {
						// Example: a main-hand pistol with bulletamount 0 and a bullets-tagged
						// off-hand item under fromHand makes only the main hand ready, so the
						// inner branch raises just the main hand.
						if (fromGun || fromHand) {
							// Unless both hands have ammo ready, only a hand that can fire is raised
							if (!((mainHandBullets > 0 || offHandHasBulletsTag) && (offHandBullets > 0 || mainHandHasBulletsTag))) {
								if (!itemStack.m_41619_()) {
									if (itemStack.equals(mainHandStack) && (mainHandBullets > 0 || offHandHasBulletsTag)) {
										if (isMainHandInCooldown) {
											return HumanoidModel.ArmPose.ITEM;
										} else {
											return MAIN_HAND_POSE;
										}
									} else if (itemStack.equals(offHandStack) && (offHandBullets > 0 || mainHandHasBulletsTag)) {
										if (isOffHandInCooldown) {
											return HumanoidModel.ArmPose.ITEM;
										} else {
											return OFF_HAND_POSE;
										}
									}
								}
							} else if (itemStack.equals(mainHandStack)) {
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
						}
						
						// Reached when gun and hand sources are off or found no ready hand; any
						// bullets-tagged inventory item then lets a non-cooldown hand be raised.
						if(fromInventory) {
							if (hasBulletsInInventory) {
								if (itemStack.equals(mainHandStack) && !isMainHandInCooldown) {
									return MAIN_HAND_POSE;
								} else if (itemStack.equals(offHandStack) && !isOffHandInCooldown) {
									return OFF_HAND_POSE;
								}
							}
						}
						
						return HumanoidModel.ArmPose.ITEM;
					}
				} else {
					return HumanoidModel.ArmPose.ITEM;
				}
			}
		});
	}
	@Override
	public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag compound) {
		return new RosegoldPistolInventoryCapability();
	}
}
