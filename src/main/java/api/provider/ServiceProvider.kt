package api.provider

import El.y_2
import Ti.a_2
import gasstations.GasStationApi
import gh.d_2
import gh.f_2

class ServiceProvider(
    private val retrofit: a_2<y_2>
) : d_2<GasStationApi> {

    /**
     * Nothing is cached here: every get() reads the retrofit dependency again and builds a new
     * service.
     */
    override fun get(): GasStationApi = provideService(retrofit.get())

    companion object Factory {
        @JvmStatic
        fun create(retrofit: a_2<y_2>): ServiceProvider {
            return ServiceProvider(retrofit)
        }

        fun provideService(retrofit: y_2): GasStationApi {
            return f_2.c(RetrofitServices.createService(retrofit), "Cannot return null from a non-@Nullable @Provides method")
        }
    }
}
