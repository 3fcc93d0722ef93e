/*
 * An Item subclass for a thrown weapon: m_7203_ calls m_6672_ on the used hand, and m_5551_ later
 * turns the held time into a power value with getPowerForTime and a speed with
 * calculateProjectileSpeed. It then spawns a ShurikenProjectileEntity that carries the stack, its
 * slot index, a critical flag and a pickup rule. m_7167_ adds a main-hand melee bonus, and m_7579_
 * may pass a player's hit to ModUtils.handleItemBreak. The static constants at the top tune both
 * the hit path and the throw path.
 */
package net.zenviria.zenviria_weaponry.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.zenviria.zenviria_weaponry.entity.ShurikenProjectileEntity;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class ShurikenItem extends Item {

    /**
     * Chance passed to ModUtils.handleItemBreak on each melee hit by a player whose f_35937_
     * ability flag is off.
     */
    public static final float BREAK_CHANCE = 0.3f;
    public static final int ITEM_BREAK_PARTICLE_COUNT = 5;
    /**
     * Charge at which getPowerForTime reaches full power: 20 gives f = 1 and power (1 + 2) / 3 =
     * 1.
     */
    public static final int MAX_DRAW_DURATION = 20;
    /**
     * Speed bounds for calculateProjectileSpeed: power 0 would give 0.5 and power 1 gives 2.5, but
     * m_5551_ never throws below charge 5, which is power 0.1875.
     */
    public static final float MIN_PROJECTILE_SPEED = 0.5f;
    public static final float MAX_PROJECTILE_SPEED = 2.5f;

    public ShurikenItem() {
        super(new Item.Properties().m_41487_(16).m_41497_(Rarity.COMMON));
    }

    @Override
    public int m_6473_() {
        return 0;
    }

    @Override
    public int m_8105_(ItemStack itemstack) {
        // m_5551_ takes this large constant as its starting value and subtracts its int argument
        // from it to get the charge.
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack itemstack) {
        return UseAnim.SPEAR;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        return false;
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return false;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot equipmentSlot) {
        // Only the main hand gets extra modifiers. Super's modifiers are copied in first so they
        // are kept, then +2.0 to f_22281_ and -2.4 to f_22283_ are added. The result is an
        // ImmutableMultimap, so callers cannot modify it.
        if (equipmentSlot == EquipmentSlot.MAINHAND) {
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
            builder.putAll(super.m_7167_(equipmentSlot));
            builder.put(Attributes.f_22281_,
                    new AttributeModifier(f_41374_, "Item modifier", 2.0, AttributeModifier.Operation.ADDITION));
            builder.put(Attributes.f_22283_,
                    new AttributeModifier(f_41375_, "Item modifier", -2.4, AttributeModifier.Operation.ADDITION));
            return builder.build();
        }
        return super.m_7167_(equipmentSlot);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
        // Returns the stack in that hand wrapped by m_19096_ after m_6672_ runs on the hand; no
        // projectile exists until m_5551_.
        InteractionResultHolder<ItemStack> result = InteractionResultHolder.m_19096_(entity.m_21120_(hand));
        entity.m_6672_(hand);
        return result;
    }

    @Override
    public boolean m_7579_(ItemStack itemStack, LivingEntity target, LivingEntity attacker) {
        // The break roll runs only for player attackers whose f_35937_ flag is off. Other
        // attackers never trigger it, and the method returns true either way.
        if (attacker instanceof Player player && !player.m_150110_().f_35937_) {
            ModUtils.handleItemBreak(itemStack, player, BREAK_CHANCE, ITEM_BREAK_PARTICLE_COUNT, "minecraft:item.shield.break");
        }
        return true;
    }

    @Override
    public void m_5551_(ItemStack itemstack, Level level, LivingEntity entity, int durationUsed) {
        if (entity instanceof Player player) {
            // The charge is the 72000 from m_8105_ minus the passed value, so an argument of 71990
            // gives 10.
            int remainingDuration = this.m_8105_(itemstack) - durationUsed;
            // A charge below 5 discards the throw entirely, with no projectile, sound or count
            // change. Nothing happens either when level.f_46443_ is true.
            if (remainingDuration >= 5 && !level.f_46443_) {
                // Charge 10 gives power 0.4167 and speed 0.5 + 2.0 * 0.1736 = 0.847. A charge of
                // 20 or more gives power 1 and speed 2.5.
                float power = getPowerForTime(remainingDuration);
                float speed = calculateProjectileSpeed(power);
                ShurikenProjectileEntity projectile = new ShurikenProjectileEntity(
                        ZenviriaWeaponryModEntities.SHURIKEN_PROJECTILE.get(), player, level, itemstack);

                // Main-hand throws record the player's inventory field f_35977_; any other hand
                // records the fixed index 40.
                int slotIndex = entity.m_7655_() == InteractionHand.MAIN_HAND ? player.m_150109_().f_35977_ : 40;
                projectile.setOriginalSlotIndex(slotIndex);

                if (ModUtils.isProjectileCritical(player, power)) {
                    projectile.setCritical(true);
                }

                // Direction and speed are set before the entity is added to the level further
                // down.
                projectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, speed, 1.0F);
                // setWeaponItem gets the m_41777_ result of the stack before m_41774_ reduces its
                // count below.
                projectile.setWeaponItem(itemstack.m_41777_());

                // For players with the f_35937_ flag, the pickup rule becomes CREATIVE_ONLY and
                // the stack keeps its count. Other players leave the rule as the entity set it.
                if (player.m_150110_().f_35937_) {
                    projectile.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
                }

                level.m_7967_(projectile);

                // If the registry returns null for this id, the sound falls back to
                // SoundEvents.f_12520_. Either way, the sound plays at the projectile's position.
                SoundEvent shootSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:shuriken_throw"));
                level.m_6263_(null, projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_(),
                        shootSound != null ? shootSound : SoundEvents.f_12520_, SoundSource.PLAYERS, 1.0F, 1.0F);

                if (!player.m_150110_().f_35937_) {
                    itemstack.m_41774_(1);
                }

                // Runs for every throw that passed the charge check, whether or not the stack was
                // reduced.
                player.m_36246_(Stats.f_12982_.m_12902_(this));
            }
        }
    }

    public static float getPowerForTime(int duration) {
        // The curve is (f² + 2f) / 3 with f = charge / 20. Charge 5 gives f 0.25 and power 0.1875,
        // charge 10 gives 0.4167 and charge 20 gives 1. The min caps longer holds at 1.
        float f = (float) duration / MAX_DRAW_DURATION;
        f = (f * f + f * 2.0F) / 3.0F;
        return Math.min(f, 1.0F);
    }

    private float calculateProjectileSpeed(float power) {
        // Power 0.5 adds only a quarter of the 2.0 range, giving speed 1.0.
        float speedRange = MAX_PROJECTILE_SPEED - MIN_PROJECTILE_SPEED;
        float scaledPower = power * power;  // quadratic ramp-up of speed with draw power
        return MIN_PROJECTILE_SPEED + (speedRange * scaledPower);
    }

}
