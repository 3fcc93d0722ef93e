/*
 * Implements a crossbow item that loads ammunition into a list kept on the stack's tag and later
 * fires it as arrows or rockets. A draw ends in m_5551_, which, once the draw reaches the charge
 * time from m_40939_, has m_40859_ take ammo and m_40928_ append one saved item per projectile
 * under ChargedProjectiles. The next use, in m_7203_, hands that list to executeShooting, which
 * posts an ArrowLooseEvent, fires up to three entries through fireProjectile and then has
 * handleCrossbowShot empty the list. The sound flags are fields of the item object, so every stack
 * it handles shares them.
 */
package net.zenviria.zenviria_weaponry.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ArrowLooseEvent;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class RoyalCrossbowItem extends CrossbowItem {
    private static final Random RANDOM = new Random();
    /**
     * Both flags are set back to false only in m_7203_, just before m_6672_ starts a new load;
     * they belong to the item, not to any one stack.
     */
    public boolean startSoundPlayed = false;
    public boolean midLoadSoundPlayed = false;

    /**
     * Matches the non-rocket speed returned by m_40945_.
     */
    public static final float MAX_VELOCITY = 4.5f;
    /**
     * Matches the base charge time that m_40939_ returns with no f_44960_ level.
     */
    public static final int LOAD_TIME = 15;

    public RoyalCrossbowItem() {
        super(new Item.Properties()
                .m_41503_(426)
                .m_41497_(Rarity.COMMON));
    }

    @Override
    public int m_6473_() {
        return 16;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.CROSSBOW;
    }

    /**
     * Returns UNCOMMON for every stack, whatever the constructor passed to m_41497_.
     */
    @Override
    public Rarity m_41460_(ItemStack stack) {
        return Rarity.UNCOMMON;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (RoyalCrossbowItem.m_40932_(stack)) {
            // A charged stack fires on use with inaccuracy 1.0, and then the charged flag is
            // cleared once the stored projectiles have been used.
            executeShooting(level, player, hand, stack, RoyalCrossbowItem.m_40945_(stack), 1.0f);
            // If a listener cancels the ArrowLooseEvent, executeShooting returns before the list
            // is cleared, so the list stays non-empty and the flag is kept for the next use.
            if (RoyalCrossbowItem.m_40941_(stack).isEmpty()) {
                RoyalCrossbowItem.m_40884_(stack, false);
            }
            return InteractionResultHolder.m_19096_(stack);
        } else if (!player.m_6298_(stack).m_41619_()) {
            if (!RoyalCrossbowItem.m_40932_(stack)) {
                startSoundPlayed = false;
                midLoadSoundPlayed = false;
                player.m_6672_(hand);
            }
            return InteractionResultHolder.m_19096_(stack);
        }
        return InteractionResultHolder.m_19100_(stack);
    }

    /**
     * Rockets get speed 0.7 and anything else gets 4.5; the item tested here is the one
     * fireProjectile turns into a FireworkRocketEntity.
     */
    public static float m_40945_(ItemStack stack) {
        return RoyalCrossbowItem.m_40871_(stack, Items.f_42688_) ? 0.7f : 4.5f;
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entityLiving, int timeLeft) {
        SoundEvent soundevent;
        // Elapsed ticks of the draw. With no f_44960_ level, m_8105_ gives 18, so releasing at
        // timeLeft 3 gives 15 ticks and a ratio of 1.0, while releasing at timeLeft 10 gives 8
        // ticks and a ratio of about 0.53, which loads nothing.
        int i = this.m_8105_(stack) - timeLeft;
        float f = RoyalCrossbowItem.m_40853_(i, stack);
        // The && order means m_40859_, which takes ammo, runs only after a full draw on a stack
        // for which m_40932_ is false.
        if (f >= 1.0f && !RoyalCrossbowItem.m_40932_(stack) && RoyalCrossbowItem.m_40859_(entityLiving, stack)) {
            RoyalCrossbowItem.m_40884_(stack, true);
            SoundSource soundsource = entityLiving instanceof Player ? SoundSource.PLAYERS : SoundSource.HOSTILE;
            soundevent = SoundEvents.f_11841_;
            level.m_6263_(null, entityLiving.m_20185_(), entityLiving.m_20186_(), entityLiving.m_20189_(), soundevent, soundsource, 1.0f, 1.0f / (level.m_213780_().m_188501_() * 0.5f + 1.0f) + 0.2f);
        }
    }

    public static float m_40853_(int useTime, ItemStack stack) {
        // Ratio of ticks held to the charge time, capped at 1.0; for example 12 ticks at a charge
        // time of 9 still gives 1.0.
        float f = (float) useTime / (float) RoyalCrossbowItem.m_40939_(stack);
        if (f > 1.0f) {
            f = 1.0f;
        }
        return f;
    }

    public static boolean m_40859_(LivingEntity shooter, ItemStack stack) {
        int multishotLevel = EnchantmentHelper.m_44843_(Enchantments.f_44959_, stack);
        // Any f_44959_ level gives three projectiles, and no level gives one.
        int projectileCount = multishotLevel == 0 ? 1 : 3;
        boolean isCreative = shooter instanceof Player && ((Player) shooter).m_150110_().f_35937_;
        ItemStack itemstack = shooter.m_6298_(stack);
        // The copy is taken before m_40862_ removes an item, so the second and third passes still
        // get a non-empty stack even when the first pass used the last item.
        ItemStack ammoCopy = itemstack.m_41777_();
        for (int k = 0; k < projectileCount; ++k) {
            if (k > 0) {
                itemstack = ammoCopy.m_41777_();
            }
            // In creative mode with no ammo, a new Items.f_42412_ stack is used and becomes the
            // source for the later copies.
            if (itemstack.m_41619_() && isCreative) {
                itemstack = new ItemStack(Items.f_42412_);
                ammoCopy = itemstack.m_41777_();
            }
            // Only pass 0 sends false as hasAmmo, so in survival a three-projectile load removes
            // one item but stores three.
            if (!RoyalCrossbowItem.m_40862_(shooter, stack, itemstack, k > 0, isCreative)) {
                return false;
            }
        }
        return true;
    }

    public static boolean m_40862_(LivingEntity shooter, ItemStack stack, ItemStack ammoStack, boolean hasAmmo, boolean isCreative) {
        if (ammoStack.m_41619_()) {
            return false;
        }
        boolean creativeArrow = isCreative && ammoStack.m_41720_() instanceof ArrowItem;
        ItemStack itemstack;
        // Only a non-creative pass 0 removes an item, through m_41620_(1); if that leaves the ammo
        // stack empty, a player's inventory gets m_36057_ with it. Every other case stores a copy
        // and leaves the ammo as it was.
        if (!creativeArrow && !isCreative && !hasAmmo) {
            itemstack = ammoStack.m_41620_(1);
            if (ammoStack.m_41619_() && shooter instanceof Player) {
                ((Player) shooter).m_150109_().m_36057_(ammoStack);
            }
        } else {
            itemstack = ammoStack.m_41777_();
        }
        RoyalCrossbowItem.m_40928_(stack, itemstack);
        return true;
    }

    public static void m_40928_(ItemStack crossbow, ItemStack ammo) {
        CompoundTag compoundtag = crossbow.m_41784_();
        // An existing list is extended rather than replaced, so calls build up entries until
        // m_40943_ empties the list.
        ListTag listtag = compoundtag.m_128425_("ChargedProjectiles", 9) ? compoundtag.m_128437_("ChargedProjectiles", 10) : new ListTag();
        CompoundTag compoundtag1 = new CompoundTag();
        ammo.m_41739_(compoundtag1);
        listtag.add(compoundtag1);
        compoundtag.m_128365_("ChargedProjectiles", listtag);
    }

    public static int m_40939_(ItemStack stack) {
        int i = EnchantmentHelper.m_44843_(Enchantments.f_44960_, stack);
        // Each f_44960_ level removes 2 ticks, so level 3 gives 15 - 6 = 9 ticks.
        return i == 0 ? 15 : 15 - RoyalCrossbowItem.getChargeTimeReductionPerQuickChargeLevel() * i;
    }

    public static int getChargeTimeReductionPerQuickChargeLevel() {
        return 2;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // Allows 3 ticks past the charge time, for 18 in total with no f_44960_ level.
        return RoyalCrossbowItem.m_40939_(stack) + 3;
    }

    public static void executeShooting(Level level, LivingEntity shooter, InteractionHand hand, ItemStack stack, float velocity, float inaccuracy) {
        if (shooter instanceof Player player) {
            // Posted with charge 1 and hasAmmo true; a cancelled event stops the shot before any
            // projectile, durability cost, stat or clearing.
            ArrowLooseEvent event = new ArrowLooseEvent(player, stack, level, 1, true);
            if (MinecraftForge.EVENT_BUS.post(event)) {
                return;
            }
        }
        List<ItemStack> projectileItems = RoyalCrossbowItem.m_40941_(stack);
        float[] soundPitches = RoyalCrossbowItem.generateShotPitches(shooter.m_217043_());

        // First projectile flies straight, the next two are spread 10 degrees to each side
        for (int i = 0; i < projectileItems.size(); i++) {
            ItemStack projectileItem = projectileItems.get(i);
            boolean isCreativeMode = shooter instanceof Player && ((Player) shooter).m_150110_().f_35937_;

            // Entries at index 3 or higher are never fired, but handleCrossbowShot still clears
            // them with the rest.
            if (!projectileItem.m_41619_()) {
                if (i == 0) {
                    fireProjectile(level, shooter, hand, stack, projectileItem, soundPitches[i], isCreativeMode, velocity, inaccuracy, 0.0f);
                } else if (i == 1) {
                    fireProjectile(level, shooter, hand, stack, projectileItem, soundPitches[i], isCreativeMode, velocity, inaccuracy, -10.0f);
                } else if (i == 2) {
                    fireProjectile(level, shooter, hand, stack, projectileItem, soundPitches[i], isCreativeMode, velocity, inaccuracy, 10.0f);
                }
            }
        }

        RoyalCrossbowItem.handleCrossbowShot(level, shooter, stack);
    }

    /**
     * Index 0 always gets pitch 1.0, and the opposite flags give one side shot the 0.63 base and
     * the other the 0.43 base.
     */
    private static float[] generateShotPitches(RandomSource random) {
        boolean highPitch = random.m_188499_();
        return new float[]{
                1.0f,
                RoyalCrossbowItem.m_220025_(highPitch, random),
                RoyalCrossbowItem.m_220025_(!highPitch, random)
        };
    }

    private static void fireProjectile(Level level, LivingEntity shooter, InteractionHand hand, ItemStack crossbow, ItemStack projectile, float soundPitch, boolean isCreativeMode, float velocity, float inaccuracy, float projAngle) {
        // Does nothing when level.f_46443_ is true, so in that case no entity spawns and the
        // crossbow takes no damage.
        if (!level.f_46443_) {
            boolean isFireworkRocket = projectile.m_150930_(Items.f_42688_);

            Projectile entity;

            if (isFireworkRocket) {
                entity = new FireworkRocketEntity(level, projectile, shooter, shooter.m_20185_(), shooter.m_20188_() - 0.15, shooter.m_20189_(), true);
            } else {
                entity = (Projectile) createArrowProjectile(level, shooter, crossbow, projectile);
                // Arrows from creative shooters and both side arrows get CREATIVE_ONLY pickup, so
                // in survival only the centre arrow keeps the pickup that m_6394_ set.
                if (isCreativeMode || projAngle != 0.0f) {
                    ((AbstractArrow) entity).f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
                }
            }

            if (shooter instanceof CrossbowAttackMob crossbowAttackMob) {
                // Shooters that implement CrossbowAttackMob aim through their own m_5811_ with
                // their m_5448_ target, so they ignore velocity and inaccuracy.
                crossbowAttackMob.m_5811_(crossbowAttackMob.m_5448_(), crossbow, entity, projAngle);
            } else {
                Vec3 upVec = shooter.m_20289_(1.0f);
                // Turns the look vector about the m_20289_ axis; the angle goes from degrees to
                // radians, so 10 becomes about 0.1745.
                Quaternionf rotation = new Quaternionf().setAngleAxis((double) (projAngle * (float) Math.PI / 180.0f), upVec.f_82479_, upVec.f_82480_, upVec.f_82481_);
                Vec3 lookVec = shooter.m_20252_(1.0f);
                Vector3f rotatedLookVec = lookVec.m_252839_().rotate(rotation);
                entity.m_6686_(rotatedLookVec.x(), rotatedLookVec.y(), rotatedLookVec.z(), velocity, inaccuracy);
            }

            // Rockets cost 3 durability and arrows cost 1; if the crossbow breaks, the callback
            // passes the hand to m_21190_.
            crossbow.m_41622_(isFireworkRocket ? 3 : 1, shooter, user -> user.m_21190_(hand));
            level.m_7967_(entity);
            // Each projectile plays its own sound with the pitch worked out in executeShooting,
            // always under SoundSource.PLAYERS.
            level.m_6263_(null, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(), SoundEvents.f_11847_, SoundSource.PLAYERS, 1.0f, soundPitch);
        }
    }

    private static AbstractArrow createArrowProjectile(Level level, LivingEntity shooter, ItemStack crossbow, ItemStack arrow) {
        // Any item that is not an ArrowItem falls back to Items.f_42412_ to build the entity, but
        // the original stack is still passed to m_6394_.
        ArrowItem arrowItem = (ArrowItem) (arrow.m_41720_() instanceof ArrowItem ? arrow.m_41720_() : Items.f_42412_);
        AbstractArrow entityArrow = arrowItem.m_6394_(level, arrow, shooter);

        if (shooter instanceof Player) {
            entityArrow.m_36762_(true);
        }

        entityArrow.m_36740_(SoundEvents.f_11840_);
        entityArrow.m_36793_(true);

        int enchantmentLevel = EnchantmentHelper.m_44843_(Enchantments.f_44990_, crossbow);
        if (enchantmentLevel > 0) {
            entityArrow.m_20254_(100);
        }

        enchantmentLevel = EnchantmentHelper.m_44843_(Enchantments.f_44961_, crossbow);
        if (enchantmentLevel > 0) {
            // Passes the enchantment level plus one as a byte, so level 1 gives 2.
            entityArrow.m_36767_((byte) (enchantmentLevel + 1));
        }

        enchantmentLevel = EnchantmentHelper.m_44843_(Enchantments.f_44988_, crossbow);
        if (enchantmentLevel > 0) {
            // Adds 0.5 per level plus 0.5 to the current value from m_36789_, so level 2 adds 1.5.
            entityArrow.m_36781_(entityArrow.m_36789_() + enchantmentLevel * 0.5 + 0.5);
        }

        enchantmentLevel = EnchantmentHelper.m_44843_(Enchantments.f_44989_, crossbow);
        if (enchantmentLevel > 0) {
            entityArrow.m_36735_(enchantmentLevel + 1);
        }

        return entityArrow;
    }

    private static void handleCrossbowShot(Level level, LivingEntity shooter, ItemStack stack) {
        if (shooter instanceof ServerPlayer serverPlayer) {
            if (!level.f_46443_) {
                // The criterion is triggered only when level.f_46443_ is false, but the stat is
                // awarded in either case.
                CriteriaTriggers.f_10555_.m_65462_(serverPlayer, stack);
            }
            serverPlayer.m_36246_(Stats.f_12982_.m_12902_(stack.m_41720_()));
        }
        // Empties the list for every kind of shooter, which is what lets m_7203_ find it empty
        // afterwards.
        RoyalCrossbowItem.m_40943_(stack);
    }

    private static List<ItemStack> m_40941_(ItemStack stack) {
        ArrayList<ItemStack> list = new ArrayList<>();
        CompoundTag compoundtag = stack.m_41783_();
        // Returns an empty list when the stack has no tag or no ChargedProjectiles list, so
        // executeShooting then fires nothing.
        if (compoundtag != null && compoundtag.m_128425_("ChargedProjectiles", 9)) {
            ListTag listtag = compoundtag.m_128437_("ChargedProjectiles", 10);
            for (int i = 0; i < listtag.size(); ++i) {
                CompoundTag compoundtag1 = listtag.m_128728_(i);
                list.add(ItemStack.m_41712_(compoundtag1));
            }
        }
        return list;
    }

    private static void m_40943_(ItemStack stack) {
        CompoundTag compoundtag = stack.m_41783_();
        // With no tag there is nothing to clear, and no tag is created.
        if (compoundtag != null) {
            ListTag listtag = compoundtag.m_128437_("ChargedProjectiles", 9);
            listtag.clear();
            compoundtag.m_128365_("ChargedProjectiles", listtag);
        }
    }

    private static float m_220025_(boolean highPitch, RandomSource random) {
        float f = highPitch ? 0.63f : 0.43f;
        // The added term depends only on the random float; if it returns 0 the term is 1/1.8,
        // about 0.556, giving about 1.186 on the high side and 0.986 on the low side.
        return 1.0f / (random.m_188501_() * 0.5f + 1.8f) + f;
    }
}
