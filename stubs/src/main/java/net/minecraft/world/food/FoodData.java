// Stand-in for Minecraft's FoodData: only the exhaustion the mod adds.
package net.minecraft.world.food;

public class FoodData {
    private float exhaustion;

    /** addExhaustion */
    public void m_38703_(float amount) { exhaustion = Math.min(exhaustion + amount, 40.0F); }
}
