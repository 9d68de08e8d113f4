/*
 * Dagger factory that assembles a VoIpManager from eight dependencies, each held as a Provider.
 * get resolves seven of them at once, wraps the SetCalling provider as a Lazy, and passes all
 * eight to createVoIpCall. createVoIpCall only forwards them to the VoIpManager constructor by
 * name. Several types are imported under alias names that match the VoIpManager parameters they
 * feed.
 */
package voip

import kotlinx.coroutines.CoroutineScope
import android.content.Context
import app.netinfo.MobileCellCollector as MobileCellHelper
import dagger.internal.DoubleCheck
import voip.SipLogger as SipLoggerFeature
import app.network.builder.VoipLoader as CanUseVoip
import app.provider2.SettingsSaver as SetVoIpConnectionState
import memory.MemoryFlagWriter as SetCalling
import javax.inject.Provider
import dagger.Lazy

/**
 * The fields hold Providers, not instances, so nothing is resolved until get is called.
 */
class VoIpCallProvider(
    private val scope: Provider<CoroutineScope>,
    private val context: Provider<Context>,
    private val mobileCellHelper: Provider<MobileCellHelper>,
    private val setVoIpConnectionState: Provider<SetVoIpConnectionState>,
    private val setCallingLazy: Provider<SetCalling>,
    private val canUseVoip: Provider<CanUseVoip>,
    private val checkNetworkQualityFlag: Provider<NetworkQualityFlag>,
    private val sipLoggerFeature: Provider<SipLoggerFeature>,
) : dagger.internal.Factory<VoIpManager> {

    /**
     * Produces a new VoIpManager on every call. The SetCalling instance is not created here but on
     * the first Lazy.get, and the Lazy reuses that instance afterwards.
     */
    override fun get(): VoIpManager {
        val scope = this.scope.get()
        val context = this.context.get()
        val mobileCellHelper = this.mobileCellHelper.get()
        val setVoIpConnectionState = this.setVoIpConnectionState.get()
        // setCallingLazy is the only input not fetched here with get(); it is passed on through
        // DoubleCheck.lazy, because createVoIpCall takes Lazy<SetCalling> rather than a plain SetCalling.
        val setCallingLazy = DoubleCheck.lazy(this.setCallingLazy)
        val canUseVoip = this.canUseVoip.get()
        val checkNetworkQualityFlag = this.checkNetworkQualityFlag.get()
        val sipLoggerFeature = this.sipLoggerFeature.get()
        
        // The arguments are positional and must follow createVoIpCall's parameter order. Because
        // all eight types differ, a wrong order fails to compile.
        return createVoIpCall(
            scope,
            context,
            mobileCellHelper,
            setVoIpConnectionState,
            setCallingLazy,
            canUseVoip,
            checkNetworkQualityFlag,
            sipLoggerFeature
        )
    }

    /**
     * create is the static entry point. It stores the eight providers unchanged and resolves none
     * of them.
     */
    companion object Factory {
        @JvmStatic
        fun create(
            scope: Provider<CoroutineScope>,
            context: Provider<Context>,
            mobileCellHelper: Provider<MobileCellHelper>,
            setVoIpConnectionState: Provider<SetVoIpConnectionState>,
            setCallingLazy: Provider<SetCalling>,
            canUseVoip: Provider<CanUseVoip>,
            checkNetworkQualityFlag: Provider<NetworkQualityFlag>,
            sipLoggerFeature: Provider<SipLoggerFeature>,
        ): VoIpCallProvider = VoIpCallProvider(
            scope = scope,
            context = context,
            mobileCellHelper = mobileCellHelper,
            setVoIpConnectionState = setVoIpConnectionState,
            setCallingLazy = setCallingLazy,
            canUseVoip = canUseVoip,
            checkNetworkQualityFlag = checkNetworkQualityFlag,
            sipLoggerFeature = sipLoggerFeature,
        )

        /**
         * Can be called without a provider instance when every dependency is already built. It
         * passes them to VoIpManager by parameter name, so it depends on those names, not on their
         * order.
         */
        fun createVoIpCall(
            scope: CoroutineScope,
            context: Context,
            mobileCellHelper: MobileCellHelper,
            setVoIpConnectionState: SetVoIpConnectionState,
            setCallingLazy: Lazy<SetCalling>,
            canUseVoip: CanUseVoip,
            checkNetworkQualityFlag: NetworkQualityFlag,
            sipLoggerFeature: SipLoggerFeature
        ): VoIpManager {
            return VoIpManager(
                scope = scope,
                context = context,
                mobileCellHelper = mobileCellHelper,
                setVoIpConnectionState = setVoIpConnectionState,
                setCallingLazy = setCallingLazy,
                canUseVoip = canUseVoip,
                checkNetworkQualityFlag = checkNetworkQualityFlag,
                sipLoggerFeature = sipLoggerFeature
            )
        }
    }
}
