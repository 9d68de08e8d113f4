package com.priravik.driver

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method
import java.lang.reflect.Modifier

/**
 * Robolectric, as a device does, installs the content providers the manifest declares before
 * Application.onCreate (FirebaseInitProvider initializes the default FirebaseApp there); by
 * default it installs none.
 */
class ManifestProvidersRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        this.environment = environment
        // Each test starts the app afresh, but ML Kit's context outlives it in the sandbox, and its
        // init provider refuses a second start: forget the last test's.
        val mlKit = sandbox.robolectricClassLoader.loadClass("com.google.mlkit.common.sdkinternal.MlKitContext")
        mlKit.declaredFields.single { Modifier.isStatic(it.modifiers) && it.type == mlKit }
            .apply { isAccessible = true }.set(null, null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    // The sandbox, and its environment, serve the next test classes too, whose runners install no
    // providers: switch it back after each test.
    private var environment: Any? = null

    override fun finallyAfterTest(method: FrameworkMethod) {
        try {
            super.finallyAfterTest(method)
        } finally {
            environment?.let { it.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(it, false) }
        }
    }
}
