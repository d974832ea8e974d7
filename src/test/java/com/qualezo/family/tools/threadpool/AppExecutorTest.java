/*
 * Checks that AppExecutor's shared instance ignores a null task and still runs a real one, on a
 * thread whose name starts with qtt_base_threadpool_.
 */
package com.qualezo.family.tools.threadpool;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** Work runs on the pool's own named threads; a null task is dropped. */
public class AppExecutorTest {
    @Test
    public void workRunsOnThePoolsNamedThreadsAndNullIsDropped() throws Exception {
        AppExecutor.getInstance().execute(null);
        CompletableFuture<String> thread = new CompletableFuture<>();
        AppExecutor.getInstance().execute(() -> thread.complete(Thread.currentThread().getName()));
        // Waits at most ten seconds; a task that never runs fails the test with a timeout.
        String name = thread.get(10, TimeUnit.SECONDS);
        assertTrue(name, name.startsWith("qtt_base_threadpool_"));
    }
}
