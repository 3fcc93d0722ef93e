// Stand-in for Minecraft's ItemInHandRenderer: the first-person held stacks and their raise heights,
// updated each client tick (the re-equip dip when a held stack changes), and each frame's hands: a
// hand no RenderHandEvent listener cancels draws its stack, lowered as far as the hand is down.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Unlike the game's renderer, each frame here draws only the held stacks, never an arm model.
 */
public class ItemInHandRenderer {
    /** minecraft */
    private final Minecraft f_109299_;
    /** mainHandItem */
    private ItemStack f_109300_ = ItemStack.f_41583_;
    /** offHandItem */
    private ItemStack f_109301_ = ItemStack.f_41583_;
    /** mainHandHeight */
    private float f_109302_;
    /** oMainHandHeight */
    private float f_109303_;
    /** offHandHeight */
    private float f_109304_;
    /** oOffHandHeight */
    private float f_109305_;

    public ItemInHandRenderer(Minecraft minecraft) { this.f_109299_ = minecraft; }

    /** Stand-in for renderHandsWithItems: the main hand is the right one (the stand-in's players are right-handed). */
    public void renderHandsWithItems(float partialTick, PoseStack poseStack, MultiBufferSource buffer, int light) {
        renderHand(InteractionHand.MAIN_HAND, f_109300_, Mth.m_14179_(partialTick, f_109303_, f_109302_), poseStack, buffer, light);
        renderHand(InteractionHand.OFF_HAND, f_109301_, Mth.m_14179_(partialTick, f_109305_, f_109304_), poseStack, buffer, light);
    }

    private void renderHand(InteractionHand hand, ItemStack stack, float height, PoseStack poseStack, MultiBufferSource buffer, int light) {
        if (MinecraftForge.EVENT_BUS.post(new RenderHandEvent(hand, stack))) return;
        poseStack.m_85836_();
        // The game also shifts the stack toward its hand's side, swings it and draws a bare arm
        // for an empty hand; here only this dip applies, so a height of 0.25 lowers the stack by
        // 0.45.
        poseStack.m_85837_(0.0, -0.6 * (1.0F - height), 0.0);
        ItemDisplayContext context = hand == InteractionHand.MAIN_HAND ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND : ItemDisplayContext.FIRST_PERSON_LEFT_HAND;
        f_109299_.m_91291_().m_269128_(stack, context, light, OverlayTexture.f_118083_, poseStack, buffer, f_109299_.f_91073_, 0);
        poseStack.m_85849_();
    }

    /** tick */
    public void m_109311_() {
        f_109303_ = f_109302_;
        f_109305_ = f_109304_;
        LocalPlayer player = f_109299_.f_91074_;
        ItemStack main = player.m_21205_();
        ItemStack off = player.m_21206_();
        if (ItemStack.m_41728_(f_109300_, main)) f_109300_ = main;
        if (ItemStack.m_41728_(f_109301_, off)) f_109301_ = off;
        if (player.m_108637_()) {
            f_109302_ = Mth.m_14036_(f_109302_ - 0.4F, 0.0F, 1.0F);
            f_109304_ = Mth.m_14036_(f_109304_ - 0.4F, 0.0F, 1.0F);
        } else {
            float strength = player.m_36403_(1.0F);
            boolean reequipMain = ForgeHooksClient.shouldCauseReequipAnimation(f_109300_, main, player.m_150109_().f_35977_);
            boolean reequipOff = ForgeHooksClient.shouldCauseReequipAnimation(f_109301_, off, -1);
            if (!reequipMain && f_109300_ != main) f_109300_ = main;
            if (!reequipOff && f_109301_ != off) f_109301_ = off;
            f_109302_ += Mth.m_14036_((!reequipMain ? strength * strength * strength : 0.0F) - f_109302_, -0.4F, 0.4F);
            f_109304_ += Mth.m_14036_((!reequipOff ? 1.0F : 0.0F) - f_109304_, -0.4F, 0.4F);
        }
        if (f_109302_ < 0.1F) f_109300_ = main;
        if (f_109304_ < 0.1F) f_109301_ = off;
    }
}
