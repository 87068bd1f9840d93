// Stand-in for GeckoLib's AnimationController: keeps its name, state handler and the clip the
// handler last picked. Nothing is animated, so transition ticks are not kept.
package com.geckolib.animation;

import com.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {

    private final String name;
    private final StateHandler<T> stateHandler;
    private RawAnimation currentAnimation;

    public AnimationController(StateHandler<T> stateHandler) {
        this("base_controller", 0, stateHandler);
    }

    public AnimationController(String name, int transitionTicks, StateHandler<T> stateHandler) {
        this.name = name;
        this.stateHandler = stateHandler;
    }

    public AnimationController<T> setTransitionTicks(int ticks) {
        return this;
    }

    public String getName() {
        return this.name;
    }

    /** The clip the handler picked on its last run; null before the first. */
    public RawAnimation getCurrentAnimation() {
        return this.currentAnimation;
    }

    /** Runs the state handler once, as a rendered frame would, with the given moving flag. */
    public PlayState process(boolean moving) {
        return this.stateHandler.handle(new AnimationTest<>(this, moving));
    }

    @FunctionalInterface
    public interface StateHandler<T extends GeoAnimatable> {
        PlayState handle(AnimationTest<T> state);
    }

    /** What the handler gets: whether the animatable moves, and a way to pick the clip. */
    public static final class AnimationTest<T extends GeoAnimatable> {

        private final AnimationController<T> controller;
        private final boolean moving;

        private AnimationTest(AnimationController<T> controller, boolean moving) {
            this.controller = controller;
            this.moving = moving;
        }

        public boolean isMoving() {
            return this.moving;
        }

        public PlayState setAndContinue(RawAnimation animation) {
            this.controller.currentAnimation = animation;
            return PlayState.CONTINUE;
        }
    }

    public enum PlayState {
        CONTINUE
    }
}
