/*
 * Lets a cached parameter compute its value in the background. execute wraps the callback in a
 * task from createTask and submits it to the shared executor.
 */
package fingerprint.collect;

import java.io.Serializable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import zone.bi.mobile.fingerprint.api.LazyInitializeParameterCallback;

/**
 * Asynchronous parameter with cached value.
 *
 * @param <T> type of the cached parameter.
 */
public interface AsyncParameter<T extends Serializable> extends CachedParameter<T>{

    /**
     * Interface fields are static, so every implementation shares this one thread, and tasks run
     * one at a time in the order they were submitted.
     */
    Executor executor = Executors.newSingleThreadExecutor();

    abstract class CallbackTask implements Runnable {
    }

    default void execute(LazyInitializeParameterCallback callback) {
        executor.execute(createTask(callback));
    }

    CallbackTask createTask(LazyInitializeParameterCallback callback);
}
