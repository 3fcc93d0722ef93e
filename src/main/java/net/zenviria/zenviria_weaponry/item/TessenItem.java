/*
 * Defines the open tessen, a SwordItem whose Tier differs from the folded form only in m_6631_
 * (-1f against -3f), and which passes -1.8f instead of -1.2f. Its use action does one of two
 * things. When m_6047_ is true on the player, it swaps the tessen for TESSEN_FOLDED. When m_6047_
 * is false and the player is not in battle mode, it calls m_6672_ on the hand, with m_8105_ giving
 * 72000 and m_6164_ giving UseAnim.BLOCK.
 */
package net.zenviria.zenviria_weaponry.item;

import java.util.Arrays;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.mechanics.ItemSwitchHandler;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

public class TessenItem extends SwordItem {
    public TessenItem() {
        super(new Tier() {
            public int m_6609_() {
                return 90;
            }

            public float m_6624_() {
                return 2f;
            }

            public float m_6631_() {
                return -1f;
            }

            public int m_6604_() {
                return 0;
            }

            public int m_6601_() {
                return 15;
            }

            public Ingredient m_6282_() {
                return Ingredient.m_204132_(ItemTags.create(new ResourceLocation("minecraft:planks")));
            }
        }, 3, -1.8f, new Item.Properties());
    }

    @Override
    public int m_8105_(ItemStack itemstack) {
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack itemstack) {
        return UseAnim.BLOCK;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // This refuses two enchantments, one more than TessenFoldedItem refuses; all others defer
        // to SwordItem.
        if (enchantment == Enchantments.f_44980_ || enchantment == Enchantments.f_44981_) {
            return false;
        } else {
            return super.canApplyAtEnchantingTable(stack, enchantment);
        }
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Returning false for every pair keeps Forge from playing the re-equip animation when this
        // stack changes in the hand.
        return false;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
        ItemStack itemStack = entity.m_21120_(hand);

        // When m_6047_ is true, the tessen is swapped for TESSEN_FOLDED with the tessen_closed
        // sound, mirroring TessenFoldedItem.
        if (entity.m_6047_()) {
            List<Item> noCooldownItems = Arrays.asList(ZenviriaWeaponryModItems.TESSEN.get(), ZenviriaWeaponryModItems.TESSEN_FOLDED.get());
            ItemSwitchHandler.switchItem(world, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity, ZenviriaWeaponryModItems.TESSEN.get(), ZenviriaWeaponryModItems.TESSEN_FOLDED.get(), 20, 20, "zenviria_weaponry:tessen_closed", noCooldownItems, null);
        }

        // Checking m_6047_ again means a call that switches never also calls m_6672_. In battle
        // mode, a plain use only returns the stack.
        if (!ModUtils.isEntityInBattleMode(entity) && !entity.m_6047_()) {
            entity.m_6672_(hand);
        }
        return InteractionResultHolder.m_19098_(itemStack);
    }
}
