/*
 * Makes a dyeable gun item whose client extension chooses the third-person arm pose. getArmPose
 * reads three configuration flags, and each one turns on one way of finding ammo: the
 * "bulletamount" value in a held stack's tag, an item in the zenviria_weaponry:bullets tag held in
 * the other hand, or such an item anywhere in the player's inventory. It returns MAIN_HAND_POSE or
 * OFF_HAND_POSE for the rendered stack when an enabled source finds ammo and that hand's item is
 * not on cooldown. Otherwise it returns HumanoidModel.ArmPose.ITEM. Each stack is given its own
 * ShineritePistolInventoryCapability.
 */
package net.zenviria.zenviria_weaponry.item;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.dyeable.IDyeableItem;
import net.zenviria.zenviria_weaponry.item.inventory.ShineritePistolInventoryCapability;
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

public class ShineritePistolItem extends GunBaseItem implements IDyeableItem {
    public ShineritePistolItem() {
        super(new Item.Properties().m_41503_(626).m_41497_(Rarity.COMMON));
    }

    @Override
    public int getDefaultColor() {
        return -1;
    }

    public int m_6473_() {
        return 16;
    }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // Changes only the right arm. Its two rotation values copy those of f_102808_ plus
            // fixed offsets, so the arm's angle follows that part; a call for the left arm leaves
            // the model untouched.
            private static final HumanoidModel.ArmPose MAIN_HAND_POSE = HumanoidModel.ArmPose.create("MAIN_HAND", false, (model, entity, arm) -> {
                if (arm == HumanoidArm.RIGHT) {
                    model.f_102811_.f_104203_ = -1.4279966F + model.f_102808_.f_104203_;
                    model.f_102811_.f_104204_ = -0.1F + model.f_102808_.f_104204_;
                }
            });
            // Mirror of MAIN_HAND_POSE for the left arm, with the second offset +0.1 instead of
            // -0.1.
            private static final HumanoidModel.ArmPose OFF_HAND_POSE = HumanoidModel.ArmPose.create("OFF_HAND", false, (model, entity, arm) -> {
                if (arm == HumanoidArm.LEFT) {
                    model.f_102812_.f_104203_ = -1.4279966F + model.f_102808_.f_104203_;
                    model.f_102812_.f_104204_ = 0.1F + model.f_102808_.f_104204_;
                }
            });

            // The checks run in a fixed priority: item use or a charged crossbow first, then
            // creative mode, then gun and hand ammo, then inventory ammo. The first check that
            // returns wins, and every miss ends in ITEM.
            public HumanoidModel.ArmPose getArmPose(LivingEntity entityLiving,
                    InteractionHand hand, ItemStack itemStack) {
                ItemStack mainHandStack = entityLiving.m_21120_(InteractionHand.MAIN_HAND);
                ItemStack offHandStack = entityLiving.m_21120_(InteractionHand.OFF_HAND);

                boolean fromInventory = ZenviriaWeaponryCommonConfiguration.AMMOFROMPLAYERINVENTORY.get();
                boolean fromHand = ZenviriaWeaponryCommonConfiguration.AMMOFROMHAND.get();
                boolean fromGun = ZenviriaWeaponryCommonConfiguration.AMMOFROMGUN.get();

                // When fromGun is off, both counts stay 0, which leaves only the hand tags and the
                // inventory able to enable a pose.
                double mainHandBullets = fromGun ? mainHandStack.m_41784_().m_128459_("bulletamount") : 0;
                double offHandBullets = fromGun ? offHandStack.m_41784_().m_128459_("bulletamount") : 0;

                // Each flag can be true only with fromHand on. The checks below pair it with the
                // opposite hand, treating a bullet-tagged item in one hand as ammo for the item in
                // the other.
                boolean mainHandHasBulletsTag = mainHandStack.m_204117_(ItemTags.create(new ResourceLocation("zenviria_weaponry:bullets"))) && fromHand;
                boolean offHandHasBulletsTag = offHandStack.m_204117_(ItemTags.create(new ResourceLocation("zenviria_weaponry:bullets"))) && fromHand;

                Player player = (Player) entityLiving;
                boolean isMainHandInCooldown = player.m_36335_().m_41519_(mainHandStack.m_41720_());
                boolean isOffHandInCooldown = player.m_36335_().m_41519_(offHandStack.m_41720_());
                // The inventory search is skipped when fromInventory is off, because && stops at
                // the first false operand.
                boolean hasBulletsInInventory = fromInventory && player.m_150109_().m_204075_(ItemTags.create(new ResourceLocation("zenviria_weaponry:bullets")));

                boolean isCreative = player.m_7500_();

                // This runs before the creative check, so this case gives ITEM for every player.
                if (player.m_6117_() || (mainHandStack.m_41720_() instanceof CrossbowItem && CrossbowItem.m_40932_(mainHandStack))) {
                    return HumanoidModel.ArmPose.ITEM;
                }

                // Creative players need no ammo; only the matching hand's cooldown decides the
                // pose.
                if (isCreative) {
                    if (itemStack.equals(mainHandStack) && !isMainHandInCooldown) {
                        return MAIN_HAND_POSE;
                    }
                    if (itemStack.equals(offHandStack) && !isOffHandInCooldown) {
                        return OFF_HAND_POSE;
                    }
                    return HumanoidModel.ArmPose.ITEM;
                }

                if (fromGun || fromHand) {
                    // This branch means both hands are ready. Example: fromGun is on, the main
                    // hand's bulletamount is 3, the off hand's is 0, and the main hand holds no
                    // bullet-tagged item. The second half is then false, so the else branch below
                    // judges the main hand alone and gives MAIN_HAND_POSE if it is not on
                    // cooldown.
                    if ((mainHandBullets > 0 || offHandHasBulletsTag) && (offHandBullets > 0 || mainHandHasBulletsTag)) {
                        if (itemStack.equals(mainHandStack)) {
                            if (isMainHandInCooldown) {
                                return HumanoidModel.ArmPose.ITEM;
                            }
                            return MAIN_HAND_POSE;
                        }
                        if (itemStack.equals(offHandStack)) {
                            if (isOffHandInCooldown) {
                                return HumanoidModel.ArmPose.ITEM;
                            }
                            return OFF_HAND_POSE;
                        }
                    } else if (!itemStack.m_41619_()) {
                        if (itemStack.equals(mainHandStack) && (mainHandBullets > 0 || offHandHasBulletsTag)) {
                            if (isMainHandInCooldown) {
                                return HumanoidModel.ArmPose.ITEM;
                            }
                            return MAIN_HAND_POSE;
                        } else if (itemStack.equals(offHandStack) && (offHandBullets > 0 || mainHandHasBulletsTag)) {
                            if (isOffHandInCooldown) {
                                return HumanoidModel.ArmPose.ITEM;
                            }
                            return OFF_HAND_POSE;
                        }
                    }
                }

                // Reached whenever no earlier branch returned, including when fromGun and fromHand
                // are both off.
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
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag compound) {
        // Every call returns a new capability object, so no two stacks share one.
        return new ShineritePistolInventoryCapability();
    }
}
