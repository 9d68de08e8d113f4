package serviceconfig

/**
 * The services' settings that ServicesModule builds from a context; its users call no members of it.
 */
class ServiceConfig
