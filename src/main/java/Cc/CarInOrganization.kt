package Cc

// Minified name of app.car.model.CarInOrganization.
typealias CarInOrganization = app.car.model.CarInOrganization
