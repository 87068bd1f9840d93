// Stand-in for GeckoLib's AnimatableManager: keeps the controllers an animatable registers, by name.
package com.geckolib.animatable.manager;

import java.util.LinkedHashMap;
import java.util.Map;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.animation.AnimationController;

public class AnimatableManager {

    private final Map<String, AnimationController<?>> controllers = new LinkedHashMap<>();

    public AnimatableManager(GeoAnimatable animatable) {
        animatable.registerControllers(new ControllerRegistrar(this.controllers));
    }

    public Map<String, AnimationController<?>> getAnimationControllers() {
        return this.controllers;
    }

    /** Handed to registerControllers; each added controller goes into the manager. */
    public static final class ControllerRegistrar {

        private final Map<String, AnimationController<?>> controllers;

        private ControllerRegistrar(Map<String, AnimationController<?>> controllers) {
            this.controllers = controllers;
        }

        public void add(AnimationController<?> controller) {
            this.controllers.put(controller.getName(), controller);
        }
    }
}
