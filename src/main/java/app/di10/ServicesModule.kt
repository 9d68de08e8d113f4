/*
 * Builds service objects from an Android context: each call constructs a new MobileCellCollector,
 * while the ServiceConfig comes from ServiceConfigFactory.create.
 */
package app.di10

import android.content.Context
import app.netinfo.MobileCellCollector
import serviceconfig.ServiceConfig
import serviceconfig.ServiceConfigFactory

/**
 * Provides service components built from a context.
 */
object ServicesModule {

    fun newMobileCellCollector(context: Context): MobileCellCollector =
        MobileCellCollector(context)

    fun newServiceConfig(context: Context): ServiceConfig =
        ServiceConfigFactory.create(context)
}
