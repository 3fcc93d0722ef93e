// Stand-in for Minecraft's client Minecraft: only the members this mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final Window window = new Window();
    /** player: the client's player, set by whoever builds the client scene */
    public LocalPlayer f_91074_;
    /** level: the client's level */
    public ClientLevel f_91073_;
    /** hitResult: what the crosshair points at (null: nothing) */
    public net.minecraft.world.phys.HitResult f_91077_;
    /** screen: the open GUI screen, null while in game */
    public net.minecraft.client.gui.screens.Screen f_91080_;
    private final net.minecraft.client.renderer.entity.ItemRenderer itemRenderer = new net.minecraft.client.renderer.entity.ItemRenderer();
    private final net.minecraft.client.particle.ParticleEngine particleEngine = new net.minecraft.client.particle.ParticleEngine();
    private final net.minecraft.client.renderer.entity.EntityRenderDispatcher entityRenderDispatcher = new net.minecraft.client.renderer.entity.EntityRenderDispatcher();
    private final net.minecraft.client.color.item.ItemColors itemColors = new net.minecraft.client.color.item.ItemColors();
    private final net.minecraftforge.client.gui.overlay.ForgeGui gui = new net.minecraftforge.client.gui.overlay.ForgeGui(this);

    /** getInstance */
    public static Minecraft m_91087_() { return INSTANCE; }

    /** getWindow */
    public Window m_91268_() { return window; }

    /** isPaused: a pausing screen is open */
    public boolean m_91104_() { return f_91080_ != null && f_91080_.m_7043_(); }

    /** startAttack: the attack key. An entity under the crosshair is attacked, a miss resets the attack
     *  strength; the main hand swings either way. */
    public boolean m_91277_() {
        if (f_91077_ == null || f_91074_ == null || f_91074_.m_108637_()) return false;
        // The held stack is read first, as the game does to check the item is enabled (all items are here).
        f_91074_.m_21120_(net.minecraft.world.InteractionHand.MAIN_HAND);
        if (f_91077_ instanceof net.minecraft.world.phys.EntityHitResult hit) f_91074_.m_5706_(hit.m_82443_());
        else f_91074_.m_36334_();
        f_91074_.m_6674_(net.minecraft.world.InteractionHand.MAIN_HAND);
        return false;
    }

    /** getItemRenderer */
    public net.minecraft.client.renderer.entity.ItemRenderer m_91291_() { return itemRenderer; }

    /** Stand-in only: the particle engine (providers registered on a client boot). */
    public net.minecraft.client.particle.ParticleEngine particleEngine() { return particleEngine; }

    /** Stand-in only: the entity renderers registered on a client boot. */
    public net.minecraft.client.renderer.entity.EntityRenderDispatcher entityRenderDispatcher() { return entityRenderDispatcher; }

    /** Stand-in only: the item tint handlers registered on a client boot. */
    public net.minecraft.client.color.item.ItemColors itemColors() { return itemColors; }

    /** Stand-in only: the in-game GUI, with the overlays registered on a client boot. */
    public net.minecraftforge.client.gui.overlay.ForgeGui gui() { return gui; }
}
