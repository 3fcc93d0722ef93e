/*
 * Draws extra bars over item slot decorations after GuiGraphics finishes its own
 * renderItemDecorations. A gun bar shows how full the bullet slot is on stacks with the guns tag,
 * reading slot 1 through the item handler capability. Three hit bars show NBT hit counters on
 * butterfly swords, twinblades and greatswords. Client configuration toggles gate every bar, a
 * common setting also gates the gun bar, and configurable offsets added to the slot position place
 * them.
 */
package net.zenviria.zenviria_weaponry.mixins;

import com.mojang.blaze3d.systems.RenderSystem;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.ButterflySwordItem;
import net.zenviria.zenviria_weaponry.weapons.GreatswordItem;
import net.zenviria.zenviria_weaponry.weapons.TwinbladeItem;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GuiGraphics.class)
public abstract class GuiGraphicsMixin {
   /**
    * Tag named zenviria_weaponry:guns, built on the item registry key; only stacks carrying it are
    * considered for the gun bar.
    */
   private static final TagKey<Item> GUNS = TagKey.m_203882_(BuiltInRegistries.f_257033_.m_123023_(), new ResourceLocation("zenviria_weaponry:guns"));

   /**
    * NBT keys holding each weapon's hit count; the matching render method divides the count by 3,
    * 2 or 3 respectively to size its bar.
    */
   private static final String NBT_HITS_BUTTERFLY = "ButterflyHits"; 
   private static final String NBT_HITS_TWINBLADE = "TwinbladeHits"; 
   private static final String NBT_HITS_GREATSWORD = "GreatswordHits"; 

   /**
    * Injected at TAIL, so everything the original method drew is already in place and these bars
    * are drawn over it.
    */
   @Inject(method = "renderItemDecorations(Lnet/minecraft/client/gui/Font;Lnet/minecraft/world/item/ItemStack;IILjava/lang/String;)V", at = @At("TAIL"))
   public void renderItemDecorations(Font font, ItemStack itemStack, int x, int y, String customText, CallbackInfo ci) {
       // When AMMOFROMGUN is off, only the gun bar is skipped; the hit bars are still drawn.
       if (ZenviriaWeaponryCommonConfiguration.AMMOFROMGUN.get()
               && itemStack.m_204117_(GUNS) && ZenviriaWeaponryClientConfiguration.SHOWGUNBAR.get()) {
           // An empty result here means no capability or an empty slot 1, and in that case nothing
           // is drawn for the gun.
           ItemStack bulletStack = getBulletFromGun(itemStack);

           if (!bulletStack.m_41619_()) {
               GuiGraphics guiGraphics = (GuiGraphics) (Object) this;

               guiGraphics.m_280168_().m_85836_();
               // Depth testing is off only while the bar is drawn and is switched back on right
               // after, so later slot rendering keeps it; each m_85836_ here is matched by an
               // m_85849_ afterwards.
               RenderSystem.disableDepthTest();

               renderGunBar(itemStack, x, y);

               RenderSystem.enableDepthTest();
               guiGraphics.m_280168_().m_85849_();
           }
       }

       // The three weapon blocks are independent ifs with the same shape; a bar appears only when
       // its client toggle is on, its key exists in the stack's tag, and the stored count is above
       // zero.
       if (itemStack.m_41720_() instanceof ButterflySwordItem && ZenviriaWeaponryClientConfiguration.SHOWBUTTERFLYBAR.get()) {
           CompoundTag nbt = itemStack.m_41783_();
           // A missing tag or key skips the bar entirely rather than drawing an empty one.
           if (nbt != null && nbt.m_128441_(NBT_HITS_BUTTERFLY)) {
               int hits = nbt.m_128451_(NBT_HITS_BUTTERFLY);
               if (hits > 0) {
                   GuiGraphics guiGraphics = (GuiGraphics) (Object) this;
                   guiGraphics.m_280168_().m_85836_();
                   RenderSystem.disableDepthTest();

                   renderButterflyHitBar(itemStack, x, y);

                   RenderSystem.enableDepthTest();
                   guiGraphics.m_280168_().m_85849_();
               }
           }
       }
       if (itemStack.m_41720_() instanceof TwinbladeItem && ZenviriaWeaponryClientConfiguration.SHOWTWINBLADEBAR.get()) {
           CompoundTag nbt = itemStack.m_41783_();
           if (nbt != null && nbt.m_128441_(NBT_HITS_TWINBLADE)) {
               int hits = nbt.m_128451_(NBT_HITS_TWINBLADE);
               if (hits > 0) {
                   GuiGraphics guiGraphics = (GuiGraphics) (Object) this;
                   guiGraphics.m_280168_().m_85836_();
                   RenderSystem.disableDepthTest();

                   renderTwinbladeHitBar(itemStack, x, y);

                   RenderSystem.enableDepthTest();
                   guiGraphics.m_280168_().m_85849_();
               }
           }
       }
       if (itemStack.m_41720_() instanceof GreatswordItem && ZenviriaWeaponryClientConfiguration.SHOWGREATSWORDBAR.get()) {
           CompoundTag nbt = itemStack.m_41783_();
           if (nbt != null && nbt.m_128441_(NBT_HITS_GREATSWORD)) {
               int hits = nbt.m_128451_(NBT_HITS_GREATSWORD);
               if (hits > 0) {
                   GuiGraphics guiGraphics = (GuiGraphics) (Object) this;
                   guiGraphics.m_280168_().m_85836_();
                   RenderSystem.disableDepthTest();

                   renderGreatswordHitBar(itemStack, x, y);

                   RenderSystem.enableDepthTest();
                   guiGraphics.m_280168_().m_85849_();
               }
           }
       }
   }

