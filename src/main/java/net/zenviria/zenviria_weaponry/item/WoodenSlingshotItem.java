/*
 * Makes a wooden SlingshotItem. It accepts only block items as ammo: a configured blacklist is
 * checked first, then the lowercased id is tested for wood, log or plank, and a non-empty
 * configured whitelist widens that set. It builds SlingshotProjectileEntity instances and sets the
 * damage per ammo item, with three specific items ranked above a tag and a 4.0F default.
 */
package net.zenviria.zenviria_weaponry.item;

import java.util.HashSet;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.entity.SlingshotProjectileEntity;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.zenviria.zenviria_weaponry.weapons.SlingshotItem;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

public class WoodenSlingshotItem extends SlingshotItem {
    public static final float MIN_PROJECTILE_SPEED = 0.6F;
    public static final float MAX_PROJECTILE_SPEED = 2.5F;

    public WoodenSlingshotItem() {
        // m_41487_ gets 1, the rarity is COMMON and m_41503_ gets 49.
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.COMMON)
                .m_41503_(49));
    }

    @Override
    public int m_6473_() {
        return 15;  // This affects enchantability
    }

    @Override
    public boolean isAmmoItem(ItemStack stack) {
        // Rejects the stack when m_41619_ is true or its item is not a BlockItem, so no plain item
        // can ever be ammo, even one that is whitelisted.
        if (stack.m_41619_() || !(stack.m_41720_() instanceof BlockItem)) {
            return false;
        }

        // A null id from the registry ends the check at false before any string work.
        ResourceLocation itemId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        if (itemId == null) return false;

        String idPath = itemId.m_135815_().toLowerCase();

        // Check if item is in blacklist
        if (!ZenviriaWeaponryCommonConfiguration.SLINGSHOTAMMO_BLACKLIST.get().isEmpty()) {
            // The blacklist runs before the default and whitelist checks, so a listed oak_log is
            // refused even though its id contains log. The config list is copied into a new
            // HashSet on every call.
            if (ModUtils.matchesList(new HashSet<>(ZenviriaWeaponryCommonConfiguration.SLINGSHOTAMMO_BLACKLIST.get()),
                    itemId, stack.m_41720_(), false)) {
                return false;
            }
        }

        // Default wood ammo support
        boolean isDefaultAmmo = idPath.contains("wood") || 
                                idPath.contains("log") || 
                                idPath.contains("plank");

        // A non-empty whitelist adds to the default ammo
        if (!ZenviriaWeaponryCommonConfiguration.SLINGSHOTAMMO_WHITELIST.get().isEmpty()) {
            // The default and the whitelist are OR-ed. For example, oak_planks passes through
            // plank whether or not it is listed, and a listed id with none of the three words
            // passes through the whitelist.
            return isDefaultAmmo || 
                   ModUtils.matchesList(new HashSet<>(ZenviriaWeaponryCommonConfiguration.SLINGSHOTAMMO_WHITELIST.get()),
                           itemId, stack.m_41720_(), true);
        }

        return isDefaultAmmo;
    }

    @Override
    public SlingshotProjectileEntity createProjectile(Level level, LivingEntity shooter) {
        // Every call returns a new entity of the registered SLINGSHOT_PROJECTILE type, built with
        // the shooter and level.
        return new SlingshotProjectileEntity(
            ZenviriaWeaponryModEntities.SLINGSHOT_PROJECTILE.get(), 
            shooter, 
            level
        );
    }

    @Override
    public float getProjectileDamage(ItemStack ammo) {
        ResourceLocation itemId = BuiltInRegistries.f_257033_.m_7981_(ammo.m_41720_());
        // When the registry gives no id, idPath falls back to an empty string, which contains none
        // of the words tested.
        String idPath = itemId != null ? itemId.m_135815_().toLowerCase() : "";

        // Adjust damage based on wood type
        if (ammo.m_150930_(Items.f_42146_) || 
            ammo.m_150930_(Items.f_42147_) || 
            ammo.m_150930_(Items.f_42148_)) {
            // These three items are checked first, so they get 10.0F even if they also carry the
            // tag checked next.
            return 10.0F;
        }
        
        // Stacks carrying ItemTags.f_13168_ that are not one of the three items above get 3.0F.
        if (ammo.m_204117_(ItemTags.f_13168_)) {
            return 3.0F;
        }

        // Both branches of the ternary give 4.0F, so every other stack gets 4.0F whether or not
        // its id contains log.
        return idPath.contains("log") ? 4.0F : 4.0F;
    }

    @Override
    public ItemStack getDefaultCreativeAmmo() {
        // Returns a new one-item stack of Items.f_42647_ on every call, so callers may change it
        // freely.
        return new ItemStack(Items.f_42647_);
    }
}
