package util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** A scope inside this one that can be cancelled alone, as when a list's cached pages give way to a new load's. */
fun CoroutineScope.childScope() = CoroutineScope(coroutineContext + Job(coroutineContext[Job]))
