// Stand-in for Minecraft's WanderingTrader: offers filled once through updateTrades (the mod's mixin appends there).
package net.minecraft.world.entity.npc.wanderingtrader;

import java.util.Optional;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public class WanderingTrader extends Mob {
    protected MerchantOffers offers;

    public WanderingTrader(EntityType<? extends WanderingTrader> type, Level level) { super(type, level); }

    public MerchantOffers getOffers() {
        if (offers == null) {
            offers = new MerchantOffers();
            if (level() instanceof ServerLevel level) updateTrades(level);
        }
        return offers;
    }

    protected void updateTrades(ServerLevel level) {
        // A fixed list of four goods with one left out at random, unlike Minecraft's wandering
        // trader, which draws its offers from larger trade tables.
        Item[] goods = {Items.ARROW, Items.FIREWORK_STAR, Items.MAGMA_BLOCK, Items.BOW};
        int[] counts = {8, 4, 2, 1}, prices = {1, 2, 1, 3};
        int left = getRandom().nextInt(goods.length);
        for (int i = 0; i < goods.length; i++) {
            if (i != left) offers.add(new MerchantOffer(new ItemCost(Items.EMERALD, prices[i]), Optional.empty(), new ItemStack(goods[i], counts[i]), 8, 1, 0.05F));
        }
    }
}
