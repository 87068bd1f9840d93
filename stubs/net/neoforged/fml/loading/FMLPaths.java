// Stand-in for FML's FMLPaths: the config folder inside the game folder, which is the system
// property "gameDir" (default: the working directory).
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public Path get() {
        return Path.of(System.getProperty("gameDir", ".")).resolve(relative).toAbsolutePath().normalize();
    }
}
