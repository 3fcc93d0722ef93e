// Stand-in for Minecraft's DamageType: the message id and exhaustion of a kind of damage.
package net.minecraft.world.damagesource;

public record DamageType(String f_268677_, float f_268540_) {
    public DamageType(String msgId) { this(msgId, 0.1F); }
}
