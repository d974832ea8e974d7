/*
 * Process-wide thread pool behind a lazily created singleton. execute passes each task to a
 * TaggedThreadPoolExecutor whose threads get names starting with "qtt".
 */
package com.qualezo.family.tools.threadpool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class AppExecutor {
    
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * For example, 4 CPUs give 8 core threads and 17 max threads, while 2 CPUs give 8 and 16.
     */
    private static final int CORE_POOL_SIZE = Math.max(CPU_COUNT * 2, 8);
    private static final int MAX_POOL_SIZE = Math.max(CPU_COUNT * 4 + 1, 16);
    /**
     * Threads beyond the core count start only after these 128 slots fill. With max threads busy
     * and the queue full, CallerRunsPolicy runs the task on the submitting thread.
     */
    private static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<>(128);
    
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);
        
        @Override
        public Thread newThread(Runnable r) {
            // Names such as qtt_base_threadpool_1 start with the "qtt" prefix, so NamedRunnable
            // leaves them unchanged.
            return new PriorityThread(r, "qtt_base_threadpool_" + counter.getAndIncrement());
        }
    };
    
    private static final TaggedThreadPoolExecutor EXECUTOR = new TaggedThreadPoolExecutor(
            CORE_POOL_SIZE, MAX_POOL_SIZE, 30L,
            TimeUnit.SECONDS, WORK_QUEUE, THREAD_FACTORY,
            new ThreadPoolExecutor.CallerRunsPolicy());
    
    static {
        // Idle core threads also exit after 30 seconds, so the pool can shrink to zero threads.
        EXECUTOR.allowCoreThreadTimeOut(true);
    }
    
    public static AppExecutor getInstance() {
        return SingletonHolder.INSTANCE;
    }
    
    private AppExecutor() {
    }
    
    public void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
    
    private static class PriorityThread extends Thread {
        
        public PriorityThread(Runnable runnable, String name) {
            super(runnable, name);
            setPriority(Thread.NORM_PRIORITY);
        }
    }
    
    /**
     * Holder idiom: the instance is created on the first getInstance call.
     */
    private static class SingletonHolder {
        public static final AppExecutor INSTANCE = new AppExecutor();
    }
}
