/*
 * Implements a crossbow that loads STAKE items and fires them as StakeProjectileEntity, overriding
 * BaseCrossbowItem's hasAmmo, load, shoot and onLoaded. findStakes supplies ammo to both hasAmmo
 * and m_40859_, which fills the crossbow through HuntersCrossbowItem.m_40862_. executeShooting
 * reads the loaded stacks back with HuntersCrossbowItem.m_40941_ and calls fireProjectile once for
 * each stack that fails m_41619_.
 */
package net.zenviria.zenviria_weaponry.item;

import java.util.List;

import net.zenviria.zenviria_weaponry.components.BaseCrossbowItem;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.entity.StakeProjectileEntity;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class StakeCrossbowItem extends BaseCrossbowItem {
    public static final float maxVelocity = 2.0F;
    public static final int loadTime = 20;

    public StakeCrossbowItem() {
        super(loadTime);
    }

    @Override
    protected boolean hasAmmo(Player player, ItemStack crossbowStack) {
        // The second operand is the same m_150110_().f_35937_ flag that m_40859_ stores as
        // isCreative. A shooter with that flag set reports ammo even when findStakes' result has
        // m_41619_ true.
        return !findStakes(player).m_41619_() || player.m_150110_().f_35937_;
    }

    @Override
    protected boolean load(LivingEntity shooter, ItemStack crossbowStack) {
        return m_40859_(shooter, crossbowStack);
    }

    @Override
    protected void shoot(Level level, LivingEntity shooter, InteractionHand hand, ItemStack crossbowStack) {
        executeShooting(level, shooter, hand, crossbowStack, maxVelocity, 1.0F);
    }

    @Override
    protected void onLoaded(Level level, LivingEntity shooter, ItemStack crossbowStack) {
        // This runs only when STAKECROSSBOWALT is true and the shooter is a Player. The stake is
        // fired right after loading from the m_7655_ hand, and m_40884_(crossbowStack, false) is
        // called only if m_40941_ then returns an empty list.
        if (ZenviriaWeaponryCommonConfiguration.STAKECROSSBOWALT.get() && shooter instanceof Player player) {
            shoot(level, player, player.m_7655_(), crossbowStack);
            if (HuntersCrossbowItem.m_40941_(crossbowStack).isEmpty()) {
                m_40884_(crossbowStack, false);
            }
        }
    }

    public static boolean m_40859_(LivingEntity shooter, ItemStack crossbowStack) {
        // Worked case: if m_44843_ returns 0 for f_44959_, there is 1 round; any other level gives
        // 3 rounds. Rounds 1 and 2 pass true as the fourth argument of m_40862_.
        int projectileCount = EnchantmentHelper.m_44843_(Enchantments.f_44959_, crossbowStack) == 0 ? 1 : 3;
        boolean isCreative = shooter instanceof Player && ((Player)shooter).m_150110_().f_35937_;
        ItemStack itemstack = findStakes(shooter);
        // The copy is taken before the loop, so rounds after the first use copies of the stack as
        // it was before round 0's m_40862_ call.
        ItemStack ammoCopy = itemstack.m_41777_();

        for (int k = 0; k < projectileCount; ++k) {
            if (k > 0) {
                itemstack = ammoCopy.m_41777_();
            }
            // When m_41619_ is true and the flag is set, a new STAKE stack replaces the current
            // one and ammoCopy is reset from it. Later rounds therefore copy that stake too.
            if (itemstack.m_41619_() && isCreative) {
                itemstack = new ItemStack(ZenviriaWeaponryModItems.STAKE.get());
                ammoCopy = itemstack.m_41777_();
            }
            if (!HuntersCrossbowItem.m_40862_(shooter, crossbowStack, itemstack, k > 0, isCreative)) {
                return false;
            }
        }
        return true;
    }

    private static void fireProjectile(Level level, LivingEntity entity, InteractionHand hand, ItemStack crossbow, ItemStack projectileItem, float soundPitch, boolean isCreative, float velocity, float inaccuracy, float rotation) {
        if (!level.f_46443_) {
            StakeProjectileEntity projectile = new StakeProjectileEntity(ZenviriaWeaponryModEntities.STAKE_PROJECTILE.get(), entity, level, projectileItem);
            if (entity instanceof Player) {
                projectile.setCritical(true);
            }
            // Shots at a nonzero rotation, such as -10 or 10 from executeShooting, get
            // CREATIVE_ONLY pickup even for a shooter without the flag.
            if (isCreative || rotation != 0.0F) {
                projectile.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
            }
            if (EnchantmentHelper.m_44843_(Enchantments.f_44990_, crossbow) > 0) {
                projectile.m_20254_(60);
            }
            projectile.setPiercingLevel(EnchantmentHelper.m_44843_(Enchantments.f_44961_, crossbow));

            if (entity instanceof CrossbowAttackMob) {
                CrossbowAttackMob crossbowattackmob = (CrossbowAttackMob)entity;
                crossbowattackmob.m_5811_(crossbowattackmob.m_5448_(), crossbow, projectile, rotation);
            } else {
                Vec3 upVector = entity.m_20289_(1.0F);
                // Converts degrees to radians around the m_20289_ axis: a rotation of 10 gives 10
                // × 3.1415927 / 180 ≈ 0.1745 rad.
                Quaternionf rotationQuaternion = new Quaternionf().setAngleAxis((double)(rotation * 3.1415927F / 180.0F), upVector.f_82479_, upVector.f_82480_, upVector.f_82481_);
                Vector3f rotatedVector = entity.m_20252_(1.0F).m_252839_().rotate(rotationQuaternion);
                projectile.m_6686_(rotatedVector.x(), rotatedVector.y(), rotatedVector.z(), velocity, inaccuracy);
            }

            // m_41622_ is applied to the crossbow before m_7967_ adds the projectile. Its callback
            // calls m_21190_ with the hand passed in.
            crossbow.m_41622_(1, entity, (player) -> {
                player.m_21190_(hand);
            });
            level.m_7967_(projectile);
            level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11847_, SoundSource.PLAYERS, 1.0F, soundPitch);
        }
    }

    private static ItemStack findStakes(LivingEntity shooter) {
        // Hands are checked in InteractionHand.values() order, then, for a Player only, inventory
        // slots from 0 upward. The first STAKE stack found is returned as is; otherwise the method
        // returns ItemStack.f_41583_.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack held = shooter.m_21120_(hand);
            if (held.m_150930_(ZenviriaWeaponryModItems.STAKE.get())) {
                return held;
            }
        }
        if (shooter instanceof Player player) {
            for (int i = 0; i < player.m_150109_().m_6643_(); ++i) {
                ItemStack stack = player.m_150109_().m_8020_(i);
                if (stack.m_150930_(ZenviriaWeaponryModItems.STAKE.get())) {
                    return stack;
                }
            }
        }
        return ItemStack.f_41583_;
    }

    public static void executeShooting(Level level, LivingEntity shooter, InteractionHand hand, ItemStack crossbowStack, float velocity, float inaccuracy) {
        // For a Player, a negative result from ForgeEventFactory.onArrowLoose ends the shot before
        // any stake is fired or handleCrossbowShot runs. Non-players skip the event.
        if (shooter instanceof Player player && ForgeEventFactory.onArrowLoose(crossbowStack, shooter.m_9236_(), player, 1, true) < 0) {
            return;
        }

        List<ItemStack> chargedProjectiles = HuntersCrossbowItem.m_40941_(crossbowStack);
        float[] shotPitches = HuntersCrossbowItem.generateShotPitches(shooter.m_217043_());
        float[] angles = {0.0F, -10.0F, 10.0F};
        boolean isCreative = shooter instanceof Player && ((Player) shooter).m_150110_().f_35937_;

        // Index i selects both shotPitches[i] and angles[i], so three loaded stacks fire at 0, -10
        // and 10 degrees and one stack fires only at 0. Stacks past the third are ignored, and a
        // skipped stack keeps its angle slot.
        for (int i = 0; i < Math.min(chargedProjectiles.size(), 3); ++i) {
            ItemStack projectileStack = chargedProjectiles.get(i);
            if (!projectileStack.m_41619_()) {
                fireProjectile(level, shooter, hand, crossbowStack, projectileStack, shotPitches[i], isCreative, velocity, inaccuracy, angles[i]);
            }
        }

        HuntersCrossbowItem.handleCrossbowShot(level, shooter, crossbowStack);
    }
}
