package net.zenviria.zenviria_weaponry.mixins;

import com.mojang.blaze3d.vertex.PoseStack;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Injected at the tail, so the bullet is drawn after the gun's own render call has finished.
 */
@Mixin(ItemRenderer.class)
public abstract class ItemRendererMixin {

    // Modify rendering in the GUI
    @Inject(method = "render", at = @At("TAIL"))
    public void render(ItemStack itemStack, ItemDisplayContext context, boolean leftHanded, PoseStack poseStack,
                       MultiBufferSource bufferSource, int light, int overlay, BakedModel model, CallbackInfo ci) {
        // Only stacks in the GUNS tag, and only in the GUI context; every other display context
        // keeps vanilla rendering.
        if (!itemStack.m_204117_(GUNS) || context != ItemDisplayContext.GUI) {
            return;
        }

        // Check if the GUI bullet is enabled and whether ammo is taken from the gun
        boolean shouldRenderBullet = ZenviriaWeaponryClientConfiguration.GUIBULLET.get() && ZenviriaWeaponryCommonConfiguration.AMMOFROMGUN.get();

        // Needs both the client GUIBULLET setting and the common AMMOFROMGUN setting, so a client
        // cannot show the bullet while the shared rule is off.
        if (!shouldRenderBullet) {
            return; // Exit if the GUI bullet is disabled or ammo isn't taken from the gun
        }

        // Never null: an empty result, whether from no item handler or an empty slot 1, skips the
        // draw.
        ItemStack bulletItem = getBulletFromGun(itemStack);
        if (!bulletItem.m_41619_()) {
            poseStack.m_85836_();

            // Get configurable offsets and scale from configuration
            double offsetX = ZenviriaWeaponryClientConfiguration.GUIBULLETX.get(); // Configurable X offset
            double offsetY = ZenviriaWeaponryClientConfiguration.GUIBULLETY.get(); // Configurable Y offset
            double scale = ZenviriaWeaponryClientConfiguration.GUIBULLETSCALE.get(); // Configurable scale

            // Translate and scale the bullet rendering based on config
            poseStack.m_85837_(offsetX, offsetY, 0.1); // Offset based on config values
            // One factor on all three axes keeps the bullet's proportions; the config value is
            // narrowed from double to float.
            poseStack.m_85841_((float) scale, (float) scale, (float) scale); // Scale using config value

            // Render the bullet
            ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();
            itemRenderer.m_269128_(bulletItem, ItemDisplayContext.GUI, light, overlay, poseStack, bufferSource, Minecraft.m_91087_().f_91073_, 0);

            poseStack.m_85849_();
        }
    }

    /**
     * Reads slot 1 of the gun's item-handler capability, no other slot. Returns ItemStack.f_41583_
     * when the gun exposes no handler or the slot fails isValidBullet.
     */
    private static ItemStack getBulletFromGun(ItemStack gunStack) {
        // The null side asks for the capability without naming a direction.
        LazyOptional<IItemHandler> capability = gunStack.getCapability(ForgeCapabilities.ITEM_HANDLER, null);
        return capability.map(iItemHandler -> {
            ItemStack bulletItem = iItemHandler.getStackInSlot(1);
            if (isValidBullet(bulletItem)) {
                return bulletItem;
            }
            return ItemStack.f_41583_;
        }).orElse(ItemStack.f_41583_);
    }

    /**
     * Any item that passes the m_41619_ check counts as a bullet; the item type is not checked.
     */
    private static boolean isValidBullet(ItemStack bulletItem) {
        return !bulletItem.m_41619_();
    }

    /**
     * Tag id zenviria_weaponry:guns; which items are guns comes from tag data, not from this class.
     */
    private static final TagKey<Item> GUNS =
            TagKey.m_203882_(BuiltInRegistries.f_257033_.m_123023_(), new ResourceLocation("zenviria_weaponry:guns"));
}
