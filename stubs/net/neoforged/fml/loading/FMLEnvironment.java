// Stand-in for FML's FMLEnvironment: the dist comes from the system property "dist"
// ("client" or "dedicated_server", the default).
package net.neoforged.fml.loading;

import java.util.Locale;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist getDist() {
        return Dist.valueOf(System.getProperty("dist", "dedicated_server").toUpperCase(Locale.ROOT));
    }
}
