/*
 * Singleton function reference that builds a ShowTypeController from a view through the
 * controller's one-view constructor.
 */
package com.priravik.driver.feature.main

import android.view.View
import drawing.ShowTypeController
import kotlin.jvm.internal.FunctionReferenceImpl

internal object ShowTypeControllerRef :
    FunctionReferenceImpl(1, ShowTypeController::class.java, "<init>", "<init>(Landroid/view/View;)V", 0),
    Function1<View, ShowTypeController> {

    /**
     * Each call makes a new controller, and none is cached.
     */
    override fun invoke(view: View): ShowTypeController {
        return ShowTypeController(view)
    }
}
