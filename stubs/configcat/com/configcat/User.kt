// Stand-in for ConfigCat's user object (see ConfigCatClient.kt in this folder).
package com.configcat

class User private constructor(val identifier: String, val custom: Map<String, String>) {

    class Builder {
        private var custom: Map<String, String> = emptyMap()

        fun custom(custom: Map<String, String>): Builder = apply { this.custom = custom }

        fun build(identifier: String): User = User(identifier, custom)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
