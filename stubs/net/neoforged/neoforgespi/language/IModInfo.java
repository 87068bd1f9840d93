// Stand-in for NeoForge's IModInfo: the facts about a mod that are read here, only its version.
package net.neoforged.neoforgespi.language;

import org.apache.maven.artifact.versioning.ArtifactVersion;

@FunctionalInterface
public interface IModInfo {
    ArtifactVersion getVersion();
}
