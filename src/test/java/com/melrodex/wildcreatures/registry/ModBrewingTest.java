/*
 * Checks the server's PotionBrewing against the mod's mixes. ModBrewing.check reports each mix as
 * a status string, and two real mixes confirm that snake venom and shark fin turn an awkward
 * potion into poison and water breathing.
 */
package com.melrodex.wildcreatures.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrodex.wildcreatures.TestServer;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;

import org.junit.jupiter.api.Test;

/**
 * J49: the host's brewing has the three mixes; awkward potions brew into poison and water breathing.
 */
class ModBrewingTest {
    @Test
    void awkwardPotionsBrewWithTheModsIngredients() {
        PotionBrewing brewing = TestServer.get().potionBrewing();
        // The list is compared in order, so check must report the mixes in this sequence.
        assertEquals(List.of("snake_venom ok", "scorpion_stinger ok", "shark_fin ok"), ModBrewing.check(brewing));

        ItemStack awkward = PotionContents.createItemStack(Items.POTION, Potions.AWKWARD);
        // mix takes the ingredient first and the potion second, and the test reads the potion
        // contents component of the stack it returns.
        assertTrue(brewing.mix(new ItemStack(ModItems.SNAKE_VENOM.get()), awkward).get(DataComponents.POTION_CONTENTS).is(Potions.POISON));
        assertTrue(brewing.mix(new ItemStack(ModItems.SHARK_FIN.get()), awkward).get(DataComponents.POTION_CONTENTS).is(Potions.WATER_BREATHING));
    }
}
