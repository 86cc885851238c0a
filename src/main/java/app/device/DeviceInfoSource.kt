package app.device

/**
 * A source of the device info sent with the signed-in user (DeviceInfoProvider).
 */
interface DeviceInfoSource
