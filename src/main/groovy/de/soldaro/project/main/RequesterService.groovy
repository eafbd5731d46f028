package de.soldaro.project.main

/**
 * Base of the services that request data from outside servers.
 */
abstract class RequesterService {
}
