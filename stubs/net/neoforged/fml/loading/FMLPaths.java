// Stand-in for FML's FMLPaths: the config folder inside the game folder, which is the system
// property "gameDir" (default: the working directory).
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        return Path.of(System.getProperty("gameDir", ".")).resolve("config").toAbsolutePath().normalize();
    }
}
