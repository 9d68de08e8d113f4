/*
 * Reads the device advertising ID off the main thread at app startup and saves it through a writer
 * taken from the app's component. create passes straight to start, which launches a coroutine on
 * the default dispatcher and returns before that work is done. The coroutine asks Play services
 * for the ID, gets a String or null, and hands it to the storage of the looked-up component.
 * Exceptions escaping that coroutine reach the scope's handler, which only logs them.
 */
package com.priravik.advertising_id

import android.content.Context
import advertising.AdvertisingIdWriter
import app.di11.ComponentLookup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import androidx.startup.Initializer
import logging.Log
import java.io.IOException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class AdvertisingIdInitializer : Initializer<Unit> {

    /**
     * The CoroutineExceptionHandler companion is its Key, so the scope finds this element as its
     * exception handler.
     */
    private val exceptionHandler = ExceptionHandler(CoroutineExceptionHandler)
    private val scope = CoroutineScope(Dispatchers.Default + exceptionHandler)

    override fun create(context: Context) {
        start(context)
    }

    fun start(context: Context) {
        scope.launch {
            val appId = readAdvertisingId(context)
            // If the component does not implement AdvertisingIdHolder, the cast throws, the
            // handler logs it, and nothing is saved.
            val component = ComponentLookup.from(context) as AdvertisingIdHolder
            component
                .storage
                .saveAdvertisingId(appId)
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    private fun readAdvertisingId(context: Context): String? {
        val int = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context)

        // Any status other than SUCCESS returns null without calling the client, so null is what
        // gets saved.
        if (int != ConnectionResult.SUCCESS) {
            return null
        }

        return try {
            AdvertisingIdClient.getAdvertisingIdInfo(context).id
        } catch (e: GooglePlayServicesNotAvailableException) {
            null
        } catch (e: GooglePlayServicesRepairableException) {
            null
        } catch (e: IOException) {
            null
        } catch (e: NullPointerException) {
            null
        }
    }

    interface AdvertisingIdHolder {
        val storage: AdvertisingIdWriter
    }

    class ExceptionHandler(
        key: CoroutineExceptionHandler.Key,
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.d(exception)
        }
    }
}
