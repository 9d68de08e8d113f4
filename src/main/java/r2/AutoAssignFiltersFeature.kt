package r2

// Minified name of autoassign.AutoAssignFiltersFeature.
typealias AutoAssignFiltersFeature = autoassign.AutoAssignFiltersFeature
