/*
 * Inflates layouts with the parent's context and layout params without attaching them to the
 * parent, so RecyclerView can add the view itself.
 */
@file:JvmName("ViewInflaterKt")

package app.ui.widgets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun ViewGroup?.getInflater(): LayoutInflater = LayoutInflater.from(this?.context)

fun ViewGroup?.inflateView(resourceId: Int): View = getInflater().inflate(resourceId, this, false)
