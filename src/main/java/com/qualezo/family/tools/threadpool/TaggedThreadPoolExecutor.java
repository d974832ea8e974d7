/*
 * Thread pool that wraps each submitted task so that the thread running it takes the task's
 * toString() as its name, unless that thread's name already starts with a listed prefix.
 */
package com.qualezo.family.tools.threadpool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaggedThreadPoolExecutor extends ThreadPoolExecutor {
    
    /**
     * Public and mutable; every NamedRunnable reads the current contents at run time.
     */
    public static List<String> THREAD_NAME_PREFIXES = new ArrayList<>(1);
    
    static {
        THREAD_NAME_PREFIXES.add("qtt");
    }
    
    
    public TaggedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }
    
    @Override
    public void execute(Runnable command) {
        // A null command is dropped silently instead of throwing as the base ThreadPoolExecutor
        // would.
        if (command != null) {
            // The name is captured when the task is submitted, not when it runs.
            super.execute(new NamedRunnable(command, command.toString()));
        }
    }
    
    static class NamedRunnable implements Runnable {
        
        Runnable task;
        String threadName;
        
        NamedRunnable(Runnable task, String threadName) {
            this.task = task;
            this.threadName = threadName;
        }
        
        @Override
        public void run() {
            if (task != null) {
                String threadTag = Thread.currentThread().getName();
                // Under CallerRunsPolicy the wrapper can run on the submitting thread, which then
                // gets renamed if its name lacks a prefix.
                boolean needReset = true;
                for (String prefix : THREAD_NAME_PREFIXES) {
                    if (threadTag.startsWith(prefix)) {
                        needReset = false;
                        break;
                    }
                }
                
                if (needReset) {
                    // The rename is not undone after the task, so the thread keeps this name
                    // afterwards.
                    Thread.currentThread().setName(threadName);
                }
                
                task.run();
            }
        }
    }
}
