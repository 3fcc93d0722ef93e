// Stand-in for Minecraft's LightningBolt: on its first server tick it hurts (5) and ignites (8 s) the
// entities within 3 blocks, then goes away.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().m_5776_()) return;
        if (f_19797_ == 1) {
            for (Entity e : m_9236_().m_45933_(this, m_20191_().m_82377_(3.0, 3.0, 3.0))) {
                e.m_20254_(8);
                e.m_6469_(m_269291_().source(DamageTypes.LIGHTNING_BOLT, this, null), 5.0F);
            }
        }
        if (f_19797_ >= 3) m_146870_();
    }
}
