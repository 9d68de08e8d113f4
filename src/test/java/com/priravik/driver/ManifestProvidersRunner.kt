package com.priravik.driver

import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.startup.InitializationProvider
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method
import java.lang.reflect.Modifier

/**
 * Robolectric, as a device does, installs the content providers the manifest declares before
 * Application.onCreate (FirebaseInitProvider initializes the default FirebaseApp there); by
 * default it installs none.
 *
 * So it starts the manifest's application, DriverApp. A test's own host lacks the app component
 * that androidx.startup's initializers read: it gets the manifest's other providers (Firebase's,
 * ML Kit's), once it is created.
 */
class ManifestProvidersRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        val appHost = method.declaringClass.getAnnotation(Config::class.java)?.application == DriverApp::class
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, appHost)
        this.environment = environment
        // Each test starts the app afresh, but ML Kit's context and androidx.startup's initializer
        // (with what it ran) outlive it in the sandbox: forget the last test's.
        val mlKit = sandbox.robolectricClassLoader.loadClass("com.google.mlkit.common.sdkinternal.MlKitContext")
        mlKit.declaredFields.single { Modifier.isStatic(it.modifiers) && it.type == mlKit }
            .apply { isAccessible = true }.set(null, null)
        sandbox.robolectricClassLoader.loadClass("androidx.startup.AppInitializer").getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
        if (!appHost) sandbox.robolectricClassLoader.loadClass(HostProviders::class.java.name).getMethod("install").invoke(null)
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

/** Run in the sandbox: the manifest's providers but androidx.startup's, in their init order. */
internal object HostProviders {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun install() {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA).providers
            .filter { it.name != InitializationProvider::class.java.name }
            .sortedByDescending { it.initOrder }
            .forEach { Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it) }
    }
}
