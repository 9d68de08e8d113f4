/*
 * Pairs an order info with a status, order info first.
 */
package com.priravik.driver.feature.main

import com.priravik.remote.dto.UpdateExResponse

internal suspend fun combine(first: UpdateExResponse.OrderInfo, second: UpdateExResponse.Status) = first to second
