/*
 * Gives several crossbows one shared use cycle. A right-click on a charged crossbow fires it.
 * Otherwise the crossbow starts drawing if ammo is found, and releasing after the full charge time
 * loads it and plays the loading sound. The charge time is the constructor value minus
 * HuntersCrossbowItem's per-level Quick Charge reduction. Subclasses override hasAmmo, load, shoot
 * and onLoaded to change the ammo used, how shots fire and what follows a load.
 */
package net.zenviria.zenviria_weaponry.components;

import net.zenviria.zenviria_weaponry.item.HuntersCrossbowItem;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

/**
 * Crossbow with 465 durability that loads and shoots through HuntersCrossbowItem's static methods,
 * without that crossbow's table, attribute and durability rules. The great and stake crossbows set
 * the load time; the stake crossbow also its ammo, its shot and a shot on loading.
 */
public abstract class BaseCrossbowItem extends CrossbowItem {
    /**
     * Base number of drawing ticks needed before a release loads the crossbow; set once per
     * subclass and read by getChargeDuration.
     */
    private final int loadTime;

    protected BaseCrossbowItem(int loadTime) {
        // Every subclass gets the same durability of 465 and common rarity.
        super(new Item.Properties().m_41503_(465).m_41497_(Rarity.COMMON));
        this.loadTime = loadTime;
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
            shoot(level, player, hand, itemstack);
            // The charged flag is cleared only once the stored ChargedProjectiles list is empty,
            // so a stack still holding projectiles stays charged for the next click.
            if (itemstack.m_41784_().m_128437_("ChargedProjectiles", 10).isEmpty()) {
                m_40884_(itemstack, false);
            }
            return InteractionResultHolder.m_19096_(itemstack);
        } else if (hasAmmo(player, itemstack)) {
            // Only starts the draw; loading happens later in m_5551_ when the player lets go.
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(itemstack);
        } else {
            return InteractionResultHolder.m_19100_(itemstack);
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entityLiving, int timeLeft) {
        // Ticks held equals the full use duration minus the ticks remaining. For example, with
        // loadTime 25 and no Quick Charge the duration is 28; releasing with 3 left gives i = 25
        // and f = 1.0, so the crossbow loads.
        int i = this.m_8105_(stack) - timeLeft;
        float f = Math.min((float)i / (float)getChargeDuration(stack), 1.0F);
        // The charged flag is set only after load succeeds, so a failed load leaves the crossbow
        // uncharged and skips the sound and onLoaded.
        if (f >= 1.0F && !m_40932_(stack) && load(entityLiving, stack)) {
            m_40884_(stack, true);
            SoundSource soundsource = entityLiving instanceof Player ? SoundSource.PLAYERS : SoundSource.HOSTILE;
            // The pitch is 1 / (x * 0.5 + 1) + 0.2 for a random x from 0 up to 1, so it lands
            // between about 0.87 and 1.2.
            level.m_6263_((Player)null, entityLiving.m_20185_(), entityLiving.m_20186_(), entityLiving.m_20189_(), SoundEvents.f_11841_, soundsource, 1.0F, 1.0F / (level.m_213780_().m_188501_() * 0.5F + 1.0F) + 0.2F);
            onLoaded(level, entityLiving, stack);
        }
    }

    protected int getChargeDuration(ItemStack crossbowStack) {
        int i = EnchantmentHelper.m_44843_(Enchantments.f_44960_, crossbowStack);
        // Each Quick Charge level subtracts the same per-level amount taken from
        // HuntersCrossbowItem; level 0 keeps the full loadTime.
        return i == 0 ? loadTime : loadTime - HuntersCrossbowItem.getChargeTimeReductionPerQuickChargeLevel() * i;
    }

    @Override
    public int m_8105_(ItemStack crossbowStack) {
        // The use duration is the charge time plus 3 ticks of slack.
        return getChargeDuration(crossbowStack) + 3;
    }

    protected boolean hasAmmo(Player player, ItemStack crossbowStack) {
        // Any non-empty stack that m_6298_ returns for this crossbow counts as ammo.
        return !player.m_6298_(crossbowStack).m_41619_();
    }

    protected boolean load(LivingEntity shooter, ItemStack crossbowStack) {
        return HuntersCrossbowItem.m_40859_(shooter, crossbowStack);
    }

    protected void shoot(Level level, LivingEntity shooter, InteractionHand hand, ItemStack crossbowStack) {
        HuntersCrossbowItem.executeShooting(level, shooter, hand, crossbowStack, HuntersCrossbowItem.m_40945_(crossbowStack), 1.0F);
    }

    /**
     * Empty hook that runs after a successful load and the loading sound.
     */
    protected void onLoaded(Level level, LivingEntity shooter, ItemStack crossbowStack) {
    }
}
