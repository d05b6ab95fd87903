/*
 * Makes named worker threads: each runnable is wrapped in ThreadRunnableWrapper, the thread itself
 * comes from the given PriorityThreadFactory, and the name is then set here.
 */
package app.executor;

import app.task.ThreadRunnableWrapper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
  public final AtomicInteger threadCounter = new AtomicInteger();
  public final PriorityThreadFactory factory;
  public final String namePrefix;
  public final ThreadErrorPolicy policy;
  public final boolean daemon;

  /**
   * @param namePrefix a name for the threads create by this factory
   */
  public NamedThreadFactory(PriorityThreadFactory factory, String namePrefix, boolean daemon) {
    this.factory = factory;
    this.namePrefix = namePrefix;
    this.policy = ThreadErrorPolicy.DEFAULT;
    this.daemon = daemon;
  }

  @Override
  public final Thread newThread(Runnable runnable) {
    Runnable wrapped = new ThreadRunnableWrapper(this, false, runnable, 27);
    Thread result =
        factory.newThread(wrapped);
    // The counter starts at 0 and is bumped atomically, so with prefix source, successive calls
    // give glide-source-thread-0, then glide-source-thread-1. This replaces any name the delegate
    // set.
    result.setName("glide-" + namePrefix + "-thread-" + threadCounter.getAndIncrement());
    return result;
  }

}
