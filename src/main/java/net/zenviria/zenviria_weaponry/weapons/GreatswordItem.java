/*
 * Defines a sword whose hits keep a hit counter and a damage modifier in the stack's NBT. When
 * m_7579_ gets both entities, it runs the parent logic first. A Player attacker whose
 * m_36403_(0.5F) is at least 1.0 also gets applyChargedAttackEffects: the counter plus one sets
 * the knockback and the odds and size of damage to the target's held item, and the third counted
 * hit on a dead target can grant an advancement. updateItemNbt then runs after every such hit,
 * adding 2.5 to the modifier or clearing both values once the counter has reached 3.
 */
package net.zenviria.zenviria_weaponry.weapons;

import java.util.UUID;

import net.zenviria.zenviria_weaponry.handler.events.AdvancementsHandler;
import net.zenviria.zenviria_weaponry.handler.mechanics.BreakingHandler;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.advancements.Advancement;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;

public class GreatswordItem extends SwordItem {

    /**
     * Base chance compared against the random roll in applyChargedAttackEffects; each counted hit
     * adds 0.3 to it.
     */
    public static final float HELD_ITEM_DAMAGE_CHANCE = 0.3F;
    /**
     * Base amount passed to BreakingHandler.damageHeldItem; each counted hit adds 4 to it.
     */
    public static final int HELD_ITEM_DAMAGE_AMOUNT = 4;

    /**
     * NBT int counter; only charged hits raise it, and updateItemNbt sets it back to 0 once it
     * reaches 3.
     */
    private static final String NBT_HITS = "GreatswordHits";
    /**
     * NBT float that grows by 2.5 per hit and is cleared together with the counter.
     */
    private static final String NBT_DAMAGE_MOD = "GreatswordDamageMod";
    private static final UUID DAMAGE_MODIFIER_UUID = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");

    public GreatswordItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Returning false keeps the re-equip animation from replaying, since every hit rewrites
        // this stack's NBT.
        return false;
    }

    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
        // If either entity is null, neither the parent logic nor the NBT update runs, and the
        // method returns false.
        if (entity != null && sourceentity != null) {
            boolean retval = super.m_7579_(itemstack, entity, sourceentity);
            // A non-Player attacker is never critical or fully charged, so only updateItemNbt runs
            // for it.
            boolean isCritical = sourceentity instanceof Player &&
                    ModUtils.isCritical((Player) sourceentity, entity, ((Player) sourceentity).m_36403_(0.5F));
            boolean isFullyCharged = sourceentity instanceof Player && ((Player) sourceentity).m_36403_(0.5F) >= 1.0F;
            // Read after the parent call, so a hit that drops m_21223_ to zero or below counts as
            // a kill.
            boolean isDead = entity.m_21223_() <= 0.0F;

            if (isFullyCharged) {
                applyChargedAttackEffects(itemstack, entity, sourceentity, isCritical, isDead);
            }
            // Runs for uncharged hits too: they add 2.5 to the modifier without raising the
            // counter.
            updateItemNbt(itemstack);
            return retval;
        }
        return false;
    }

    // Aplicar efectos del ataque cargado
    private void applyChargedAttackEffects(
            ItemStack itemstack,
            LivingEntity entity,
            LivingEntity sourceentity,
            boolean isCritical,
            boolean isDead
    ) {
        Level level = entity.m_9236_();
        CompoundTag nbt = itemstack.m_41784_();
        // This hit's number is the stored count plus one, so the first charged hit after a reset
        // uses 1.
        int hits = nbt.m_128451_(NBT_HITS) + 1;

        // Aplicar retroceso
        float knockbackForce = 0.2F + (hits * 0.2F);
        // Force is 0.2 + hits * 0.2, giving 0.4, 0.6 and 0.8 for counts 1 to 3. The direction
        // comes from the attacker-minus-target differences in m_20185_ and m_20189_.
        entity.m_147240_(knockbackForce,
                sourceentity.m_20185_() - entity.m_20185_(),
                sourceentity.m_20189_() - entity.m_20189_());

        // Cálculo de la probabilidad de dañar el ítem del objetivo
        float damageChance = HELD_ITEM_DAMAGE_CHANCE + (hits * 0.3F);
        // For counts 1 to 3, damageChance is 0.6, 0.9 and 1.2, and damageAmount is 8, 12 and 16.
        int damageAmount = HELD_ITEM_DAMAGE_AMOUNT + (hits * 4);

        if (level.f_46441_.m_188501_() < damageChance) {
            BreakingHandler.damageHeldItem(entity, damageAmount);
        }

        // Only the third counted hit can qualify, and only when the target is dead and the
        // attacker is a ServerPlayer.
        if (hits == 3 && isDead && sourceentity instanceof ServerPlayer) {
            checkAndGrantAdvancement((ServerPlayer) sourceentity, entity);
        }
        // Stored after use; updateItemNbt, called right after, clears it when it is 3.
        nbt.m_128405_(NBT_HITS, hits);
    }

    /**
     * Trace from 0/0: charged hits give counter 1 with modifier 2.5, then 2 with 5.0, then 3,
     * which resets both to 0.
     */
    private void updateItemNbt(ItemStack itemstack) {
        CompoundTag nbt = itemstack.m_41784_();
        int hits = nbt.m_128451_(NBT_HITS);
        float currentDamageMod = nbt.m_128457_(NBT_DAMAGE_MOD);

        if (hits >= 3) {
            hits = 0;
            currentDamageMod = 0.0F;
        } else {
            currentDamageMod += 2.5F;
        }

        nbt.m_128405_(NBT_HITS, hits);
        nbt.m_128350_(NBT_DAMAGE_MOD, currentDamageMod);
        itemstack.m_41751_(nbt);
    }

    private void checkAndGrantAdvancement(ServerPlayer player, LivingEntity entity) {
        boolean shouldGrantAdvancement = false;
        // The attacker qualifies in any of three cases: the m_150110_().f_35937_ flag is set, the
        // victim is a Player, or the victim is a Mob whose m_5448_() is this player. Any other
        // target never qualifies.
        boolean isCreative = player.m_150110_().f_35937_;

        if (isCreative) {
            shouldGrantAdvancement = true;
        } else if (entity instanceof Player) {
            shouldGrantAdvancement = true;
        } else if (entity instanceof Mob) {
            Mob mob = (Mob) entity;
            shouldGrantAdvancement = mob.m_5448_() == player;
        }

        if (shouldGrantAdvancement) {
            // The advancement is granted through AdvancementsHandler only when the lookup finds it
            // and m_8193_ on the player's progress for it is false.
            Advancement advancement = player.f_8924_.m_129889_()
                    .m_136041_(new ResourceLocation("zenviria_weaponry", "clavar_la_espada"));
            if (advancement != null && !player.m_8960_().m_135996_(advancement).m_8193_()) {
                AdvancementsHandler.grantAdvancement(player, "clavar_la_espada");
            }
        }
    }

    /**
     * These getters let other code read the counter and modifier keys from outside.
     */
    public static String getNbtHitsKey() {
        return NBT_HITS;
    }

    public static String getNbtDamageModKey() {
        return NBT_DAMAGE_MOD;
    }
}
