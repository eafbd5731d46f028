package de.soldaro.project.main

/**
 * Base of the services that build the view model of one outside tool's section.
 */
abstract class ExternalToolService {
    abstract Map getModel()
}
