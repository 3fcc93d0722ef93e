// Stand-in for Minecraft's client Minecraft: only the members this mod calls, and one turn of the
// game loop (runTick) for the mod's client code to run from.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** The stand-in draws with full light everywhere. */
    private static final int FULL_BRIGHT = 15728880;
    private final Window window = new Window();
    /** player: the client's player, set by whoever builds the client scene */
    public LocalPlayer f_91074_;
    /** level: the client's level */
    public ClientLevel f_91073_;
    /** hitResult: what the crosshair points at (null: nothing) */
    public net.minecraft.world.phys.HitResult f_91077_;
    /** screen: the open GUI screen, null while in game */
    public net.minecraft.client.gui.screens.Screen f_91080_;
    private final net.minecraft.client.color.item.ItemColors itemColors = new net.minecraft.client.color.item.ItemColors();
    private final net.minecraft.client.renderer.entity.ItemRenderer itemRenderer = new net.minecraft.client.renderer.entity.ItemRenderer(itemColors);
    private final net.minecraft.client.particle.ParticleEngine particleEngine = new net.minecraft.client.particle.ParticleEngine();
    private final net.minecraft.client.renderer.entity.EntityRenderDispatcher entityRenderDispatcher = new net.minecraft.client.renderer.entity.EntityRenderDispatcher();
    private final net.minecraftforge.client.gui.overlay.ForgeGui gui = new net.minecraftforge.client.gui.overlay.ForgeGui(this);
    private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer(this);
    private final Font font = new Font();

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

    /** Stand-in only: what a frame worked out (the items it drew are recorded by the item renderer). */
    public record Frame(float fovModifier, float yaw, float pitch, float roll, GuiGraphics gui) {}

    /**
     * Stand-in for one turn of the game loop with a player in a level: a client tick, then a frame.
     * The tick posts ComputeFovModifierEvent (from 1.0: the stand-in's player moves at its base
     * speed), ticks the held-item renderer and then the client's level. The frame posts
     * ViewportEvent.ComputeCameraAngles with the player's yaw and pitch, draws the level's other
     * entities through their renderers, then the first-person hands, then the GUI.
     */
    public Frame runTick() {
        ComputeFovModifierEvent fov = new ComputeFovModifierEvent(f_91074_, 1.0F);
        MinecraftForge.EVENT_BUS.post(fov);
        itemInHandRenderer.m_109311_();
        f_91073_.tick();

        ViewportEvent.ComputeCameraAngles camera = new ViewportEvent.ComputeCameraAngles(1.0, f_91074_.m_146908_(), f_91074_.m_146909_(), 0.0F);
        MinecraftForge.EVENT_BUS.post(camera);
        MultiBufferSource buffer = type -> new VertexConsumer() {};
        Vec3 eye = f_91074_.m_146892_();
        for (Entity entity : f_91073_.getAllEntities()) {
            EntityRenderer<? super Entity> renderer = entityRenderDispatcher.m_114382_(entity);
            if (entity == f_91074_ || renderer == null || !renderer.m_5523_(entity, new Frustum(), eye.f_82479_, eye.f_82480_, eye.f_82481_)) continue;
            PoseStack poseStack = new PoseStack();
            poseStack.m_85837_(entity.m_20185_() - eye.f_82479_, entity.m_20186_() - eye.f_82480_, entity.m_20189_() - eye.f_82481_);
            renderer.m_7392_(entity, entity.m_146908_(), 1.0F, poseStack, buffer, FULL_BRIGHT);
        }
        itemInHandRenderer.renderHandsWithItems(1.0F, new PoseStack(), buffer, FULL_BRIGHT);
        GuiGraphics gui = new GuiGraphics();
        renderGui(gui, buffer);
        return new Frame(fov.getNewFovModifier(), camera.getYaw(), camera.getPitch(), camera.getRoll(), gui);
    }

    /**
     * The in-game GUI: the hotbar, each slot's stack and its decorations, laid out from the first
     * slot at (0, 0), 20 apart, the off hand's slot 26 to the left of it; then the registered overlays.
     */
    private void renderGui(GuiGraphics gui, MultiBufferSource buffer) {
        for (int slot = -1; slot < 9; slot++) {
            ItemStack stack = slot < 0 ? f_91074_.m_21206_() : f_91074_.m_150109_().f_35974_.get(slot);
            int x = slot < 0 ? -26 : slot * 20;
            if (stack.m_41619_()) continue;
            gui.m_280168_().m_85836_();
            gui.m_280168_().m_85837_(x, 0, 0);
            itemRenderer.m_115143_(stack, ItemDisplayContext.GUI, false, gui.m_280168_(), buffer, FULL_BRIGHT, OverlayTexture.f_118083_, null);
            gui.m_280168_().m_85849_();
            gui.m_280302_(font, stack, x, 0, null);
        }
        this.gui.m_280421_(gui, 1.0F);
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
