// Stand-in for Minecraft's ModelPart: the rotation angles the mod's arm poses set.
package net.minecraft.client.model.geom;

public class ModelPart {
    /** xRot */
    public float f_104203_;
    /** yRot */
    public float f_104204_;
    /** zRot */
    public float f_104205_;
}
