/*
 * Turns a Retrofit instance into an implementation of the ActionsOrganizationApi interface.
 */
package app.injection3

import retrofit2.Retrofit
import app.organization2.ActionsOrganizationApi

object ServiceCreator {
    fun createService(retrofit: Retrofit): ActionsOrganizationApi {
        return retrofit.create(ActionsOrganizationApi::class.java);
    }
}
