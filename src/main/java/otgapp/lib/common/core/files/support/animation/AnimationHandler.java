/*
 * Starts each animator handed to it and keeps no state of its own.
 */
package otgapp.lib.common.core.files.support.animation;

import android.animation.Animator;

/**
 * Runs the animators that the app hands to it.
 */
public class AnimationHandler {
    public void handle(Animator animator) {
        animator.start();
    }
}
