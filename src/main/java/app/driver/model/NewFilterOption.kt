package app.driver.model

/** An option of a filter template: the domain's FilterOption. */
typealias NewFilterOption = com.priravik.driver.domain.model.FilterOption
