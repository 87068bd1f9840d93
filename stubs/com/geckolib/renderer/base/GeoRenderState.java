// Stand-in for GeckoLib's GeoRenderState: marks a render state as one a GeckoLib renderer fills.
package com.geckolib.renderer.base;

public interface GeoRenderState {
}
