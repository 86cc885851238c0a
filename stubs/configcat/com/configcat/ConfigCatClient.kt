// Stand-in for ConfigCat's Android client (not served by the registry; its Java client rejects the
// placeholder SDK keys of the code and would call ConfigCat's servers). A flag's value comes from the
// Java system property "configcat.<flag key>" of this machine; with none, the caller's default holds.
package com.configcat

class ConfigCatClient private constructor(val sdkKey: String) {

    /** The flag's value for [user], parsed as [classOfT]; [defaultValue] when nothing sets the flag. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(classOfT: Class<T>, key: String, user: User?, defaultValue: T): T {
        val setting = System.getProperty("configcat.$key") ?: return defaultValue
        return when (classOfT) {
            java.lang.Boolean::class.java, Boolean::class.java -> setting.toBoolean()
            java.lang.Integer::class.java, Int::class.java -> setting.toInt()
            java.lang.Double::class.java, Double::class.java -> setting.toDouble()
            else -> setting
        } as T
    }

    companion object {
        private val clients = HashMap<String, ConfigCatClient>()

        /** One client per SDK key, as the real SDK keeps them. */
        @JvmStatic
        @Synchronized
        fun get(sdkKey: String): ConfigCatClient = clients.getOrPut(sdkKey) { ConfigCatClient(sdkKey) }
    }
}
