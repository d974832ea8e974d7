/*
 * Checks that ActionDispatcher holds its callback back while a queued ContextAction reports
 * invalid, and runs it once every queued step is valid. Each step reads its validity from a
 * one-element array that the test flips between calls, and both the steps and the callback append
 * to the shared log.
 */
package com.qualezo.family.action;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The action runs once every unmet precondition, in turn, has been met. */
@RunWith(RobolectricTestRunner.class)
public class ActionDispatcherTest {
    private final List<String> log = new ArrayList<>();

    /**
     * Validity is read from met[0] at each check, so flipping the array later changes the answer;
     * doValid records the step's name.
     */
    private ContextAction step(String name, boolean[] met) {
        return new ContextAction() {
            @Override
            public boolean isValid() {
                return met[0];
            }

            @Override
            public void doValid() {
                log.add(name);
            }
        };
    }

    @Test
    public void actionWaitsForEachUnmetPreconditionInTurn() {
        boolean[] loggedIn = {false};
        boolean[] agreed = {true};
        ActionDispatcher dispatcher = ActionDispatcher.Companion.getInstance();
        dispatcher.setCallback(() -> log.add("action")).enqueue(step("agree", agreed)).enqueue(step("login", loggedIn));

        dispatcher.doCall();
        dispatcher.doCall();
        // Two calls while login is unmet log its name once, skip the already met agree step, and
        // never run the action.
        assertEquals(List.of("login"), log);

        loggedIn[0] = true;
        dispatcher.doCall();
        dispatcher.doCall();
        // Once login is met, two more calls run the action once, and login's doValid is not called
        // again.
        assertEquals(List.of("login", "action"), log);
    }
}
