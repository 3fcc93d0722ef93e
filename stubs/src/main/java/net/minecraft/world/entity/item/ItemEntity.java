// Stand-in for Minecraft's ItemEntity: a dropped stack; players touching it pick it up once the delay is over.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int pickupDelay;
    private int age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    /**
     * No random starting motion is given here, unlike Minecraft's constructor, which sets a small
     * random velocity.
     */
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        item = stack;
    }

    /** getItem */
    public ItemStack m_32055_() { return item; }
    /** setPickUpDelay */
    public void m_32010_(int ticks) { pickupDelay = ticks; }
    /** setDefaultPickUpDelay */
    public void m_32060_() { pickupDelay = 10; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (pickupDelay > 0) pickupDelay--;
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0, -0.04, 0));
        // No friction slows the item here, unlike Minecraft, which damps its motion each tick.
        m_6478_(MoverType.SELF, m_20184_());
        if (++age >= 6000 || item.m_41619_()) {
            m_146870_();
            return;
        }
        if (!m_9236_().m_5776_() && pickupDelay == 0) {
            for (Player player : m_9236_().m_45976_(Player.class, m_20191_().m_82400_(1.0))) {
                m_6123_(player);
                if (m_213877_()) return;
            }
        }
    }

    /** playerTouch: the stack goes into the player's inventory */
    public void m_6123_(Player player) {
        if (pickupDelay > 0 || m_9236_().m_5776_()) return;
        player.m_150109_().m_36054_(item);
        if (item.m_41619_()) m_146870_();
    }
}
