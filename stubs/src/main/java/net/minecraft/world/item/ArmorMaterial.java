// Stand-in for Minecraft's ArmorMaterial: what a piece of armor is made of.
package net.minecraft.world.item;

public interface ArmorMaterial {
    /** getDefenseForType */
    int m_7366_(ArmorItem.Type type);

    /** getToughness */
    float m_6651_();
}
