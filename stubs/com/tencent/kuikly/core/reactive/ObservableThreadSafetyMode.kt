// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: how an
// observable property guards its value across threads.
package com.tencent.kuikly.core.reactive

class ObservableThreadSafetyMode private constructor(val name: String) {
    companion object {
        val NONE = ObservableThreadSafetyMode("NONE")
        val SYNCHRONIZED = ObservableThreadSafetyMode("SYNCHRONIZED")
    }
}
