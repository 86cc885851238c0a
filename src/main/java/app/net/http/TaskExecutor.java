/*
 * Contract for an executor that can be shut down and asked whether it has been.
 */
package app.net.http;

public interface TaskExecutor
{
    boolean isShutdown();

    void shutdown();
}
