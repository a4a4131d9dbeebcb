// Stand-in for Fabric API's FabricCreativeModeTabOutput: edits a tab's item list while it is built.
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class FabricCreativeModeTabOutput {
    private final CreativeModeTab.ItemDisplayParameters context;
    private final List<ItemStack> items;

    public FabricCreativeModeTabOutput(CreativeModeTab.ItemDisplayParameters context, List<ItemStack> items) {
        this.context = context;
        this.items = items;
    }

    public CreativeModeTab.ItemDisplayParameters getContext() {
        return context;
    }

    public void insertAfter(Item after, Collection<ItemStack> stacks) {
        // Stops at the first match, where Fabric API inserts after the last; with no match both
        // append at the end.
        int index = 0;
        while (index < items.size() && items.get(index).getItem() != after) index++;
        items.addAll(Math.min(index + 1, items.size()), stacks);
    }

    public void insertAfter(Item after, Item... newItems) {
        List<ItemStack> stacks = new ArrayList<>();
        for (Item item : newItems) stacks.add(new ItemStack(item));
        insertAfter(after, stacks);
    }
}
