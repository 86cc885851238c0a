/*
 * Fetches the server's Android config and turns it into one next step for the view model. When the
 * fetch succeeds, the device's SDK level is compared with the configured minimum OS version, then
 * the app build number with the minimum app version. Either shortfall posts a blocking result to
 * the view model's live data. Otherwise, or when the fetch fails, control passes to
 * loadIfClientSelected.
 */
package app.auth.repository

import android.os.Build
import app.di.DeviceInfoProvider
import app.result.Success

class AppConfigChecker(private val viewModel: ProfileViewModel) {
    suspend fun check() {
        val config = viewModel.fetchUseCase.fetchAndroidConfig()
        if (config is Success) {
            val store: DeviceInfoProvider = viewModel.sessionStore
            val deviceInfo = store.deviceInfo
            val deviceOsSdkInt = Build.VERSION.SDK_INT

            // The OS check runs first, so a device below both minimums only gets the OS message.
            // For example, SDK 24 against a minimum of 26 posts UpdateRequiredResult and never
            // checks the build number.
            if (deviceOsSdkInt < config.value.minOsversion) {
                viewModel.getResultLiveData().postValue(
                    UpdateRequiredResult(
                        minOsVersion = store.androidVersionName(config.value.minOsversion)
                    )
                )
            } else if (deviceInfo.appBuildNum < config.value.minAppVersion) {
                viewModel.getResultLiveData().postValue(LoginAppOutOfDate)
            } else {
                viewModel.loadIfClientSelected()
            }
        } else {
            // A failed config fetch does not block the user; the flow goes on as if every check
            // had passed.
            viewModel.loadIfClientSelected()
        }
    }
}
