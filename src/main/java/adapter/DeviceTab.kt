package adapter

/** The wearables host's tabs, in their order: the graphs of the devices, and their settings. */
enum class DeviceTab {
    DEVICES,
    DEVICE_SETTINGS,
}
