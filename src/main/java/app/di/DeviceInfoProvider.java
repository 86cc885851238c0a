/*
 * Builds one DeviceInfoDto at construction from fixed version literals, the running Android
 * release, the device maker and model, and the stored notification preference, then logs it with
 * Timber.
 */
package app.di;

import android.os.Build;

import app.auth.SessionStorage;

import app.device.DeviceInfoSource;

import co.mellalin.login.device.DeviceInfoDto;

public final class DeviceInfoProvider implements DeviceInfoSource {
    public final DeviceInfoDto deviceInfo;

    public DeviceInfoProvider(final SessionStorage sessionStorage) {
        // The notification flag defaults to true when the preference has never been written, and
        // the manufacturer and model are joined with a single space.
        final DeviceInfoDto deviceInfoDto = new DeviceInfoDto("2.0.3", 2024, androidVersionName(Build.VERSION.SDK_INT), Build.VERSION.SDK_INT, Build.MANUFACTURER + " " + Build.MODEL, sessionStorage.getPrefs().getBoolean("co.mellalin.account.NOTIFICATION", true), false);
        this.deviceInfo = deviceInfoDto;
        timber.log.Timber.d("Device Info: " + deviceInfoDto);
    }

    /**
     * Maps an SDK level to a readable release name; a level without a case yields "Unknown SDK "
     * plus the number, so 22 gives "Unknown SDK 22".
     */
    public final String androidVersionName(final int n) {
        final String s = "Unknown SDK ";
        final String s2 = switch (n) {
            default -> s + n;
            case 23 -> "6.0 Marshmallow";
            case 24 -> "7.0 Nougat";
            case 25 -> "7.1 Nougat";
            case 26 -> "8.0 Oreo";
            case 27 -> "8.1 Oreo";
            case 28 -> "9.0 Pie";
            case 29 -> "10.0 (Q)";
            case 30 -> "11.0 (R)";
            case 31 -> "12.0 (S)";
            case 33 -> "13.0 (T)";
            case 34 -> "14.0 (U)";
        };
        return s2;
    }
}
