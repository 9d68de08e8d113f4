/*
 * Tracks one binding to the VoIP service and exposes its interface. bind starts the binding and
 * marks it requested. The system then calls onServiceConnected, which converts the binder and
 * either sets bound or reports onBindError. unbind or onServiceDisconnected clear the state.
 * Subclasses may override onBindError, whose default does nothing.
 */
package app.voip2

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import com.priravik.voiplib.VoIpService
import com.priravik.voiplib.VoIpService2

abstract class VoIpServiceConnection : ServiceConnection {

    private var voipService: VoIpService2? = null
    private var bound = false
    private var bindRequested = false

    val service: VoIpService2? get() = voipService

    val isBound: Boolean get() = bound

    fun bind(context: Context, extras: Bundle? = null) {
        val intent = Intent(context, VoIpService::class.java)
        extras?.let { intent.putExtras(it) }
        runCatching { context.bindService(intent, this, Context.BIND_AUTO_CREATE) }
            .onSuccess { bindRequested = true }
    }

    open fun onBindError(throwable: Throwable) {
    }

    fun unbind(context: Context) {
        // Either flag is enough, so a binding still waiting for its connection is also released.
        // State is cleared before unbindService, so an error there still leaves it reset.
        if (bound || bindRequested) {
            bound = false
            bindRequested = false
            voipService = null
            runCatching { context.unbindService(this) }
        }
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
        kotlin.runCatching {
            VoIpService2.VoIpServiceStub.asInterface(binder)
        }.also { result ->
            if (result.isSuccess) {
                bound = true
            }
            result.exceptionOrNull()?.let {
                bound = false
                onBindError(it)
            }
            voipService = result.getOrNull()
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        bound = false
        voipService = null
    }

}
