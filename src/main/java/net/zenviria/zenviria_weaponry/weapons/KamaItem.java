/*
 * Defines a sword that, on a fully charged hit by a player, has a 15% chance to deal extra damage
 * scaled by how many armor pieces the target wears, at a durability cost. m_7579_ makes the roll
 * and calls applyArmorPiercingDamage, which gets the piece count from countArmorPieces and a base
 * damage from the attacker's AmountProvider capability, falling back to calculateDamage, which
 * reads the stack's attribute modifiers. Piercing runs before the superclass hit handling, whose
 * result is returned. Non-player attackers skip all of this.
 */
package net.zenviria.zenviria_weaponry.weapons;

import net.zenviria.zenviria_weaponry.capability.amount.AmountProvider;
import net.zenviria.zenviria_weaponry.capability.amount.IAmount;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

public class KamaItem extends SwordItem {
    // Paramètres de dégâts
    public static final float ARMOR_BONUS_PERCENTAGE = 0.02f; // 2% par pièce d'armure
    /**
     * The per-piece fraction of base damage is 0.02 normally and 0.05 on a critical, so four
     * pieces give 8% or 20%.
     */
    public static final float CRITICAL_BONUS_PERCENTAGE = 0.05f; // 5% par pièce en critique
    /**
     * Targets whose armor attribute is at or below 2.0 take no piercing damage.
     */
    public static final float MINIMUM_ARMOR_VALUE = 2.0f;
    public static final float ARMOR_PIERCING_CHANCE = 0.15f; // 15%

    // Paramètres de durabilité
    public static final int BASE_ARMOR_PENALTY_DURABILITY = 6;
    /**
     * The durability cost is 6 plus 6 per armor piece, ranging from 12 for one piece to 30 for
     * four.
     */
    public static final int ARMOR_PIECE_PENALTY_DURABILITY = 6;

    public KamaItem(Tier tier, int attackDamageBonus, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamageBonus, attackSpeed, properties);
    }


    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return false;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Blocks f_44983_ before consulting the superclass, the same exclusion the hook sword
        // makes.
        return enchantment != Enchantments.f_44983_ && super.canApplyAtEnchantingTable(stack, enchantment);
    }

    @Override
    public InteractionResult m_6880_(ItemStack itemstack, Player player, LivingEntity target, InteractionHand hand) {
        // Always passes, so this item adds nothing to that interaction callback.
        return InteractionResult.PASS; // Aucune interaction spécifique
    }

    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
        if (entity == null || sourceentity == null) {
            return false;
        }

        // Non-player attackers get only the superclass result, with no piercing roll.
        if (!(sourceentity instanceof Player player)) {
            return super.m_7579_(itemstack, entity, sourceentity);
        }
        // The strength value is read twice with the same 0.5F argument, and full charge means at
        // least 1.0.
        boolean isFullyCharged = player.m_36403_(0.5F) >= 1.0F;
        boolean isCritical = ModUtils.isCritical(player, entity, player.m_36403_(0.5F));
        Level level = entity.m_9236_();

        if (isFullyCharged) {
            // The 0.15 roll happens only on a fully charged swing.
            if (level.f_46441_.m_188501_() < ARMOR_PIERCING_CHANCE) {
                applyArmorPiercingDamage(itemstack, entity, player, isCritical);
            }
        }

        return super.m_7579_(itemstack, entity, sourceentity);
    }

    public void applyArmorPiercingDamage(ItemStack itemstack, LivingEntity target, LivingEntity attacker, boolean isCritical) {
        int armorPieces = countArmorPieces(target);
        float armorValue = (float) target.m_21133_(Attributes.f_22284_);

        // The early exit covers unarmored targets and weak armor, e.g. a single piece giving an
        // armor value of 2.0 gets nothing.
        if (armorPieces == 0 || armorValue <= MINIMUM_ARMOR_VALUE) {
            return;
        }

        // Récupère les dégâts de base depuis la capability
        float baseDamage = attacker.getCapability(AmountProvider.AMOUNT).map(amount -> ((IAmount) amount).getDamage()).orElse(calculateDamage(itemstack));
        float percentagePerPiece = isCritical ? CRITICAL_BONUS_PERCENTAGE : ARMOR_BONUS_PERCENTAGE;
        // Example: base 7.0 with three pieces on a critical gives 7.0 × (3 × 0.05) = 1.05 extra
        // damage.
        float piercingDamage = baseDamage * (armorPieces * percentagePerPiece);

        // Calcul de la durabilité
        int durabilityPenalty = BASE_ARMOR_PENALTY_DURABILITY + (armorPieces * ARMOR_PIECE_PENALTY_DURABILITY);

        Level level = target.m_9236_();
        // ModUtils.applyPiercingDamage deals the damage before the effects and the durability cost
        // are applied.
        ModUtils.applyPiercingDamage(attacker, target, itemstack, piercingDamage);

        // Effects run only when m_5776_ is false, which is what the ServerLevel cast relies on:
        // one particle raised by half of m_20206_ and a sound at the target's position.
        if (!level.m_5776_()) {
            ServerLevel serverLevel = (ServerLevel) level;
            serverLevel.m_8767_(ParticleTypes.f_123766_,
                    target.m_20185_(),
                    target.m_20186_() + target.m_20206_() * 0.5,
                    target.m_20189_(),
                    1, 0, 0, 0, 0);

            level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                    SoundEvents.f_12313_,
                    SoundSource.PLAYERS, 1.0F, 1.0F);
        }

        // Applique les dégâts de durabilité
        if (attacker instanceof Player player) {
            // Only players pay the penalty, charged to itemstack, and the callback passes
            // EquipmentSlot.MAINHAND to m_21166_.
            itemstack.m_41622_(durabilityPenalty, attacker, (e) -> {
                e.m_21166_(EquipmentSlot.MAINHAND);
            });
        }
    }


    public int countArmorPieces(LivingEntity entity) {
        int count = 0;
        // Checks the four armor slots and counts the non-empty ones, so the result is 0 to 4.
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            ItemStack armor = entity.m_6844_(slot);
            if (!armor.m_41619_()) {
                count++;
            }
        }
        return count;
    }
    public float calculateDamage(ItemStack itemStack) {
        // Takes the first f_22281_ modifier from the main-hand modifiers, and with none uses 1.0
        // as the base damage.
        AttributeModifier modifier = itemStack.m_41638_(EquipmentSlot.MAINHAND)
                .get(Attributes.f_22281_)
                .stream()
                .findFirst()
                .orElse(null);
        return modifier != null ? (float) modifier.m_22218_() : 1.0f;
    }
}
