// Stand-in for GeckoLib's GeoEntity: marks an entity as animated; adds nothing to GeoAnimatable.
package com.geckolib.animatable;

public interface GeoEntity extends GeoAnimatable {
}
