// Stand-in for FML's ModList: the mods the host loaded (added with their containers) and the
// other mods that count as loaded, named in the comma-separated system property "mods".
package net.neoforged.fml;

import java.util.Arrays;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Map<String, ModContainer> containers = new ConcurrentHashMap<>();
    private final Set<String> others = Arrays.stream(System.getProperty("mods", "").split(","))
            .map(String::trim)
            .filter(id -> !id.isEmpty())
            .collect(Collectors.toSet());

    public static ModList get() {
        return INSTANCE;
    }

    public void addMod(ModContainer container) {
        containers.put(container.getModId(), container);
    }

    public boolean isLoaded(String modId) {
        return containers.containsKey(modId) || others.contains(modId);
    }

    public Optional<ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(containers.get(modId));
    }
}
