package com.qualezo.family.tools.callback;

/**
 * Interface that allows canceling of some operation.
 */
public interface Cancellable {
    void cancel();
    /**
     * The dialog's confirm button, with the values the dialog collected (any number, including none).
     */
    void confirm(String... values);

}
