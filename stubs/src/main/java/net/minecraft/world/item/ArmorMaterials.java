// Stand-in for Minecraft's ArmorMaterials: the vanilla armor materials of the stand-in's armor items
// (defense per helmet, chestplate, leggings, boots, and toughness).
package net.minecraft.world.item;

public enum ArmorMaterials implements ArmorMaterial {
    LEATHER(new int[]{1, 3, 2, 1}, 0.0F),
    IRON(new int[]{2, 6, 5, 2}, 0.0F);

    private final int[] defense;
    private final float toughness;

    ArmorMaterials(int[] defense, float toughness) {
        this.defense = defense;
        this.toughness = toughness;
    }

    @Override
    public int m_7366_(ArmorItem.Type type) { return defense[type.ordinal()]; }

    @Override
    public float m_6651_() { return toughness; }
}
