// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod names. The stand-in plays nothing, so
// each is only an id; fields whose vanilla id is not evident from the mod carry their field name as id.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * Unlike vanilla, these events are never added to the sound event registry; each is only created
 * here.
 */
public class SoundEvents {
    public static final SoundEvent f_11685_ = SoundEvent.m_262824_(new ResourceLocation("entity.arrow.hit"));
    public static final SoundEvent f_11687_ = SoundEvent.m_262824_(new ResourceLocation("entity.arrow.shoot"));
    public static final SoundEvent f_11838_ = SoundEvent.m_262824_(new ResourceLocation("f_11838_"));
    public static final SoundEvent f_11840_ = SoundEvent.m_262824_(new ResourceLocation("item.crossbow.hit"));
    public static final SoundEvent f_11841_ = SoundEvent.m_262824_(new ResourceLocation("item.crossbow.loading_end"));
    public static final SoundEvent f_11847_ = SoundEvent.m_262824_(new ResourceLocation("item.crossbow.shoot"));
    public static final SoundEvent f_11913_ = SoundEvent.m_262824_(new ResourceLocation("entity.generic.explode"));
    public static final SoundEvent f_11955_ = SoundEvent.m_262824_(new ResourceLocation("f_11955_"));
    public static final SoundEvent f_11969_ = SoundEvent.m_262824_(new ResourceLocation("f_11969_"));
    public static final SoundEvent f_12018_ = SoundEvent.m_262824_(new ResourceLocation("entity.item.break"));
    public static final SoundEvent f_12019_ = SoundEvent.m_262824_(new ResourceLocation("entity.item.pickup"));
    public static final SoundEvent f_12313_ = SoundEvent.m_262824_(new ResourceLocation("entity.player.attack.crit"));
    public static final SoundEvent f_12314_ = SoundEvent.m_262824_(new ResourceLocation("entity.player.attack.knockback"));
    public static final SoundEvent f_12315_ = SoundEvent.m_262824_(new ResourceLocation("entity.player.attack.nodamage"));
    public static final SoundEvent f_12316_ = SoundEvent.m_262824_(new ResourceLocation("entity.player.attack.strong"));
    public static final SoundEvent f_12317_ = SoundEvent.m_262824_(new ResourceLocation("entity.player.attack.sweep"));
    public static final SoundEvent f_12318_ = SoundEvent.m_262824_(new ResourceLocation("entity.player.attack.weak"));
    public static final SoundEvent f_12346_ = SoundEvent.m_262824_(new ResourceLocation("item.shield.block"));
    public static final SoundEvent f_12347_ = SoundEvent.m_262824_(new ResourceLocation("item.shield.break"));
    public static final SoundEvent f_12393_ = SoundEvent.m_262824_(new ResourceLocation("f_12393_"));
    public static final SoundEvent f_12445_ = SoundEvent.m_262824_(new ResourceLocation("f_12445_"));
    public static final SoundEvent f_12514_ = SoundEvent.m_262824_(new ResourceLocation("item.trident.hit"));
    public static final SoundEvent f_12515_ = SoundEvent.m_262824_(new ResourceLocation("item.trident.hit_ground"));
    public static final SoundEvent f_12516_ = SoundEvent.m_262824_(new ResourceLocation("item.trident.return"));
    public static final SoundEvent f_12517_ = SoundEvent.m_262824_(new ResourceLocation("item.trident.riptide_1"));
    public static final SoundEvent f_12518_ = SoundEvent.m_262824_(new ResourceLocation("item.trident.riptide_2"));
    public static final SoundEvent f_12519_ = SoundEvent.m_262824_(new ResourceLocation("item.trident.riptide_3"));
    public static final SoundEvent f_12520_ = SoundEvent.m_262824_(new ResourceLocation("item.trident.throw"));
    public static final SoundEvent f_12521_ = SoundEvent.m_262824_(new ResourceLocation("item.trident.thunder"));
    public static final SoundEvent f_144048_ = SoundEvent.m_262824_(new ResourceLocation("f_144048_"));
    public static final SoundEvent f_271165_ = SoundEvent.m_262824_(new ResourceLocation("f_271165_"));
}
