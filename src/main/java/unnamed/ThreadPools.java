/*
 * Helpers for running work off the calling thread and getting results back. createThreadPool
 * builds a pool with at most one worker, which ends after maxIdle milliseconds of idleness and
 * runs at the given Android thread priority. execute2 runs a Callable on an executor and posts its
 * result to a Consumer through the Handler from HandlerHolder. submitAndGet blocks for a result
 * with a timeout, and HandlerExecutor turns a Handler into an Executor.
 */
package unnamed;

import android.os.Handler;

import androidx.annotation.IntRange;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ThreadPools {

    /**
     * 线程池
     * 核心线程设置为0，空闲线程也可回收
     */
    public static ThreadPoolExecutor createThreadPool(@ApiMarker String name, int priority,@IntRange(from = 0L) int maxIdle){
        NamedThreadFactory threadFactory=new NamedThreadFactory(name,priority);
        // With a core size of 0, a maximum of 1 and an unbounded deque, tasks queue up and run one
        // at a time on a single thread; the queue never fills, so the pool never needs a second
        // thread.
        ThreadPoolExecutor threadPoolExecutor=new ThreadPoolExecutor(0,1,maxIdle, TimeUnit.MILLISECONDS,new LinkedBlockingDeque<>(), (ThreadFactory) threadFactory);
        // maxIdle must be above 0 here, because allowCoreThreadTimeOut(true) rejects a zero
        // keep-alive with IllegalArgumentException.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return threadPoolExecutor;
    }

    public static <T> void execute2(@ApiMarker Executor executor, @ApiMarker Callable<T> callable, @ApiMarker Consumer<T> consumer){
        // The handler is fetched on the calling thread before the task is queued, so every result
        // of this call is delivered through that one handler.
        Handler handler=HandlerHolder.getHandler();
        executor.execute(new CallbackTask<T>(handler,callable,consumer));
    }

    public static class NamedThreadFactory implements ThreadFactory{

        public String name;
        public int priority;

        public static class PriorityThread extends Thread{
            public final int priority;
            public PriorityThread(Runnable target, String name, int priority){
                super(target,name);
                this.priority=priority;
            }

            @Override
            public void run() {
                // The priority is applied from inside the new thread because
                // Process.setThreadPriority changes the calling thread; it uses Android's -20 to
                // 19 niceness scale, where lower values mean higher priority.
                android.os.Process.setThreadPriority(priority);
                super.run();
            }
        }

        public NamedThreadFactory(@ApiMarker String name, int priority) {
            this.name = name;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable r) {
            return new PriorityThread(r,name,priority);
        }
    }

    public static class CallbackTask<T> implements Runnable{
        @ApiMarker public Callable<T> callable;
        @ApiMarker public Consumer<T> callback;
        @ApiMarker public Handler handler;
        public CallbackTask(@ApiMarker Handler handler, @ApiMarker Callable<T> callable, @ApiMarker Consumer<T> callback) {
            this.callable=callable;
            this.callback=callback;
            this.handler=handler;
        }

        @Override
        public void run() {
            T resutt=null;
            try {
                // Any exception from the callable is discarded, so the consumer then receives
                // null, just as it would for a callable that returns null.
                resutt=callable.call();
            } catch (Exception e) {
            }
            final T localResutt=resutt;
            final Consumer<T> localCallback=callback;
            // The consumer runs on the handler's thread rather than the pool thread; if post
            // returns false, the result is never delivered.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    localCallback.accept(localResutt);
                }
            });
        }
    }

    public static <T> T submitAndGet(@ApiMarker ExecutorService executorService,@ApiMarker Callable<T> callable,@IntRange(from = 0L) int timeout) throws InterruptedException{
        Future<T> future=executorService.submit(callable);
        try {
            // Waits at most timeout milliseconds. A failure inside the callable comes out as a
            // RuntimeException that wraps the ExecutionException, and a timeout is reported as
            // InterruptedException with the message "timeout" while the task stays submitted.
            return future.get(timeout,TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw e;
        } catch (TimeoutException e) {
            throw new InterruptedException("timeout");
        }
    }

    public static Executor handlerExecutor(@ApiMarker Handler handler){
        return new HandlerExecutor(handler);
    }

    public static class HandlerExecutor implements Executor{
        public final Handler handler;
        public HandlerExecutor(@ApiMarker Handler handler){
            this.handler= Preconditions.checkNotNull(handler);
        }

        @Override
        public void execute(@ApiMarker Runnable runnable) {
            // Handler.post returns false when the handler's looper is quitting, and that case
            // becomes a RejectedExecutionException, as the Executor contract expects for work it
            // cannot accept.
            if(!handler.post(Preconditions.checkNotNull(runnable))){
                throw new RejectedExecutionException(handler+" is shutting down");
            }
        }
    }
}
