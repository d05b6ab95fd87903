/*
 * Creates a new NamedWorkerThread for each runnable, with no naming or priority set here.
 */
package app.executor;

import app.thread.NamedWorkerThread;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {

  @Override
  public final Thread newThread(Runnable r) {
    return new NamedWorkerThread(r);
  }
}
