// Stand-in for NeoForge's RegisterSpawnPlacementsEvent: keeps each registered spawn placement
// (type, placement type, heightmap, predicate) in order, for the host to apply; each replaces any
// earlier one, the only operation the mod asks for.
package net.neoforged.neoforge.event.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.Event;

public class RegisterSpawnPlacementsEvent extends Event {
    private final List<Placement<?>> placements = new ArrayList<>();

    public <T extends Entity> void register(EntityType<T> entityType, SpawnPlacementType placementType,
            Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        placements.add(new Placement<>(entityType, placementType, heightmap, predicate));
    }

    public List<Placement<?>> getPlacements() {
        return Collections.unmodifiableList(placements);
    }

    public record Placement<T extends Entity>(EntityType<T> entityType, SpawnPlacementType placementType,
            Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate) {
    }

    public enum Operation {
        REPLACE
    }
}