   private void renderGunBar(ItemStack itemStack, int x, int y) {
       int durability = itemStack.m_41776_() - itemStack.m_41773_();
       float durabilityPercentage = (float) durability / itemStack.m_41776_();

       // Fraction of the bullet slot that is filled; for example, 16 bullets in a slot limited to
       // 64 give 0.25, so gunBarWidth = (int)(0.25 * 13) = 3.
       float gunBarPercentage = getCustomBarPercentage(itemStack);  
       int barWidth = 13;
       int gunBarWidth = (int) (gunBarPercentage * barWidth);

       // Truncation would hide a nearly empty slot: 1 bullet of 64 gives about 0.2 pixels, which
       // casts to 0, so any nonzero fill is widened to 1 pixel.
       if (gunBarWidth == 0 && gunBarPercentage > 0) {
           gunBarWidth = 1;
       }

       int barHeight = 2;
       // The gun bar uses GUNBARX/GUNBARY, while all three hit bars share WEAPONBARX/WEAPONBARY,
       // so a gun that is also one of those weapons would draw both bars from separate offsets.
       int barX = x + (int) ZenviriaWeaponryClientConfiguration.GUNBARX.get();
       int barY = y + (int) ZenviriaWeaponryClientConfiguration.GUNBARY.get();

       int gunBarColor;
       // With GUNDEFAULTCOLOR on, the bullet type is ignored; the fixed value equals the fallback
       // of getBarColorByBulletType.
       if (ZenviriaWeaponryClientConfiguration.GUNDEFAULTCOLOR.get()) {
           gunBarColor = 0xFFFF9900;
       } else {
           gunBarColor = getBarColorByBulletType(getBulletFromGun(itemStack));
       }

       GuiGraphics guiGraphics = (GuiGraphics) (Object) this;

       guiGraphics.m_280168_().m_85836_();
       // The (0, 0, 200) call sits inside its own m_85836_/m_85849_ pair, so it is undone before
       // the caller's outer pair closes.
       guiGraphics.m_280168_().m_252880_(0, 0, 200);

       // The first call spans the full 13 by 2 rectangle as a backdrop; the second covers only
       // gunBarWidth columns and barHeight - 1 rows from the same corner, so one row of the
       // backdrop stays visible below the fill.
       guiGraphics.m_280509_(barX, barY, barX + barWidth, barY + barHeight, 0xFF000000);
       guiGraphics.m_280509_(barX, barY, barX + gunBarWidth, barY + barHeight - 1, gunBarColor);

       guiGraphics.m_280168_().m_85849_();
   }

