// Stand-in for Minecraft's ItemStack: an item, a count and a data component map.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
        // Only the damage components are added, whereas Minecraft puts the item's full default
        // component map under each stack's own changes.
        if (item != null && item.getDefaultMaxDamage() > 0) {
            components.put(DataComponents.MAX_DAMAGE, item.getDefaultMaxDamage());
            components.put(DataComponents.DAMAGE, 0);
        }
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean is(Item other) { return getItem() == other; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int n) { count = n; }
    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }
    public void grow(int n) { count += n; }
    public void shrink(int n) { count -= n; }
    public int getMaxStackSize() { return getItem().getDefaultMaxStackSize(); }
    public boolean isStackable() { return getMaxStackSize() > 1 && (!isDamageableItem() || getDamageValue() == 0); }

    public ItemStack copy() { return copyWithCount(count); }

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack c = new ItemStack(item, n);
        c.components.clear();
        c.components.putAll(components);
        return c;
    }

    public ItemStack split(int n) {
        int k = Math.min(n, getCount());
        ItemStack part = copyWithCount(k);
        shrink(k);
        return part;
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return isSameItem(a, b) && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components));
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }
    public <T> T getOrDefault(DataComponentType<? extends T> type, T def) { T v = get(type); return v != null ? v : def; }
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) { return (T) (value == null ? components.remove(type) : components.put(type, value)); }

    public int getMaxDamage() { return getOrDefault(DataComponents.MAX_DAMAGE, 0); }
    public int getDamageValue() { return getOrDefault(DataComponents.DAMAGE, 0); }
    /**
     * Clamped only at zero, whereas Minecraft also caps the damage at the max damage.
     */
    public void setDamageValue(int d) { set(DataComponents.DAMAGE, Math.max(0, d)); }
    public boolean isDamageableItem() { return getMaxDamage() > 0; }

    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        // Unbreaking is not applied and no break event fires, unlike Minecraft.
        if (!isDamageableItem() || amount <= 0 || entity instanceof Player p && p.isCreative()) return;
        int d = getDamageValue() + amount;
        setDamageValue(d);
        if (d >= getMaxDamage()) shrink(1);
    }

    public ItemEnchantments getEnchantments() { return getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY); }
    public boolean isEnchanted() { return !getEnchantments().keySet().isEmpty(); }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        ItemEnchantments e = getEnchantments();
        set(DataComponents.ENCHANTMENTS, e.withLevel(enchantment, Math.max(level, e.getLevel(enchantment))));
    }

    public Component getHoverName() { return getItem().getName(this); }

    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        // Only the name and appendHoverText lines appear, whereas Minecraft adds enchantment,
        // attribute and advanced lines.
        getItem().appendHoverText(this, context, TooltipDisplay.DEFAULT, lines::add, flag);
        return lines;
    }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
