/*
 * Launches a coroutine that throws on the view model's scope with its io context, then blocks on a
 * latch until onError records the exception; assertSame checks that the very instance thrown
 * arrives, not a wrapper.
 */
package viewmodel

import androidx.lifecycle.viewModelScope
import app.assessment.report.StateHelper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A view model's coroutine failure reaches its onError through the handler its contexts carry. */
@RunWith(RobolectricTestRunner::class)
class BaseViewModelTest {
    private class FailingViewModel : BaseViewModel(StateHelper()) {
        /**
         * Counted down once onError runs, so the test thread can wait for a report made on the
         * coroutine's thread.
         */
        val reported = CountDownLatch(1)
        var error: Throwable? = null

        override fun onError(error: Throwable) {
            this.error = error
            reported.countDown()
        }
    }

    @Test
    fun coroutineFailureReachesOnError() {
        val viewModel = FailingViewModel()
        val failure = IllegalStateException("load failed")
        viewModel.viewModelScope.launch(viewModel.dispatchers.io()) { throw failure }
        assertTrue(viewModel.reported.await(5, TimeUnit.SECONDS))
        assertSame(failure, viewModel.error)
    }
}