   private void renderButterflyHitBar(ItemStack itemStack, int x, int y) {
       CompoundTag nbt = itemStack.m_41783_();
       int hits = nbt != null ? nbt.m_128451_(NBT_HITS_BUTTERFLY) : 0;
       // Three hits fill the bar: 1 hit gives (int)(0.333 * 13) = 4 pixels, 2 hits give 8, and 3
       // give 13.
       float hitPercentage = hits / 3.0f; 
       int barWidth = 13; 
       int customBarWidth = (int) (hitPercentage * barWidth);

       if (customBarWidth == 0 && hitPercentage > 0) {
           customBarWidth = 1;
       }

       int barHeight = 2; 
       int barX = x + (int) ZenviriaWeaponryClientConfiguration.WEAPONBARX.get();
       int barY = y + (int) ZenviriaWeaponryClientConfiguration.WEAPONBARY.get();

       // Hit bars use one fixed fill value whatever the configuration, unlike the gun bar.
       int customBarColor = 0xFFFFFFFF; 

       GuiGraphics guiGraphics = (GuiGraphics) (Object) this;

       guiGraphics.m_280168_().m_85836_();
       guiGraphics.m_280168_().m_252880_(0, 0, 200);

       guiGraphics.m_280509_(barX, barY, barX + barWidth, barY + barHeight, 0xFF000000);
       guiGraphics.m_280509_(barX, barY, barX + customBarWidth, barY + barHeight - 1, customBarColor);

       guiGraphics.m_280168_().m_85849_();
   }

   private void renderTwinbladeHitBar(ItemStack itemStack, int x, int y) {
       CompoundTag nbt = itemStack.m_41783_();
       int hits = nbt != null ? nbt.m_128451_(NBT_HITS_TWINBLADE) : 0;
       // Two hits fill this bar: 1 hit gives (int)(0.5 * 13) = 6 pixels, and 2 hits give 13.
       float hitPercentage = hits / 2.0f; 
       int barWidth = 13; 
       int customBarWidth = (int) (hitPercentage * barWidth);

       if (customBarWidth == 0 && hitPercentage > 0) {
           customBarWidth = 1;
       }

       int barHeight = 2; 
       int barX = x + (int) ZenviriaWeaponryClientConfiguration.WEAPONBARX.get();
       int barY = y + (int) ZenviriaWeaponryClientConfiguration.WEAPONBARY.get();

       int customBarColor = 0xFFFFFFFF; 

       GuiGraphics guiGraphics = (GuiGraphics) (Object) this;

       guiGraphics.m_280168_().m_85836_();
       guiGraphics.m_280168_().m_252880_(0, 0, 200);

       guiGraphics.m_280509_(barX, barY, barX + barWidth, barY + barHeight, 0xFF000000);
       guiGraphics.m_280509_(barX, barY, barX + customBarWidth, barY + barHeight - 1, customBarColor);

       guiGraphics.m_280168_().m_85849_();
   }

   private void renderGreatswordHitBar(ItemStack itemStack, int x, int y) {
       CompoundTag nbt = itemStack.m_41783_();
       int hits = nbt != null ? nbt.m_128451_(NBT_HITS_GREATSWORD) : 0;
       // Same scale as the butterfly bar, with three hits for a full 13 pixels.
       float hitPercentage = hits / 3.0f; 
       int barWidth = 13; 
       int customBarWidth = (int) (hitPercentage * barWidth);

       if (customBarWidth == 0 && hitPercentage > 0) {
           customBarWidth = 1;
       }

       int barHeight = 2; 
       int barX = x + (int) ZenviriaWeaponryClientConfiguration.WEAPONBARX.get();
       int barY = y + (int) ZenviriaWeaponryClientConfiguration.WEAPONBARY.get();

       int customBarColor = 0xFFFFFFFF; 

       GuiGraphics guiGraphics = (GuiGraphics) (Object) this;

       guiGraphics.m_280168_().m_85836_();
       guiGraphics.m_280168_().m_252880_(0, 0, 200);

       guiGraphics.m_280509_(barX, barY, barX + barWidth, barY + barHeight, 0xFF000000);
       guiGraphics.m_280509_(barX, barY, barX + customBarWidth, barY + barHeight - 1, customBarColor);

       guiGraphics.m_280168_().m_85849_();
   }


