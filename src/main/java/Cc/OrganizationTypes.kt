package Cc

// Minified names of the organization model classes that app.car.model declares.
typealias OrganizationFullInfo = app.car.model.OrganizationFullInfo
typealias OrganizationSync = app.car.model.OrganizationSync
