// Stand-in for Minecraft's EnchantmentHelper: enchanted books and enchantment levels on stacks and entities.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    public static ItemStack createBook(EnchantmentInstance instance) {
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        book.set(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY.withLevel(instance.enchantment(), instance.level()));
        return book;
    }

    public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
        return stack.getEnchantments().getLevel(enchantment);
    }

    public static int getEnchantmentLevel(Holder<Enchantment> enchantment, LivingEntity entity) {
        int max = 0;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (enchantment.value().matchingSlot(slot.name())) max = Math.max(max, getItemEnchantmentLevel(enchantment, entity.getItemBySlot(slot)));
        }
        return max;
    }
}
