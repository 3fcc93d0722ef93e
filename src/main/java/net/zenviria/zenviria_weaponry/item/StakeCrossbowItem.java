package net.zenviria.zenviria_weaponry.item;

import java.util.ArrayList;
import java.util.List;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.entity.StakeProjectileEntity;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class StakeCrossbowItem extends CrossbowItem {
    public static final float maxVelocity = 2.0F;
    public static final int loadTime = 20;

    public StakeCrossbowItem() {
        super(new Item.Properties().m_41503_(465).m_41497_(Rarity.COMMON));
    }

    @Override
    public int m_6473_() {
        return 15;
    }

    @Override
    public UseAnim m_6164_(ItemStack itemstack) {
        return UseAnim.CROSSBOW;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        if (m_40932_(itemstack)) {
            executeShooting(level, player, hand, itemstack, m_40945_(itemstack), 1.0F);
            m_40884_(itemstack, false);
            return InteractionResultHolder.m_19096_(itemstack);
        } else if (!findStakes(player).m_41619_() || player.m_150110_().f_35937_) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(itemstack);
        } else {
            return InteractionResultHolder.m_19100_(itemstack);
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entityLiving, int timeLeft) {
        int i = this.m_8105_(stack) - timeLeft;
        float f = m_40853_(i, stack);
        if (f >= 1.0F && !m_40932_(stack) && m_40859_(entityLiving, stack)) {
            m_40884_(stack, true);
            SoundSource soundsource = entityLiving instanceof Player ? SoundSource.PLAYERS : SoundSource.HOSTILE;
            level.m_6263_((Player)null, entityLiving.m_20185_(), entityLiving.m_20186_(), entityLiving.m_20189_(), SoundEvents.f_11841_, soundsource, 1.0F, 1.0F / (level.m_213780_().m_188501_() * 0.5F + 1.0F) + 0.2F);
            if (ZenviriaWeaponryCommonConfiguration.STAKECROSSBOWALT.get() && entityLiving instanceof Player player) {
                executeShooting(level, player, player.m_7655_(), stack, maxVelocity, 1.0F);
                m_40884_(stack, false);
            }
        }
    }

    public static float m_40945_(ItemStack crossbowStack) {
        return maxVelocity;
    }

    public static float m_40853_(int useTime, ItemStack crossbowStack) {
        float f = (float)useTime / (float)m_40939_(crossbowStack);
        return Math.min(f, 1.0F);
    }

    public static boolean m_40859_(LivingEntity shooter, ItemStack crossbowStack) {
        int j = EnchantmentHelper.m_44843_(Enchantments.f_44959_, crossbowStack) == 0 ? 1 : 3;
        boolean flag = shooter instanceof Player && ((Player)shooter).m_150110_().f_35937_;
        ItemStack itemstack = findStakes(shooter);
        ItemStack itemstack1 = itemstack.m_41777_();

        for (int k = 0; k < j; ++k) {
            if (k > 0) {
                itemstack = itemstack1.m_41777_();
            }
            if (itemstack.m_41619_() && flag) {
                itemstack = new ItemStack(ZenviriaWeaponryModItems.STAKE.get());
                itemstack1 = itemstack.m_41777_();
            }
            if (!m_40862_(shooter, crossbowStack, itemstack, k > 0, flag)) {
                return false;
            }
        }
        return true;
    }

    public static boolean m_40862_(LivingEntity shooter, ItemStack crossbowStack, ItemStack ammoStack, boolean hasAmmo, boolean isCreative) {
        if (ammoStack.m_41619_()) {
            return false;
        }
        ItemStack itemstack;
        if (!isCreative && !hasAmmo) {
            itemstack = ammoStack.m_41620_(1);
            if (ammoStack.m_41619_() && shooter instanceof Player) {
                ((Player)shooter).m_150109_().m_36057_(ammoStack);
            }
        } else {
            itemstack = ammoStack.m_41777_();
        }
        m_40928_(crossbowStack, itemstack);
        return true;
    }

    public static void m_40928_(ItemStack crossbowStack, ItemStack ammoStack) {
        CompoundTag compoundtag = crossbowStack.m_41784_();
        ListTag listtag = compoundtag.m_128425_("ChargedProjectiles", 9) ? compoundtag.m_128437_("ChargedProjectiles", 10) : new ListTag();
        CompoundTag compoundtag1 = new CompoundTag();
        ammoStack.m_41739_(compoundtag1);
        listtag.add(compoundtag1);
        compoundtag.m_128365_("ChargedProjectiles", listtag);
    }

    public static int m_40939_(ItemStack crossbowStack) {
        int i = EnchantmentHelper.m_44843_(Enchantments.f_44960_, crossbowStack);
        return i == 0 ? loadTime : loadTime - getChargeTimeReductionPerQuickChargeLevel() * i;
    }

    public static int getChargeTimeReductionPerQuickChargeLevel() {
        return 2;
    }

    @Override
    public int m_8105_(ItemStack crossbowStack) {
        return m_40939_(crossbowStack) + 3;
    }

    private static void fireProjectile(Level level, LivingEntity entity, InteractionHand hand, ItemStack crossbow, ItemStack projectileItem, float soundPitch, boolean isCreative, float velocity, float inaccuracy, float rotation) {
        if (!level.f_46443_) {
            StakeProjectileEntity projectile = new StakeProjectileEntity(ZenviriaWeaponryModEntities.STAKE_PROJECTILE.get(), entity, level, projectileItem);
            if (entity instanceof Player) {
                projectile.setCritical(true);
            }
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
                Quaternionf rotationQuaternion = new Quaternionf().setAngleAxis((double)(rotation * 3.1415927F / 180.0F), upVector.f_82479_, upVector.f_82480_, upVector.f_82481_);
                Vector3f rotatedVector = entity.m_20252_(1.0F).m_252839_().rotate(rotationQuaternion);
                projectile.m_6686_(rotatedVector.x(), rotatedVector.y(), rotatedVector.z(), velocity, inaccuracy);
            }

            crossbow.m_41622_(1, entity, (player) -> {
                player.m_21190_(hand);
            });
            level.m_7967_(projectile);
            level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11847_, SoundSource.PLAYERS, 1.0F, soundPitch);
        }
    }

    private static ItemStack findStakes(LivingEntity shooter) {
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
        if (shooter instanceof Player player && ForgeEventFactory.onArrowLoose(crossbowStack, shooter.m_9236_(), player, 1, true) < 0) {
            return;
        }

        List<ItemStack> chargedProjectiles = m_40941_(crossbowStack);
        float[] shotPitches = generateShotPitches(shooter.m_217043_());
        float[] angles = {0.0F, -10.0F, 10.0F};
        boolean isCreative = shooter instanceof Player && ((Player) shooter).m_150110_().f_35937_;

        for (int i = 0; i < Math.min(chargedProjectiles.size(), 3); ++i) {
            ItemStack projectileStack = chargedProjectiles.get(i);
            if (!projectileStack.m_41619_()) {
                fireProjectile(level, shooter, hand, crossbowStack, projectileStack, shotPitches[i], isCreative, velocity, inaccuracy, angles[i]);
            }
        }

        handleCrossbowShot(level, shooter, crossbowStack);
    }

    private static void handleCrossbowShot(Level level, LivingEntity shooter, ItemStack crossbowStack) {
        if (shooter instanceof ServerPlayer serverPlayer) {
            if (!level.f_46443_) {
                CriteriaTriggers.f_10555_.m_65462_(serverPlayer, crossbowStack);
            }
            serverPlayer.m_36246_(Stats.f_12982_.m_12902_(crossbowStack.m_41720_()));
        }
        m_40943_(crossbowStack);
    }

    private static float[] generateShotPitches(RandomSource randomSource) {
        boolean flag = randomSource.m_188499_();
        return new float[]{1.0F, m_220025_(flag, randomSource), m_220025_(!flag, randomSource)};
    }

    private static List<ItemStack> m_40941_(ItemStack crossbowStack) {
        List<ItemStack> projectiles = new ArrayList<>();
        CompoundTag compoundTag = crossbowStack.m_41783_();
        if (compoundTag != null && compoundTag.m_128425_("ChargedProjectiles", 9)) {
            ListTag listTag = compoundTag.m_128437_("ChargedProjectiles", 10);
            for (int i = 0; i < listTag.size(); ++i) {
                projectiles.add(ItemStack.m_41712_(listTag.m_128728_(i)));
            }
        }
        return projectiles;
    }

    private static void m_40943_(ItemStack crossbowStack) {
        CompoundTag compoundtag = crossbowStack.m_41783_();
        if (compoundtag != null) {
            ListTag listtag = compoundtag.m_128437_("ChargedProjectiles", 9);
            listtag.clear();
            compoundtag.m_128365_("ChargedProjectiles", listtag);
        }
    }

    private static float m_220025_(boolean flag, RandomSource randomSource) {
        float f = flag ? 0.63F : 0.43F;
        return 1.0F / (randomSource.m_188501_() * 0.5F + 1.8F) + f;
    }
}
