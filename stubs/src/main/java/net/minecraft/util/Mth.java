// Stand-in for Minecraft's Mth: only the members this mod calls.
package net.minecraft.util;

public class Mth {
    /** sin */
    public static float m_14031_(float v) { return (float) Math.sin(v); }
    /** cos */
    public static float m_14089_(float v) { return (float) Math.cos(v); }
    /** sqrt */
    public static float m_14116_(float v) { return (float) Math.sqrt(v); }
    /** clamp */
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    /** lerp */
    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); }
    /** square */
    public static float m_14207_(float v) { return v * v; }
    /** square */
    public static double m_144952_(double v) { return v * v; }
    /** ceil */
    public static int m_14167_(float v) { return (int) Math.ceil(v); }
    /** floor */
    public static int m_14107_(double v) { return (int) Math.floor(v); }
}
