package f3

// Minified name of viewmodel.OrganizationState.
typealias OrganizationState = viewmodel.OrganizationState
