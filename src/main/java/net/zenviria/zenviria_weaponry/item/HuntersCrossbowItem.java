/*
 * Crossbow item that loads ammunition into a "ChargedProjectiles" list in the stack's NBT and
 * fires the whole list on the next use. m_7203_ either fires a charged crossbow through
 * executeShooting or starts using the item. When use is released, m_5551_ turns the elapsed time
 * into a charge fraction with m_40853_. At full charge, m_40859_ pulls ammo through m_40862_ into
 * the list via m_40928_, and the stack is then marked charged. executeShooting reads the list with
 * m_40941_, fires each entry with fireProjectile, and then handleCrossbowShot records the shot and
 * empties the list through m_40943_.
 */
package net.zenviria.zenviria_weaponry.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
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
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class HuntersCrossbowItem extends CrossbowItem {
    /**
     * Launch speed that m_40945_ gives every load except the item fireProjectile turns into a
     * FireworkRocketEntity, which gets 0.7 instead.
     */
    public static final float maxVelocity = 2.0F;
    /**
     * Base charge time in use-counter units; m_40939_ shortens it by 2 per level of f_44960_, so
     * level 3 gives 15 - 6 = 9.
     */
    public static final int loadTime = 15;

    /**
     * Both flags are reset together in m_7203_ each time a load begins; they live on the item
     * instance, not on the stack.
     */
    public boolean startSoundPlayed = false;
    public boolean midLoadSoundPlayed = false;

    public HuntersCrossbowItem() {
        super(new Item.Properties().m_41503_(226).m_41497_(Rarity.COMMON));
    }

    /**
     * Returns the constant 15 no matter the enchantments, unlike m_40939_.
     */
    @Override
    public int m_6473_() {
        return loadTime;
    }

    @Override
    public UseAnim m_6164_(ItemStack itemstack) {
        return UseAnim.CROSSBOW;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // The five listed enchantments are always accepted. f_44959_, whose level makes m_40859_
        // load three projectiles, is always refused whatever the parent would say. All others
        // defer to the parent.
        if (enchantment == Enchantments.f_44977_ || enchantment == Enchantments.f_44980_ ||
            enchantment == Enchantments.f_44981_ || enchantment == Enchantments.f_44982_ ||
            enchantment == Enchantments.f_44990_) {
            return true;
        } else if (enchantment == Enchantments.f_44959_) {
            return false;
        } else {
            return super.canApplyAtEnchantingTable(stack, enchantment);
        }
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot equipmentSlot) {
        // Only the main hand gets the extra modifiers; every other slot returns the parent's map
        // unchanged.
        if (equipmentSlot == EquipmentSlot.MAINHAND) {
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
            // Parent modifiers come first, then +1 on f_22281_ and -2.4 on f_22283_, both
            // ADDITION, keyed by the inherited f_41374_ and f_41375_ ids.
            builder.putAll(super.m_7167_(equipmentSlot));
            builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Item modifier", (1), AttributeModifier.Operation.ADDITION));
            builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Item modifier", (-2.4), AttributeModifier.Operation.ADDITION));
            return builder.build();
        }
        return super.m_7167_(equipmentSlot);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        // A charged crossbow fires at once, with velocity from m_40945_ and inaccuracy 1.0.
        if (m_40932_(itemstack)) {
            executeShooting(level, player, hand, itemstack, m_40945_(itemstack), 1.0F);
            // executeShooting empties the list unless the Forge loose event cancelled the shot; in
            // that case the projectiles stay and the stack remains charged for the next use.
            if (m_40941_(itemstack).isEmpty()) {
                m_40884_(itemstack, false);
            }
            return InteractionResultHolder.m_19096_(itemstack);
        } else if (!player.m_6298_(itemstack).m_41619_()) {
            if (!m_40932_(itemstack)) {
                this.startSoundPlayed = false;
                this.midLoadSoundPlayed = false;
                player.m_6672_(hand);
            }
            return InteractionResultHolder.m_19096_(itemstack);
        } else {
            return InteractionResultHolder.m_19100_(itemstack);
        }
    }

    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity shooter) {
        // Costs 1 durability only when the block's m_60800_ value is nonzero, and always reports
        // true.
        if ((double) state.m_60800_(level, pos) != 0.0D) {
            stack.m_41622_(1, shooter, holder -> holder.m_21166_(EquipmentSlot.MAINHAND));
        }

        return true;
    }

    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
        // The parent's result is returned unchanged, but every hit also costs 1 durability, with
        // the break callback using the attacker's m_7655_ hand.
        boolean retval = super.m_7579_(itemstack, entity, sourceentity);
        itemstack.m_41622_(1, sourceentity, e -> e.m_21190_(sourceentity.m_7655_()));
        return retval;
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entityLiving, int timeLeft) {
        // Elapsed use equals total duration minus what is left. With no enchantments m_8105_ is
        // 18, so releasing at timeLeft 3 gives 15, and 15 / 15 = 1.0 loads. Releasing at timeLeft
        // 5 gives 13 / 15, which is about 0.87, and nothing happens.
        int i = this.m_8105_(stack) - timeLeft;
        float f = m_40853_(i, stack);
        // m_40859_ runs before m_40884_, so ammo is taken first, and the charged flag is set only
        // if every projectile loaded.
        if (f >= 1.0F && !m_40932_(stack) && m_40859_(entityLiving, stack)) {
            m_40884_(stack, true);
            SoundSource soundsource = entityLiving instanceof Player ? SoundSource.PLAYERS : SoundSource.HOSTILE;
            // Pitch is 1 / (r * 0.5 + 1) + 0.2 for r in [0, 1), so it falls between about 0.87 and
            // 1.2.
            level.m_6263_((Player)null, entityLiving.m_20185_(), entityLiving.m_20186_(), entityLiving.m_20189_(), SoundEvents.f_11841_, soundsource, 1.0F, 1.0F / (level.m_213780_().m_188501_() * 0.5F + 1.0F) + 0.2F);
        }
    }

    public static float m_40945_(ItemStack crossbowStack) {
        return m_40871_(crossbowStack, Items.f_42688_) ? 0.7F : maxVelocity;
    }

    /**
     * Fraction of the charge time reached, capped at 1.0 (20 / 15 becomes 1.0). It is not clamped
     * below zero.
     */
    public static float m_40853_(int useTime, ItemStack crossbowStack) {
        float f = (float)useTime / (float)m_40939_(crossbowStack);
        if (f > 1.0F) {
            f = 1.0F;
        }
        return f;
    }

    public static boolean m_40859_(LivingEntity shooter, ItemStack crossbowStack) {
        // Any nonzero level loads three projectiles; level 0 loads one.
        int multishotLevel = EnchantmentHelper.m_44843_(Enchantments.f_44959_, crossbowStack);
        int projectileCount = multishotLevel == 0 ? 1 : 3;
        boolean isCreative = shooter instanceof Player && ((Player)shooter).m_150110_().f_35937_;
        ItemStack itemstack = shooter.m_6298_(crossbowStack);
        // The copy is taken before m_40862_ shrinks the stack. The second and third projectiles
        // therefore come from copies of the first ammo stack, not from further inventory items,
        // and only the first consumes an item.
        ItemStack ammoCopy = itemstack.m_41777_();

        for(int k = 0; k < projectileCount; ++k) {
            if (k > 0) {
                itemstack = ammoCopy.m_41777_();
            }

            // A creative shooter with no ammo gets a stack of Items.f_42412_. ammoCopy is reset
            // too, so the later copies use the same item.
            if (itemstack.m_41619_() && isCreative) {
                itemstack = new ItemStack(Items.f_42412_);
                ammoCopy = itemstack.m_41777_();
            }

            // The fourth argument is true for every projectile after the first. Loading stops at
            // the first failure, though earlier entries may already be in the list.
            if (!m_40862_(shooter, crossbowStack, itemstack, k > 0, isCreative)) {
                return false;
            }
        }

        return true;
    }

    public static boolean m_40862_(LivingEntity shooter, ItemStack crossbowStack, ItemStack ammoStack, boolean hasAmmo, boolean isCreative) {
        // An empty stack is the only case that fails.
        if (ammoStack.m_41619_()) {
            return false;
        } else {
            boolean creativeArrow = isCreative && ammoStack.m_41720_() instanceof ArrowItem;
            ItemStack itemstack;
            // Exactly one item is split off only for the first projectile of a non-creative
            // shooter. If that leaves the player's stack empty, the emptied stack is passed to the
            // inventory's m_36057_.
            if (!creativeArrow && !isCreative && !hasAmmo) {
                itemstack = ammoStack.m_41620_(1);
                if (ammoStack.m_41619_() && shooter instanceof Player) {
                    ((Player)shooter).m_150109_().m_36057_(ammoStack);
                }
            } else {
                // Every other case stores a copy of the whole stack, with its count, and removes
                // nothing.
                itemstack = ammoStack.m_41777_();
            }

            m_40928_(crossbowStack, itemstack);
            return true;
        }
    }

    public static void m_40928_(ItemStack crossbowStack, ItemStack ammoStack) {
        // m_41784_ supplies the tag. An existing list, type 9, is read as compounds, type 10;
        // otherwise a new list starts.
        CompoundTag compoundtag = crossbowStack.m_41784_();
        ListTag listtag;
        if (compoundtag.m_128425_("ChargedProjectiles", 9)) {
            listtag = compoundtag.m_128437_("ChargedProjectiles", 10);
        } else {
            listtag = new ListTag();
        }

        CompoundTag compoundtag1 = new CompoundTag();
        ammoStack.m_41739_(compoundtag1);
        // Entries are appended, so list order is load order, and executeShooting aims by that
        // order: first straight, second -10 degrees, third +10 degrees.
        listtag.add(compoundtag1);
        compoundtag.m_128365_("ChargedProjectiles", listtag);
    }

    public static int m_40939_(ItemStack crossbowStack) {
        int i = EnchantmentHelper.m_44843_(Enchantments.f_44960_, crossbowStack);
        // For example, level 2 gives 15 - 2 * 2 = 11.
        return i == 0 ? loadTime : loadTime - getChargeTimeReductionPerQuickChargeLevel() * i;
    }

    public static int getChargeTimeReductionPerQuickChargeLevel() {
        return 2;
    }

    @Override
    public int m_8105_(ItemStack crossbowStack) {
        // Three units longer than the charge time, so with no enchantments the total is 18 and the
        // charge completes after 15.
        return m_40939_(crossbowStack) + 3;
    }

    private static void fireProjectile(Level level, LivingEntity entity, InteractionHand hand, ItemStack crossbow, ItemStack projectileItem, float soundPitch, boolean isCreative, float velocity, float inaccuracy, float rotation) {
        // Does nothing unless level.f_46443_ is false, so no projectile, damage or sound comes
        // from that side.
        if (!level.f_46443_) {
            boolean isFirework = projectileItem.m_150930_(Items.f_42688_);
            Projectile projectile;
            if (isFirework) {
                // Firework rockets spawn at the shooter's m_20188_ height minus 0.15.
                projectile = new FireworkRocketEntity(level, projectileItem, entity, entity.m_20185_(), entity.m_20188_() - 0.15, entity.m_20189_(), true);
            } else {
                projectile = createArrowProjectile(level, entity, crossbow, projectileItem);
                // Creative shots and all angled shots become CREATIVE_ONLY pickups, so the free
                // copies from m_40859_ cannot be collected.
                if (isCreative || rotation != 0.0F) {
                    ((AbstractArrow)projectile).f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
                }
            }

            if (entity instanceof CrossbowAttackMob) {
                CrossbowAttackMob crossbowattackmob = (CrossbowAttackMob)entity;
                // Crossbow mobs aim through their own m_5811_ instead of the view vector.
                crossbowattackmob.m_5811_(crossbowattackmob.m_5448_(), crossbow, projectile, rotation);
            } else {
                Vec3 upVector = entity.m_20289_(1.0F);
                // Converts degrees to radians around the shooter's up vector; -10 degrees becomes
                // about -0.1745 rad, bending the shot sideways from the view direction.
                Quaternionf rotationQuaternion = new Quaternionf().setAngleAxis((double)(rotation * 3.1415927F / 180.0F), upVector.f_82479_, upVector.f_82480_, upVector.f_82481_);
                Vec3 viewVector = entity.m_20252_(1.0F);
                Vector3f rotatedVector = viewVector.m_252839_().rotate(rotationQuaternion);
                projectile.m_6686_(rotatedVector.x(), rotatedVector.y(), rotatedVector.z(), velocity, inaccuracy);
            }

            // Durability cost is per projectile, 3 for a firework and 1 otherwise, so a
            // three-arrow load costs 3.
            crossbow.m_41622_(isFirework ? 3 : 1, entity, (player) -> {
                player.m_21190_(hand);
            });
            level.m_7967_(projectile);
            level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11847_, SoundSource.PLAYERS, 1.0F, soundPitch);
        }
    }

    private static AbstractArrow createArrowProjectile(Level level, LivingEntity shooter, ItemStack crossbowStack, ItemStack arrowStack) {
        // A stack that is not an ArrowItem still becomes an arrow, through the ArrowItem of
        // Items.f_42412_ applied to that stack.
        ArrowItem arrowItem = (ArrowItem) (arrowStack.m_41720_() instanceof ArrowItem ? arrowStack.m_41720_() : Items.f_42412_);
        AbstractArrow arrow = arrowItem.m_6394_(level, arrowStack, shooter);
        if (shooter instanceof Player) {
            arrow.m_36762_(true);
        }

        arrow.m_36740_(SoundEvents.f_11840_);
        arrow.m_36793_(true);

        if (EnchantmentHelper.m_44843_(Enchantments.f_44990_, crossbowStack) > 0) {
            // Any level of f_44990_ gives the fixed value 60, not one scaled by level.
            arrow.m_20254_(60);
        }

        int piercingLevel = EnchantmentHelper.m_44843_(Enchantments.f_44961_, crossbowStack);
        if (piercingLevel > 0) {
            arrow.m_36767_((byte) piercingLevel);
        }

        int powerLevel = EnchantmentHelper.m_44843_(Enchantments.f_44988_, crossbowStack);
        if (powerLevel > 0) {
            // Adds 0.3 per level plus 0.3 to the arrow's current base, so level 2 adds 0.9.
            arrow.m_36781_(arrow.m_36789_() + (double) powerLevel * 0.3D + 0.3D);
        }

        int punchLevel = EnchantmentHelper.m_44843_(Enchantments.f_44989_, crossbowStack);
        if (punchLevel > 0) {
            arrow.m_36735_(punchLevel);
        }

        return arrow;
    }

    public static void executeShooting(Level level, LivingEntity shooter, InteractionHand hand, ItemStack crossbowStack, float velocity, float inaccuracy) {
        // A negative result from the Forge event returns before the list is read or cleared, so
        // nothing fires and the load is kept.
        if (shooter instanceof Player player && ForgeEventFactory.onArrowLoose(crossbowStack, shooter.m_9236_(), player, 1, true) < 0) {
            return;
        }

        List<ItemStack> chargedProjectiles = m_40941_(crossbowStack);
        // One pitch per slot; slot 0 is always 1.0.
        float[] shotPitches = generateShotPitches(shooter.m_217043_());

        for (int i = 0; i < chargedProjectiles.size(); ++i) {
            ItemStack projectileStack = chargedProjectiles.get(i);
            boolean isCreative = shooter instanceof Player && ((Player) shooter).m_150110_().f_35937_;

            // Empty entries are skipped, but the index still advances, so angles stay tied to list
            // position.
            if (projectileStack.m_41619_()) {
                continue;
            }

            // Only the first three entries fire; any further entries are still cleared by
            // handleCrossbowShot.
            if (i == 0) {
                fireProjectile(level, shooter, hand, crossbowStack, projectileStack, shotPitches[i], isCreative, velocity, inaccuracy, 0.0F);
            } else if (i == 1) {
                fireProjectile(level, shooter, hand, crossbowStack, projectileStack, shotPitches[i], isCreative, velocity, inaccuracy, -10.0F);
            } else if (i == 2) {
                fireProjectile(level, shooter, hand, crossbowStack, projectileStack, shotPitches[i], isCreative, velocity, inaccuracy, 10.0F);
            }
        }

        handleCrossbowShot(level, shooter, crossbowStack);
    }

    static void handleCrossbowShot(Level level, LivingEntity shooter, ItemStack crossbowStack) {
        // Only server players trigger the criterion and the use stat; the list is cleared for
        // every shooter.
        if (shooter instanceof ServerPlayer serverPlayer) {
            if (!level.f_46443_) {
                CriteriaTriggers.f_10555_.m_65462_(serverPlayer, crossbowStack);
            }

            serverPlayer.m_36246_(Stats.f_12982_.m_12902_(crossbowStack.m_41720_()));
        }

        // Clears only the list; m_7203_ then sees it empty and clears the charged flag.
        m_40943_(crossbowStack);
    }

    static float[] generateShotPitches(RandomSource randomSource) {
        // A coin flip decides which side shot gets the higher offset, so the two side pitches
        // always differ in band.
        boolean highPitch = randomSource.m_188499_();
        return new float[]{1.0F, m_220025_(highPitch, randomSource), m_220025_(!highPitch, randomSource)};
    }

    static List<ItemStack> m_40941_(ItemStack crossbowStack) {
        List<ItemStack> projectiles = new ArrayList<>();
        // m_41783_ may return null, which the code checks; a stack without a tag or key yields an
        // empty list.
        CompoundTag compoundTag = crossbowStack.m_41783_();
        if (compoundTag != null && compoundTag.m_128425_("ChargedProjectiles", 9)) {
            ListTag listTag = compoundTag.m_128437_("ChargedProjectiles", 10); // 10 is the NBT type for CompoundTag

            for (int i = 0; i < listTag.size(); ++i) {
                CompoundTag projectileTag = listTag.m_128728_(i);
                projectiles.add(ItemStack.m_41712_(projectileTag));
            }
        }

        return projectiles;
    }

    private static void m_40943_(ItemStack crossbowStack) {
        CompoundTag compoundtag = crossbowStack.m_41783_();
        if (compoundtag != null) {
            // Leaves an empty list under the key instead of removing it, which m_40941_ reads as
            // no projectiles.
            ListTag listtag = compoundtag.m_128437_("ChargedProjectiles", 9);
            listtag.clear();
            compoundtag.m_128365_("ChargedProjectiles", listtag);
        }
    }

    private static float m_220025_(boolean highPitch, RandomSource randomSource) {
        float offset = highPitch ? 0.63F : 0.43F;
        // 1 / (r * 0.5 + 1.8) lies between about 0.435 and 0.556. The high band is therefore about
        // 1.065 to 1.186, and the low band about 0.865 to 0.986.
        return 1.0F / (randomSource.m_188501_() * 0.5F + 1.8F) + offset;
    }
}
