/*
 * A wooden sword with its own Tier: 120, 4F, -3F, 0 and 15, repaired with anything in the
 * minecraft:planks item tag, plus the values 3 and -2.8f. Using it starts a BLOCK-animated use
 * that can last up to 72000, but only outside ModUtils battle mode. Both use branches return
 * CONSUME with the held stack. A hit runs the sword logic first, cancels damage between players
 * and against mobs that are not targeting the attacker, and then plays the bokken_hit sound.
 */
package net.zenviria.zenviria_weaponry.item;

import javax.annotation.Nonnull;

import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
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
import net.minecraft.world.phys.AABB;

public class BokkenItem extends SwordItem {

    public BokkenItem() {
        super(new Tier() {
            @Override
            public int m_6609_() {
                return 120;
            }

            @Override
            public float m_6624_() {
                return 4F;
            }

            @Override
            public float m_6631_() {
                return -3F;
            }

            @Override
            public int m_6604_() {
                return 0;
            }

            @Override
            public int m_6601_() {
                return 15;
            }

            @Override
            public Ingredient m_6282_() {
                return Ingredient.m_204132_(ItemTags.create(new ResourceLocation("minecraft:planks")));
            }
        }, 3, -2.8f, new Item.Properties());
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
        // These five Enchantments constants are refused at the table; any other enchantment is
        // decided by SwordItem.
        if (enchantment == Enchantments.f_44978_ ||
                enchantment == Enchantments.f_44979_ ||
                enchantment == Enchantments.f_44977_ ||
                enchantment == Enchantments.f_44981_ ||
                enchantment == Enchantments.f_44982_) {
            return false;
        }
        return super.canApplyAtEnchantingTable(stack, enchantment);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Always false, so swapping or updating the held stack never replays the re-equip
        // animation.
        return false;
    }

    @Override
    @Nonnull
    public AABB getSweepHitBox(@Nonnull ItemStack stack, @Nonnull Player player, @Nonnull Entity target) {
        // Reads only the target's box, widened by 2.0 on x and z and by 0.25 on y; the stack and
        // player arguments are not used.
        return target.m_20191_().m_82377_(2.0D, 0.25D, 2.0D);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player entity, InteractionHand hand) {
        // The returned stack is discarded; each return statement below fetches the held stack
        // again.
        entity.m_21120_(hand);
        // In battle mode no use is started, yet CONSUME is still returned, so the click counts as
        // handled without any blocking.
        if (!ModUtils.isEntityInBattleMode(entity)){
            entity.m_6672_(hand);
            return new InteractionResultHolder<>(InteractionResult.CONSUME, entity.m_21120_(hand));
        } else {
            return new InteractionResultHolder<>(InteractionResult.CONSUME, entity.m_21120_(hand));
        }
    }

    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
        boolean retval = super.m_7579_(itemstack, entity, sourceentity);
        // Called after the superclass hit logic; a missing target or attacker returns false,
        // discarding super's result and skipping both the damage cancel and the sound.
        if (entity == null || sourceentity == null) return false;

        boolean isCritical = sourceentity instanceof Player && ModUtils.isCritical((Player) sourceentity, entity, ((Player) sourceentity).m_36403_(0.5f));
        boolean isFullyCharged = sourceentity instanceof Player && ((Player) sourceentity).m_36403_(0.5f) >= 1;

        entity.m_9236_();

        // A Player target is always spared, while a Mob is spared only when its m_5448_ is not the
        // attacker. For example, a zombie already targeting the attacker takes damage, but a mob
        // with no target (m_5448_ null) does not. Non-player attackers never cancel.
        if (sourceentity instanceof Player && (entity instanceof Player || entity instanceof Mob mob && mob.m_5448_() != sourceentity)) {
            ModUtils.cancelDamage(entity, sourceentity);
        }

        // Plays on every hit with both entities present, whether or not damage was cancelled.
        ModUtils.playSound(entity, "zenviria_weaponry:bokken_hit");

        return retval;
    }
}
