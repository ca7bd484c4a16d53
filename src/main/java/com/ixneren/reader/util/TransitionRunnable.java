/*
 * Runs BookOpenTransition.updateAnimation when the transition's handler posts it.
 */
package com.ixneren.reader.util;

class TransitionRunnable implements Runnable {

    final BookOpenTransition owner;

    TransitionRunnable(BookOpenTransition transition) {
        owner = transition;
    }

    @Override
    public void run() {
        owner.updateAnimation();
    }
}
