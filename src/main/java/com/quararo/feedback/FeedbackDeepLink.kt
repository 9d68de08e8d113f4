/*
 * Turns feedback deep-link extras from a Bundle into one of four link types and keeps the result
 * in a process-wide atomic slot. handleDeepLink parses and stores the link, current() reads it,
 * and clear() empties it. Parsing either dispatches on the "type" extra or, when that is absent,
 * infers the link from which ids are present. It then removes every link key from the bundle.
 */
package com.quararo.feedback

import android.os.Bundle
import java.util.concurrent.atomic.AtomicReference

sealed class FeedbackDeepLink {

    companion object DeepLinkParser {

        /**
         * Holds the last parsed link, or null after clear or a failed parse.
         */
        private val current = AtomicReference<FeedbackDeepLink?>(null)

        /**
         * Returns null for a null bundle or an unknown type. A known type with missing ids also
         * gives null, except openOrganizations, which needs no ids.
         */
        private fun parseDeepLink(bundle: Bundle?): FeedbackDeepLink? {
            bundle ?: return null
            val type = bundle.getString("type")?.takeIf { it.isNotBlank() }
            val deepLink = if (type != null) {
                when (type) {
                    "openOrganizations" -> parseOpenOrganizations(bundle)
                    "openTypes" -> parseOpenTypes(bundle)
                    "create" -> parseCreate(bundle)
                    "openChat" -> parseChat(bundle)
                    else -> null
                }
            } else {
                // Without an explicit type: chat first, then types, then creation
                parseChat(bundle) ?: parseOpenTypes(bundle) ?: parseCreate(bundle)
            }
            // Runs whether or not a link was found, so the keys are removed even when null is
            // returned.
            clearArguments(bundle)
            return deepLink
        }

        private fun parseOpenTypes(bundle: Bundle): OpenTypes? {
            val organizationId = getLongArg(bundle, "organizationId") ?: return null
            val needCreate = getBooleanArg(bundle, "createticket")
            // Returns null when createticket is "1", so inference then tries parseCreate. For
            // example, organizationId=5 with typeid=7 and createticket=1 gives CreateAction(5,
            // 7).
            return OpenTypes(organizationId).takeIf { !needCreate }
        }

        private fun parseCreate(bundle: Bundle): CreateAction? {
            val organizationId = getLongArg(bundle, "organizationId") ?: return null
            val typeId = getLongArg(bundle, "typeid") ?: return null
            return CreateAction(organizationId, typeId)
        }

        private fun parseChat(bundle: Bundle): OpenChat? {
            val feedbackId = getLongArg(bundle, "id") ?: return null
            return OpenChat(feedbackId)
        }

        private fun parseOpenOrganizations(@Suppress("UNUSED_PARAMETER") bundle: Bundle) = OpenOrganizations

        /**
         * A present but non-numeric value makes toLong throw NumberFormatException. That exception
         * leaves handleDeepLink before clearArguments runs and before current is set.
         */
        private fun getLongArg(bundle: Bundle, key: String): Long? = bundle.getString(key)?.takeIf { it.isNotBlank() }?.toLong()

        /**
         * Only the integer 1 counts as true. A missing or blank value is false, and a non-numeric
         * value such as "true" throws on toInt.
         */
        private fun getBooleanArg(bundle: Bundle, key: String): Boolean {
            val value = bundle.getString(key)?.takeIf { it.isNotBlank() }?.toInt()
            return value == 1
        }

        private fun clearArguments(bundle: Bundle) {
            bundle.remove("id")
            bundle.remove("organizationId")
            bundle.remove("typeid")
            bundle.remove("createticket")
            bundle.remove("type")
        }

        fun clear() {
            current.set(null)
        }

        fun current(): FeedbackDeepLink? = current.get()

        /**
         * Overwrites any earlier link, and sets null when the bundle holds no recognisable link.
         */
        fun handleDeepLink(bundle: Bundle?) {
            val deepLink = parseDeepLink(bundle)

            current.set(deepLink)
        }
    }

    /**
     * Carries no ids and is produced only by an explicit "openOrganizations" type.
     */
    object OpenOrganizations : FeedbackDeepLink()

    data class OpenTypes(val organizationId: Long) : FeedbackDeepLink() {
        override fun toString(): String = "Types(organizationId=$organizationId)"
    }

    data class CreateAction(val organizationId: Long, val typeId: Long) : FeedbackDeepLink() {
        override fun toString(): String = "Create(organizationId=$organizationId, typeId=$typeId)"
    }

    data class OpenChat(val feedbackId: Long) : FeedbackDeepLink() {
        override fun toString(): String = "Chat(feedbackId=$feedbackId)"
    }
}
