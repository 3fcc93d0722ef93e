/*
 * Defines a GunBaseItem whose client extension picks, per hand, either a custom aiming arm pose or
 * the plain ITEM pose. The choice depends on three ammo-source config flags, each stack's
 * bulletamount tag value, bullet-tagged items in either hand or the inventory, creative mode and
 * item cooldowns. The pose method keeps no state and rereads all of these on each call, so the
 * order of its early returns decides which rule wins. Each stack also gets its own
 * IronScattergunInventoryCapability.
 */
package net.zenviria.zenviria_weaponry.item;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.item.inventory.IronScattergunInventoryCapability;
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

public class IronScattergunItem extends GunBaseItem {

    public IronScattergunItem() {
        // Every scattergun uses the same properties: 350 passed to m_41503_, and COMMON rarity.
        super(new Item.Properties().m_41503_(350).m_41497_(Rarity.COMMON));
    }

    @Override
    public int m_6473_() {
        return 14;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // Acts only for the right arm. It sets f_102811_'s f_104203_ and f_104204_ to fixed
            // offsets plus the matching fields of f_102808_, so the arm follows that part; false
            // is the two-handed flag.
            private static final HumanoidModel.ArmPose MAIN_HAND_POSE = HumanoidModel.ArmPose.create("MAIN_HAND", false, (model, entity, arm) -> {
				if (arm == HumanoidArm.RIGHT) {
					model.f_102811_.f_104203_ = -1.4279966F + model.f_102808_.f_104203_;
                    model.f_102811_.f_104204_ = -0.1F + model.f_102808_.f_104204_;
					}
            });

            // Mirror of MAIN_HAND_POSE for the left arm, with the sideways offset flipped to +0.1.
            private static final HumanoidModel.ArmPose OFF_HAND_POSE = HumanoidModel.ArmPose.create("OFF_HAND", false, (model, entity, arm) -> {
				if (arm == HumanoidArm.LEFT) {
					model.f_102812_.f_104203_ = -1.4279966F + model.f_102808_.f_104203_;
                    model.f_102812_.f_104204_ = 0.1F + model.f_102808_.f_104204_;
					}
            });

            @Override
            public HumanoidModel.ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack itemStack) {
                // Both hands are read because one hand's ammo can come from a bullet-tagged item
                // held in the other.
                ItemStack mainHandStack = entityLiving.m_21120_(InteractionHand.MAIN_HAND);
                ItemStack offHandStack = entityLiving.m_21120_(InteractionHand.OFF_HAND);

                boolean fromInventory = ZenviriaWeaponryCommonConfiguration.AMMOFROMPLAYERINVENTORY.get();
                boolean fromHand = ZenviriaWeaponryCommonConfiguration.AMMOFROMHAND.get();
                boolean fromGun = ZenviriaWeaponryCommonConfiguration.AMMOFROMGUN.get();

                // With fromGun off both counts are 0, so the later bullets > 1 tests can pass only
                // through the hand tags; a count of exactly 1 also fails them.
                double mainHandBullets = fromGun ? (double) mainHandStack.m_41784_().m_128459_("bulletamount") : 0;
                double offHandBullets = fromGun ? (double) offHandStack.m_41784_().m_128459_("bulletamount") : 0;

                // Each flag is false whenever fromHand is off; a tagged item here counts as ammo
                // for the opposite hand.
                boolean mainHandHasBulletsTag = mainHandStack.m_204117_(ItemTags.create(new ResourceLocation("zenviria_weaponry:bullets"))) && fromHand;
                boolean offHandHasBulletsTag = offHandStack.m_204117_(ItemTags.create(new ResourceLocation("zenviria_weaponry:bullets"))) && fromHand;

                // Precondition: entityLiving must be a Player, since this cast is unchecked.
                Player player = (Player) entityLiving;
                boolean isMainHandInCooldown = player.m_36335_().m_41519_(mainHandStack.m_41720_());
                boolean isOffHandInCooldown = player.m_36335_().m_41519_(offHandStack.m_41720_());
                boolean hasBulletsInInventory = fromInventory && player.m_150109_().m_204075_(ItemTags.create(new ResourceLocation("zenviria_weaponry:bullets")));

                boolean isCreative = player.m_7500_();

                // Checked first, ahead of the creative and ammo rules: returns ITEM whenever
                // m_6117_ is true or the main hand holds a crossbow that passes m_40932_.
                if (player.m_6117_() || (mainHandStack.m_41720_() instanceof CrossbowItem && CrossbowItem.m_40932_(mainHandStack))) {
                    return HumanoidModel.ArmPose.ITEM;
                }

                // Creative mode skips all ammo checks but still respects cooldowns. If itemStack
                // equals both hand stacks, the main-hand test wins because it runs first.
                if (isCreative) {
                    if (itemStack.equals(mainHandStack) && !isMainHandInCooldown) {
                        return MAIN_HAND_POSE;
                    }
                    if (itemStack.equals(offHandStack) && !isOffHandInCooldown) {
                        return OFF_HAND_POSE;
                    }
                    return HumanoidModel.ArmPose.ITEM;
                }

                // When both hands have ammo, each gets its pose unless its item is on cooldown.
                // Example: fromGun on, main bulletamount 3, off 0, no tagged items: the combined
                // test fails, and the branch below gives only the main hand its pose.
                if (fromGun || fromHand) {
                    if ((mainHandBullets > 1 || offHandHasBulletsTag) && (offHandBullets > 1 || mainHandHasBulletsTag)) {
                        if (itemStack.equals(mainHandStack)) {
                            return isMainHandInCooldown ? HumanoidModel.ArmPose.ITEM : MAIN_HAND_POSE;
                        } else if (itemStack.equals(offHandStack)) {
                            return isOffHandInCooldown ? HumanoidModel.ArmPose.ITEM : OFF_HAND_POSE;
                        }
                    } else if (!itemStack.m_41619_()) {
                        if (itemStack.equals(mainHandStack) && (mainHandBullets > 1 || offHandHasBulletsTag)) {
                            return isMainHandInCooldown ? HumanoidModel.ArmPose.ITEM : MAIN_HAND_POSE;
                        } else if (itemStack.equals(offHandStack) && (offHandBullets > 1 || mainHandHasBulletsTag)) {
                            return isOffHandInCooldown ? HumanoidModel.ArmPose.ITEM : OFF_HAND_POSE;
                        }
                    }
                }

                // Inventory ammo needs no per-hand count: any hand not on cooldown gets its pose.
                if (fromInventory && hasBulletsInInventory) {
                    if (itemStack.equals(mainHandStack) && !isMainHandInCooldown) {
                        return MAIN_HAND_POSE;
                    }
                    if (itemStack.equals(offHandStack) && !isOffHandInCooldown) {
                        return OFF_HAND_POSE;
                    }
                }

                return HumanoidModel.ArmPose.ITEM;
            }
        });
    }


    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        // Returns a new capability object for each stack; the nbt argument is not read.
        return new IronScattergunInventoryCapability();
    }

}
