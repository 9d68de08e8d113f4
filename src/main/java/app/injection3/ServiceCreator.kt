package app.injection3

import El.y_2
import app.organization2.ActionsOrganizationApi

object ServiceCreator {
    /**
     * Each call asks retrofit again; nothing is kept here.
     */
    fun createService(retrofit: y_2): ActionsOrganizationApi {
        return retrofit.b(ActionsOrganizationApi::class.java);
    }
}
