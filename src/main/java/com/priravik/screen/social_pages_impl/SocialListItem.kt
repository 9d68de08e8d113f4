/*
 * List rows for the social pages screen: headers keyed "header", pages keyed by link.
 */
package com.priravik.screen.social_pages_impl

import social.menu.SocialPage

abstract class SocialListItem(val key: String) {

    data class SocialHeaderItem(val title: String) : SocialListItem("header")

    data class SocialPageItem(val socialPage: SocialPage) : SocialListItem(socialPage.link.value)
}
