/*
 * Pairs a fetched page with the host context that acts as its cursor; both are fixed at
 * construction.
 */
package app.net.http;

import transport.FetchLogsSuspend;

public final class PagedResult
{
    public final FetchLogsSuspend page;
    public final HostContext cursor;

    public PagedResult(FetchLogsSuspend fetchLogsSuspend, HostContext hostContext)
    {
        this.page = fetchLogsSuspend;
        this.cursor = hostContext;
    }
}
