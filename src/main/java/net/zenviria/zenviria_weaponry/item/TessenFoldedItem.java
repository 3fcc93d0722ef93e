/*
 * Defines the folded form of a tessen as a SwordItem with fixed Tier constants and the
 * minecraft:planks tag as its ingredient. Using it while m_6047_ is true on the player asks
 * ItemSwitchHandler to replace TESSEN_FOLDED with TESSEN and play zenviria_weaponry:tessen_open.
 * TessenItem makes the reverse swap, so the two classes toggle the held item back and forth.
 */
package net.zenviria.zenviria_weaponry.item;

import java.util.Arrays;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.mechanics.ItemSwitchHandler;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

public class TessenFoldedItem extends SwordItem {
    public TessenFoldedItem() {
        super(new Tier() {
            public int m_6609_() {
                return 90;
            }

            public float m_6624_() {
                return 2f;
            }

            public float m_6631_() {
                return -3f;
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
        }, 3, -1.2f, new Item.Properties());
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Only this one enchantment is refused at the table; TessenItem also refuses f_44980_.
        // Every other enchantment falls through to SwordItem's check.
        if (enchantment == Enchantments.f_44981_) {
            return false;
        }
        return super.canApplyAtEnchantingTable(stack, enchantment);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
        // The stack is read before any switch, and that same stack is what the result wraps.
        ItemStack itemStack = entity.m_21120_(hand);

        if (entity.m_6047_()) {
            // The list holds both tessen forms and is passed along with the two 20 values and a
            // trailing null; ItemSwitchHandler decides how they are used.
            List<Item> noCooldownItems = Arrays.asList(ZenviriaWeaponryModItems.TESSEN.get(), ZenviriaWeaponryModItems.TESSEN_FOLDED.get());
            ItemSwitchHandler.switchItem(world, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity, ZenviriaWeaponryModItems.TESSEN_FOLDED.get(), ZenviriaWeaponryModItems.TESSEN.get(), 20, 20, "zenviria_weaponry:tessen_open", noCooldownItems, null);
        }

        // The same m_19098_ result is returned whether or not a switch happened; when m_6047_ is
        // false the call does nothing else.
        return InteractionResultHolder.m_19098_(itemStack);
    }
}
