package net.zenviria.zenviria_weaponry.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class HeavyShotshellItem extends Item {
    public HeavyShotshellItem() {
        super(new Properties().m_41487_(64).m_41497_(Rarity.COMMON));
    }
}
