package net.zenviria.zenviria_weaponry.weapons;

import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

/**
 * Sword whose hits can clear the target's hurt invulnerability, so the next one lands at once, and
 * whose every third fully charged hit strikes again.
 */
public class TwinbladeItem extends SwordItem {
    // Charged hits are counted in the stack's tag; every AFTERSTRIKE_HITS-th adds
    // AFTERSTRIKE_DAMAGE_PERCENT of attack damage. Uncharged, non-critical hits clear the
    // target's invulnerability only at INVULNERABLE_CHANCE.
    private static final String NBT_HITS = "TwinbladeHits";
    public static final int AFTERSTRIKE_HITS = 3;
    public static final float AFTERSTRIKE_DAMAGE_PERCENT = 0.5F;
    public static final float INVULNERABLE_CHANCE = 0.5F;

    public TwinbladeItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return false;
    }

    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
        boolean retval = super.m_7579_(itemstack, entity, sourceentity);
        if (entity == null || sourceentity == null) {
            return false;
        }

        boolean isPlayer = sourceentity instanceof Player;
        boolean isCritical = isPlayer ?
                ModUtils.isCritical((Player) sourceentity, entity, ((Player) sourceentity).m_36403_(0.5F)) :
                sourceentity.m_9236_().f_46441_.m_188501_() < 0.05F;
        boolean isFullyCharged = !isPlayer || ((Player) sourceentity).m_36403_(0.5F) >= 1.0F;

        if (isFullyCharged || isCritical || sourceentity.m_9236_().f_46441_.m_188501_() < INVULNERABLE_CHANCE) {
            entity.f_19802_ = 0;
        }

        if (isFullyCharged) {
            CompoundTag nbt = itemstack.m_41784_();
            int hits = nbt.m_128451_(NBT_HITS) + 1;
            if (hits >= AFTERSTRIKE_HITS) {
                hits = 0;
                if (entity.m_6084_()) {
                    float baseDamage = (float) sourceentity.m_21133_(Attributes.f_22281_);
                    ModUtils.applyBonusDamage(sourceentity, entity, itemstack, baseDamage * AFTERSTRIKE_DAMAGE_PERCENT);
                    // Its hurt set the cooldown again, so the through-strike clears it once more.
                    entity.f_19802_ = 0;
                }
            }
            nbt.m_128405_(NBT_HITS, hits);
        }
        return retval;
    }
}
