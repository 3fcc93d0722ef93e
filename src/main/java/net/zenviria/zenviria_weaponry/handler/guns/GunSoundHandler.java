/*
 * Turns gun events into sounds in the zenviria_weaponry namespace. Every sound goes through play
 * and then ModUtils.playSound at the entity. The empty-click methods also show an optional overlay
 * message. The attachment methods pass each gun's attachment items and sound names to playShot,
 * which plays two sounds per shot: the shot, chosen by slot 0, and the after-shot, chosen by slot
 * 2.
 */
package net.zenviria.zenviria_weaponry.handler.guns;

import net.zenviria.zenviria_weaponry.guns.util.GunUtils;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

/**
 * Gun sounds. The attachment sounds are the shot itself: the muzzle (pistol) or choke (scattergun,
 * shotgun) in slot 0 picks the shot sound, the magazine in slot 2 the sound after the shot.
 */
public class GunSoundHandler {

    /**
     * The three empty variants differ only in sound name; all of them show the same message
     * translation key.
     */
    public static void playPistolEmptySound(LevelAccessor level, double x, double y, double z, Entity entity, ItemStack gun) {
        playEmpty(entity, "pistol_empty");
    }

    public static void playScattergunEmptySound(LevelAccessor level, double x, double y, double z, Entity entity, ItemStack gun) {
        playEmpty(entity, "scattergun_empty");
    }

    public static void playShotgunEmptySound(LevelAccessor level, double x, double y, double z, Entity entity, ItemStack gun) {
        playEmpty(entity, "shotgun_empty");
    }

    /**
     * A scattergun holding a single round cannot fire; it gives the generic empty click.
     */
    public static void playScattergunOneBulletSound(LevelAccessor level, double x, double y, double z, Entity entity, ItemStack gun) {
        // Unlike the three empty clicks, this never shows the message, whatever EMPTYCLICK is set
        // to.
        play(entity, "empty_sound");
    }

    public static void playPistolAttachmentSound(LevelAccessor level, double x, double y, double z, Entity entity, ItemStack gun) {
        // The pistol and the scattergun both use the quick-draw magazine to pick their after-shot
        // sound.
        playShot(entity, gun, ZenviriaWeaponryModItems.COPPER_MUZZLE.get(), "pistol_muzzle_shoot", "pistol_shoot",
                ZenviriaWeaponryModItems.COPPER_QUICK_DRAW_MAGAZINE.get(), "pistol_magazine_after_shot", "pistol_after_shoot");
    }

    public static void playScattergunAttachmentSound(LevelAccessor level, double x, double y, double z, Entity entity, ItemStack gun) {
        playShot(entity, gun, ZenviriaWeaponryModItems.COPPER_CHOKE.get(), "scattergun_muzzle_shoot", "scattergun_shoot",
                ZenviriaWeaponryModItems.COPPER_QUICK_DRAW_MAGAZINE.get(), "scattergun_magazine_after_shoot", "scattergun_after_shoot");
    }

    /**
     * Only the shotgun looks for the extended magazine, so a quick-draw magazine in its slot 2
     * gives the plain shotgun_after_shoot.
     */
    public static void playShotgunAttachmentSound(LevelAccessor level, double x, double y, double z, Entity entity, ItemStack gun) {
        playShot(entity, gun, ZenviriaWeaponryModItems.COPPER_CHOKE.get(), "shotgun_choke_shoot", "shotgun_shoot",
                ZenviriaWeaponryModItems.COPPER_EXTENDED_MAGAZINE.get(), "shotgun_magazine_after_shoot", "shotgun_after_shoot");
    }

    private static void playShot(Entity entity, ItemStack gun, Item muzzle, String muzzleSound, String shotSound, Item magazine, String magazineSound, String afterSound) {
        // Slots are matched by item identity, so any other item falls back to the plain name. The
        // two checks are independent, giving four combinations: for example, a copper muzzle with
        // no quick-draw magazine plays pistol_muzzle_shoot, then pistol_after_shoot.
        play(entity, GunUtils.getItemStack(gun, 0).m_41720_() == muzzle ? muzzleSound : shotSound);
        // This second sound is started straight after the first in the same call, whichever shot
        // sound was chosen.
        play(entity, GunUtils.getItemStack(gun, 2).m_41720_() == magazine ? magazineSound : afterSound);
    }

    /** The empty click, with a message to a player when the client option EMPTYCLICK is on. */
    private static void playEmpty(Entity entity, String name) {
        play(entity, name);
        // The sound plays for any entity, but only a player can get the message, and only while
        // the client option is on.
        if (entity instanceof Player player && ZenviriaWeaponryClientConfiguration.EMPTYCLICK.get()) {
            // The true flag shows the text on the action bar rather than in chat.
            player.m_5661_(Component.m_237115_("message.gun.empty"), true);
        }
    }

    private static void play(Entity entity, String name) {
        // Callers pass only the bare path; the namespace is added here, so every sound in this
        // class resolves under zenviria_weaponry.
        ModUtils.playSound(entity, "zenviria_weaponry:" + name);
    }
}
