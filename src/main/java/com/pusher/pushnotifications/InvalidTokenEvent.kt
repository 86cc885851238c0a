/*
 * A ServerSyncEvent carrying a single flag, invalid, with data-class equality.
 */
package com.pusher.pushnotifications

internal data class InvalidTokenEvent(val invalid: Boolean) : ServerSyncEvent()
