package com.qualezo.family.tools.callback;

/**
 * Interface that allows canceling of some operation.
 */
public interface Cancellable {
    void cancel();
    /**
     * Takes any number of message parts, including none.
     */
    void log(String... messages);

    /** The dialogs' confirm button; implementers put its action in log. */
    default void confirm() { log(); }

}
