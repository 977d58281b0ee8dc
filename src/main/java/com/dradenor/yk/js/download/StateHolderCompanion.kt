package com.dradenor.yk.js.download

/**
 * StateHolder's companion as Kotlin code reaches it: the Java class keeps it in a static field
 * of the same name as its nested class, and Kotlin reads that name in a call chain as the class.
 */
internal val states: StateHolder.Companion = StateHolder.Companion
