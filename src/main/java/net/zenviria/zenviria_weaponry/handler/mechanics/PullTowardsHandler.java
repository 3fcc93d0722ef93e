package net.zenviria.zenviria_weaponry.handler.mechanics;

import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Pull strikes. The hook sword and sickle pull the attacker to the target; the scythe and whip pull
 * the target to the attacker. One rule for both: an impulse along the line between them of
 * basePullStrength x 0.1, scaled by the charge (attackStrengthPullModifier decides how much it
 * counts), by the attacker's movement speed over baseMovementSpeed and by
 * (distance / maxPullDistance) ^ pullDistanceScaling. The horizontal part is capped at
 * maxPullSpeed, the vertical part is damped by verticalPullDampening and capped at maxVerticalPull,
 * and the whole is reduced by the pulled entity's knockback resistance. Nothing happens beyond
 * maxPullDistance or on the client.
 */
public class PullTowardsHandler {

    public static void pullTowardsEnemy(LivingEntity target, LivingEntity attacker, float attackStrength, ItemStack weapon,
                                        float basePullStrength, float maxPullDistance, double maxPullSpeed, float attackStrengthPullModifier,
                                        double baseMovementSpeed, float maxVerticalPull, float verticalPullDampening, float pullDistanceScaling,
                                        int durabilityCost) {
        pull(attacker, target, attacker, attackStrength, weapon, basePullStrength, maxPullDistance, maxPullSpeed, attackStrengthPullModifier,
                baseMovementSpeed, maxVerticalPull, verticalPullDampening, pullDistanceScaling, durabilityCost);
    }

    public static void pullEnemyTowardsPlayer(LivingEntity target, LivingEntity attacker, float attackStrength, ItemStack weapon,
                                              float basePullStrength, float maxPullDistance, double maxPullSpeed, float attackStrengthPullModifier,
                                              double baseMovementSpeed, float maxVerticalPull, float verticalPullDampening, float pullDistanceScaling,
                                              int durabilityCost) {
        pull(target, attacker, attacker, attackStrength, weapon, basePullStrength, maxPullDistance, maxPullSpeed, attackStrengthPullModifier,
                baseMovementSpeed, maxVerticalPull, verticalPullDampening, pullDistanceScaling, durabilityCost);
    }

    private static void pull(LivingEntity mover, LivingEntity anchor, LivingEntity attacker, float attackStrength, ItemStack weapon,
                             float basePullStrength, float maxPullDistance, double maxPullSpeed, float attackStrengthPullModifier,
                             double baseMovementSpeed, float maxVerticalPull, float verticalPullDampening, float pullDistanceScaling,
                             int durabilityCost) {
        if (attacker.m_9236_().m_5776_()) return;
        Vec3 offset = anchor.m_20182_().m_82546_(mover.m_20182_());
        double distance = offset.m_82553_();
        if (distance > maxPullDistance || distance < 1.0E-4) return;
        float charge = Math.max(0.0F, Math.min(1.0F, attackStrength));
        double chargeFactor = 1.0 - attackStrengthPullModifier + attackStrengthPullModifier * charge;
        double speedFactor = Math.max(0.1, attacker.m_21133_(Attributes.f_22279_) / baseMovementSpeed);
        double distanceFactor = Math.pow(distance / maxPullDistance, pullDistanceScaling);
        double resistance = 1.0 - ModUtils.getKnockbackResistance(mover);
        Vec3 impulse = offset.m_82490_(basePullStrength * 0.1 * chargeFactor * speedFactor * distanceFactor / distance);
        double horizontal = Math.sqrt(impulse.f_82479_ * impulse.f_82479_ + impulse.f_82481_ * impulse.f_82481_);
        double horizontalScale = horizontal > maxPullSpeed ? maxPullSpeed / horizontal : 1.0;
        double vertical = Math.max(-maxVerticalPull, Math.min(maxVerticalPull, impulse.f_82480_ * (1.0 - verticalPullDampening)));
        mover.m_20256_(mover.m_20184_().m_82520_(impulse.f_82479_ * horizontalScale * resistance, vertical * resistance,
                impulse.f_82481_ * horizontalScale * resistance));
        mover.f_19864_ = true;
        if (durabilityCost > 0 && attacker instanceof Player) {
            EquipmentSlot slot = attacker.m_21206_() == weapon ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND;
            weapon.m_41622_(durabilityCost, attacker, e -> e.m_21166_(slot));
        }
    }
}