   /**
    * Checks the ammo stack against each ammo item in turn with m_150930_; a bullet and the
    * shotshell of the same kind map to the same value, and anything unmatched gets the value used
    * when GUNDEFAULTCOLOR is on.
    */
   private int getBarColorByBulletType(ItemStack bulletStack) {
       if (bulletStack.m_150930_(ZenviriaWeaponryModItems.BULLET.get())) {
           return 0xFFFFD700; 
       } else if (bulletStack.m_150930_(ZenviriaWeaponryModItems.FIRE_BULLET.get())) {
           return 0xFFFF4500; 
       } else if (bulletStack.m_150930_(ZenviriaWeaponryModItems.HEAVY_BULLET.get())) {
           return 0xFFD3D3D3; 
       } else if (bulletStack.m_150930_(ZenviriaWeaponryModItems.GLOWING_BULLET.get())) {
           return 0xFFEE82EE; 
       } else if (bulletStack.m_150930_(ZenviriaWeaponryModItems.ECHO_BULLET.get())) {
           return 0xFF008B8B;
       } else if (bulletStack.m_150930_(ZenviriaWeaponryModItems.SHARP_BULLET.get())) {
      	  return 0xFF00FFFF;
       }
       else if (bulletStack.m_150930_(ZenviriaWeaponryModItems.SHOTSHELL.get())) {
           return 0xFFFFD700; 
       } else if (bulletStack.m_150930_(ZenviriaWeaponryModItems.FIRE_SHOTSHELL.get())) {
           return 0xFFFF4500; 
       } else if (bulletStack.m_150930_(ZenviriaWeaponryModItems.HEAVY_SHOTSHELL.get())) {
           return 0xFFD3D3D3; 
       } else if (bulletStack.m_150930_(ZenviriaWeaponryModItems.GLOWING_SHOTSHELL.get())) {
           return 0xFFEE82EE; 
       } else if (bulletStack.m_150930_(ZenviriaWeaponryModItems.ECHO_SHOTSHELL.get())) {
           return 0xFF008B8B;
       } else if (bulletStack.m_150930_(ZenviriaWeaponryModItems.SHARP_SHOTSHELL.get())) {
      	  return 0xFF00FFFF;
      	  }
       return 0xFFFF9900; 
   }


   private float getCustomBarPercentage(ItemStack itemStack) {
       ItemStack bulletStack = getBulletFromGun(itemStack);
       int maxBullets = getMaxBullets(itemStack); 
       // Reached only through renderGunBar, which runs only after getBulletFromGun returned a
       // stack for which m_41619_ is false, so the numerator is that stack's count over the slot 1
       // limit.
       return (float) bulletStack.m_41613_() / maxBullets;  
   }

   // Method to get max bullets
   private int getMaxBullets(ItemStack itemStack) {
       // The limit of slot 1 is the denominator of the fill fraction; it falls back to 1 when the
       // stack has no item handler capability.
       return itemStack.getCapability(ForgeCapabilities.ITEM_HANDLER, null)
               .map(cap -> cap.getSlotLimit(1)) // Assuming the bullet slot is 1
               .orElse(1);  // Fallback value
   }

   private static ItemStack getBulletFromGun(ItemStack gunStack) {
       // Reads slot 1 of the item handler capability with a null side; a stack without the
       // capability, or with m_41619_ true in that slot, yields f_41583_.
       return gunStack.getCapability(ForgeCapabilities.ITEM_HANDLER, null)
               .map(cap -> {
                   ItemStack bulletItem = cap.getStackInSlot(1);  // Assuming the slot for the bullet is 1
                   if (isValidBullet(bulletItem)) {
                       return bulletItem;  // Return the bullet if it's valid
                   }
                   return ItemStack.f_41583_;  // Return empty stack if it's not a valid bullet
               })
               .orElse(ItemStack.f_41583_);  // Fallback value if no capability is found
   }

   private static boolean isValidBullet(ItemStack bulletItem) {
       // Accepts any stack for which m_41619_ is false without checking its item type; unknown
       // ammo is handled by the fallback in getBarColorByBulletType.
       return !bulletItem.m_41619_(); 
   }
}
