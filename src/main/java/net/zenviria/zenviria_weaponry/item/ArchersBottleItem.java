/*
 * A single-use drink whose use start is handed to ItemUtils.m_150959_. When m_5922_ finishes a
 * use, it keeps the superclass result and, for a Player holding this exact registered item, runs
 * handleArchersBottleFinish. On the server branch that method spawns item particles unless m_7500_
 * is true, gives 300 ticks of ARCHERS_GRACE at amplifier 2, and plays the bottle_break sound.
 * Outside that branch the stack loses one unless m_7500_ is true.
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
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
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

public class ArchersBottleItem extends Item {

    public ArchersBottleItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON));
    }

    @Override
    public int m_6473_() {
        return 0;
    }

    @Override
    public int m_8105_(ItemStack itemstack) {
        return 32;
    }

    @Override
    public UseAnim m_6164_(ItemStack itemstack) {
        return UseAnim.DRINK;
    }

    /**
     * Rejects every enchantment at the table, with no exceptions.
     */
    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        return false;
    }

    /**
     * Returns UNCOMMON for every stack, whatever value the constructor passed to m_41497_.
     */
    @Override
    public Rarity m_41460_(ItemStack stack) {
        return Rarity.UNCOMMON;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return ItemUtils.m_150959_(level, player, hand);
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public boolean m_5812_(ItemStack itemstack) {
        return true;
    }

    @Override
    public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, level, list, flag);
    }

    @Override
    public ItemStack m_5922_(ItemStack itemstack, Level world, LivingEntity entity) {
        ItemStack retval = super.m_5922_(itemstack, world, entity);

        // Compares against the registered ARCHERS_BOTTLE, so a non-player entity, or an item that
        // is only an instance of this class, gets the superclass result with no effect, sound or
        // shrink.
        if (entity instanceof Player player && itemstack.m_41720_() == ZenviriaWeaponryModItems.ARCHERS_BOTTLE.get()) {
            handleArchersBottleFinish(player, itemstack, world);
        }

        return retval;
    }

    private void handleArchersBottleFinish(Player player, ItemStack itemstack, Level world) {
        // The branch casts the level to ServerLevel, so it must only run on a ServerLevel or the
        // cast throws.
        if (!world.m_5776_()) {
            ServerLevel serverWorld = (ServerLevel) world;

            if (!player.m_7500_()) {
                // The x and z components of m_20154_ are halved and added to the position, and y
                // is raised by m_20192_, so the particles appear in front of the player rather
                // than at their feet.
                double xOffset = player.m_20185_() + player.m_20154_().f_82479_ * 0.5;
                double yOffset = player.m_20186_() + (double) player.m_20192_();
                double zOffset = player.m_20189_() + player.m_20154_().f_82481_ * 0.5;

                serverWorld.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, itemstack), xOffset, yOffset, zOffset, 5,
                        0.1D, 0.1D, 0.1D, 0.05D);
            }

            player.m_7292_(new MobEffectInstance(ZenviriaWeaponryModMobEffects.ARCHERS_GRACE.get(), 300, 2));
            world.m_5594_(null, player.m_20183_(), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:bottle_break")), SoundSource.PLAYERS, 1.0F, 1.0F);
        }

        // Sits outside the server branch, so the shrink happens on both sides, after the effect
        // and sound have been applied.
        if (!player.m_7500_()) {
            itemstack.m_41774_(1);
        }
    }
}
