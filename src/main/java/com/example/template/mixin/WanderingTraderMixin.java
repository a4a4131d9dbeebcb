/*
 * Gives each wandering trader a one-percent chance to also offer an Immortality book. The extra
 * trade is appended after vanilla has built its offers.
 */
package com.example.template.mixin;

import com.example.template.registry.ModEnchantments;

import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.wanderingtrader.WanderingTrader;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(WanderingTrader.class)
public abstract class WanderingTraderMixin {
    /**
     * `nextFloat` returns a value from 0 up to 1, so 0.01 passes about once in a hundred rolls.
     */
    private static final float IMMORTALITY_TRADE_CHANCE = 0.01F;

    @Inject(method = "updateTrades", at = @At("TAIL"))
    private void templateMod$addImmortalityTrade(ServerLevel level, CallbackInfo callbackInfo) {
        WanderingTrader trader = (WanderingTrader)(Object)this;
        if (trader.getRandom().nextFloat() >= IMMORTALITY_TRADE_CHANCE) {
            return;
        }

        // Costs 64 emeralds plus a netherite ingot, can be used once, gives the trader 30
        // experience, and has a 0.05 price multiplier.
        trader.getOffers().add(new MerchantOffer(
                new ItemCost(Items.EMERALD, 64),
                Optional.of(new ItemCost(Items.NETHERITE_INGOT)),
                ModEnchantments.createImmortalityBook(level.registryAccess()),
                1,
                30,
                0.05F
        ));
    }
}
