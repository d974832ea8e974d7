/*
 * Not a functional interface, so implementers write a class with both methods.
 */
package com.qualezo.family.action;

/**
 * A precondition ActionDispatcher checks before its Action runs. doValid starts meeting it; the
 * flow that meets it calls ActionDispatcher.doCall() to go on.
 */
public interface ContextAction {
    boolean isValid();

    void doValid();
}
