/*
 * Has a single method, so it can be given as a lambda.
 */
package com.qualezo.family.action;

/**
 * The step ActionDispatcher runs once every queued ContextAction holds.
 */
public interface Action {
    void call();
}
