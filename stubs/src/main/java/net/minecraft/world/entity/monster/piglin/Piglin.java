// Stand-in for Minecraft's Piglin: a mob class the mod's spawn equipment tells apart; it spawns with a
// crossbow or a golden sword (even odds) in its main hand.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Piglin extends Monster {
    public Piglin(EntityType<? extends Piglin> type, Level level) {
        super(type, level);
    }

    /** finalizeSpawn: the spawn weapon goes in the main hand */
    @Override
    public void m_6518_(DifficultyInstance difficulty) {
        m_8061_(EquipmentSlot.MAINHAND, new ItemStack(m_217043_().m_188501_() < 0.5F ? Items.f_42717_ : Items.f_42430_));
        super.m_6518_(difficulty);
    }
}
