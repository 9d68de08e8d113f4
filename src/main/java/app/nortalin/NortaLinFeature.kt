package app.nortalin

/** The permissions wizard under the name that the login and location code use. */
typealias NortaLinFeature = PermissionsWizardFeature
