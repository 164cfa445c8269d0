/*
 * Wraps the background executor and exposes it only through the Executor interface.
 */
package app.consent;

import java.util.concurrent.Executor;

public final class ExecutorHolder {
  public final Executor executor;

  public ExecutorHolder(BackgroundExecutor executor) {
    this.executor = executor;
  }
}
