package com.priravik.remote.flag

import featureflags.SystemNotificationCenterFlag

/**
 * The system notification centre's feature flag, under the name the login screens use.
 */
typealias SystemNotificationFeatureFlag = SystemNotificationCenterFlag
