/*
 * Makes a drinkable bottle that applies VIGOROUS_RAGE. m_7203_ hands use to ItemUtils.m_150959_.
 * When use finishes, m_5922_ runs the superclass finish and then, for a Player holding
 * RAGERS_BOTTLE, handleRagersBottleFinish. That method, where f_46443_ is false, sends item
 * particles, applies the effect and plays a registered sound, then removes one item for players
 * for whom m_7500_ is false.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModMobEffects;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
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
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;

public class RagersBottleItem extends Item {
    public RagersBottleItem() {
        // The properties pass 1 and Rarity.COMMON, but the m_41460_ override below returns
        // Rarity.UNCOMMON for every stack.
        super(new Item.Properties()
            .m_41487_(1)
            .m_41497_(Rarity.COMMON));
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

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Every enchantment is refused at the table.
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
    public boolean m_5812_(ItemStack itemstack) { 
        return true;
    }

    @Override
    public ItemStack m_5922_(ItemStack itemstack, Level world, LivingEntity entity) {
        ItemStack retval = super.m_5922_(itemstack, world, entity);
        
        // Checked against the registered RAGERS_BOTTLE item, so only that entry triggers the
        // effect and the item removal.
        if (entity instanceof Player && itemstack.m_41720_() == ZenviriaWeaponryModItems.RAGERS_BOTTLE.get()) {
            Player player = (Player) entity;
            handleRagersBottleFinish(player, itemstack, world);
        }
        
        return retval;
    }

    private void handleRagersBottleFinish(Player player, ItemStack itemstack, Level world) {
        // Particles, effect and sound run only when f_46443_ is false, and the cast to ServerLevel
        // depends on that check.
        if (!world.f_46443_) {
            ServerLevel serverWorld = (ServerLevel) world;

            if (!player.m_7500_()) {
                // The particle origin sits half the look vector's x and z ahead of the player, at
                // m_20192_ above m_20186_.
                double xOffset = player.m_20185_() + player.m_20154_().f_82479_ * 0.5;
                double yOffset = player.m_20186_() + player.m_20192_();
                double zOffset = player.m_20189_() + player.m_20154_().f_82481_ * 0.5;
                serverWorld.m_8767_(
                    new ItemParticleOption(ParticleTypes.f_123752_, itemstack),
                    xOffset, yOffset, zOffset,
                    5,     
                    0.1,   
                    0.1,  
                    0.1,   
                    0.05  
                );
            }
            
            // 200 ticks at amplifier 1, applied on every finished drink, including for players for
            // whom m_7500_ holds.
            player.m_7292_(new MobEffectInstance(
                ZenviriaWeaponryModMobEffects.VIGOROUS_RAGE.get(), 
                200,
                1
            ));
            
            world.m_5594_(
                null,  
                player.m_20183_(),  
                ForgeRegistries.SOUND_EVENTS.getValue(
                    new ResourceLocation("zenviria_weaponry:bottle_break")
                ),
                SoundSource.PLAYERS,
                1.0f,   
                1.0f    
            );
        }

        // The shrink sits outside the f_46443_ check, so it runs whichever side finishes the
        // drink; players for whom m_7500_ holds keep the bottle.
        if (!player.m_7500_()) {
            itemstack.m_41774_(1);
        }
    }
}
