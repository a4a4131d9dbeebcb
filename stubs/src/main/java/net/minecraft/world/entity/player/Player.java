// Stand-in for Minecraft's Player: inventory, game mode, item cooldowns, stats, menus and ammo lookup.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;
import java.util.OptionalInt;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stat;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final Map<Stat<?>, Integer> stats = new HashMap<>();
    protected GameType gameType = GameType.SURVIVAL;
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    public Component getName() { return Component.literal(name); }
    public Inventory getInventory() { return inventory; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public GameType gameMode() { return gameType; }
    public boolean isCreative() { return gameType == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return gameType == GameType.SPECTATOR; }
    @Override public float getEyeHeight() { return 1.62F; }
    public void awardStat(Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }
    /**
     * Opens nothing and always returns empty here, whereas Minecraft opens the provider's menu and
     * returns its container id.
     */
    public OptionalInt openMenu(MenuProvider provider) { return OptionalInt.empty(); }

    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        containerMenu = null;
    }

    public void attack(Entity target) {
        // Deals only the attack-damage attribute, with no critical hit, attack-strength cooldown,
        // enchantment or knockback, unlike Minecraft's player attack.
        if (level() instanceof ServerLevel level) target.hurtServer(level, damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    public ItemStack getProjectile(ItemStack weapon) {
        // Looks only at the offhand and the inventory for any ArrowItem, whereas Minecraft asks
        // the weapon which projectiles it accepts and also checks the main hand.
        if (getOffhandItem().getItem() instanceof ArrowItem) return getOffhandItem();
        for (int i = 0; i < Inventory.SIZE; i++) if (inventory.getItem(i).getItem() instanceof ArrowItem) return inventory.getItem(i);
        return isCreative() ? new ItemStack(Items.ARROW) : ItemStack.EMPTY;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.setItem(inventory.getSelectedSlot(), stack); else super.setItemSlot(slot, stack);
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if ((isCreative() || isSpectator()) && !source.is(DamageTypes.GENERIC_KILL)) return false;
        return super.hurtServer(level, source, amount);
    }

    @Override
    public void tick() {
        cooldowns.tick();
        super.tick();
    }
}
