/*
 * Reports whether any list item is an activity-level item.
 */
@file:JvmName("MenuExtensionResponseKt")

package com.priravik.remote.dto

val List<SimpleListItem>.hasCommissionWithActivityLevel: Boolean
    get() = any { it.isActivityLevelItem() }
