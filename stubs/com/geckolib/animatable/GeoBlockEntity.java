// Stand-in for GeckoLib's GeoBlockEntity: marks a block entity as animated; adds nothing to GeoAnimatable.
package com.geckolib.animatable;

public interface GeoBlockEntity extends GeoAnimatable {
}
