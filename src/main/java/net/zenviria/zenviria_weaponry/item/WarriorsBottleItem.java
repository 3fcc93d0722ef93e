/*
 * Makes a drinkable item. When a player finishes using it, the server spawns particles of the
 * item, gives the player Warrior's Grace for 300 ticks at amplifier 2 and plays a bottle_break
 * sound, and then the stack shrinks by one. The other overrides fix per-instance values: the use
 * length, the DRINK animation, the rarity and the enchanting-table rule. The hand interaction is
 * handed to ItemUtils. The finish logic runs only for the registered WARRIORS_BOTTLE item, and it
 * runs after the parent's finish handling.
 */
package net.zenviria.zenviria_weaponry.item;

import java.util.List;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModMobEffects;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;

public class WarriorsBottleItem extends Item {

    public WarriorsBottleItem() {
        // Properties gets 1 for m_41487_ and Rarity.COMMON, but m_41460_ below returns UNCOMMON
        // for every stack anyway.
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.COMMON));
    }

    @Override
    public int m_6473_() {
        // Returns 0 for every instance, while the same override in WoodenSlingshotItem returns 15.
        return 0;
    }

    @Override
    public int m_8105_(ItemStack itemstack) {
        // Returns 32 for any stack and works alongside the DRINK animation from m_6164_, which
        // also ignores the stack.
        return 32;
    }

    @Override
    public UseAnim m_6164_(ItemStack itemstack) {
        return UseAnim.DRINK;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Refuses every enchantment at the enchanting table, whatever the stack or enchantment.
        return false;
    }

    @Override
    public Rarity m_41460_(ItemStack stack) {
        return Rarity.UNCOMMON;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return ItemUtils.m_150959_(level, player, hand);
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public boolean m_5812_(ItemStack itemstack) {
        // Always true. @OnlyIn(Dist.CLIENT) strips this method from dedicated-server builds, so
        // server-side code must not call it.
        return true;
    }

    @Override
    public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
        // Adds no tooltip lines of its own, so the list holds only what the parent writes.
        super.m_7373_(itemstack, level, list, flag);
    }

    @Override
    public ItemStack m_5922_(ItemStack itemstack, Level world, LivingEntity entity) {
        // super runs first, and its returned stack is what callers receive, so the extra logic
        // below only changes itemstack and never replaces the result.
        ItemStack retval = super.m_5922_(itemstack, world, entity);
        
        // The identity check means any other item built from this class skips the extras. A
        // non-player entity gets only the parent behaviour.
        if (entity instanceof Player player && itemstack.m_41720_() == ZenviriaWeaponryModItems.WARRIORS_BOTTLE.get()) {
            handleWarriorsBottleFinish(player, itemstack, world);
        }

        return retval;
    }

    private void handleWarriorsBottleFinish(Player player, ItemStack itemstack, Level world) {
        // The ServerLevel cast relies on this branch running only when m_5776_ is false, which
        // keeps the particles, effect and sound inside it.
        if (!world.m_5776_()) {
            ServerLevel serverWorld = (ServerLevel) world;

            if (!player.m_7500_()) {
                // The point is shifted by half the m_20154_ vector's x and z. For example, x 10.0
                // with a vector x of 0.6 gives 10.3. For y, m_20192_ is added to m_20186_ with no
                // vector term.
                double xOffset = player.m_20185_() + player.m_20154_().f_82479_ * 0.5;
                double yOffset = player.m_20186_() + player.m_20192_();
                double zOffset = player.m_20189_() + player.m_20154_().f_82481_ * 0.5;
                // ItemParticleOption wraps the stack being finished, so the particles carry that
                // item's look.
                serverWorld.m_8767_(
                        new ItemParticleOption(ParticleTypes.f_123752_, itemstack),
                        xOffset, yOffset, zOffset,
                        5,
                        0.1, 0.1, 0.1,
                        0.05
                );
            }

            // Apply Warrior's Grace effect
            player.m_7292_(new MobEffectInstance(
                ZenviriaWeaponryModMobEffects.WARRIORS_GRACE.get(),
                300,  // Duration (15 seconds)
                2     // Amplifier
            ));

            // The sound event is looked up in the Forge registry by id on every finish, not held
            // in a field.
            world.m_5594_(
                    null,
                    player.m_20183_(),
                    ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:bottle_break")),
                    SoundSource.PLAYERS,
                    1.0F,
                    1.0F
            );
        }

        // This sits outside the server-only block, so the shrink by one runs on both sides
        // whenever m_7500_ is false, and only after super.m_5922_ has run.
        if (!player.m_7500_()) {
            itemstack.m_41774_(1);
        }
    }
}
