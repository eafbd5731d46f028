/*
 * Gathers Icinga links from the flattened Grails configuration into a view model: one stage link
 * and one production link per country type. getModel wraps getAllLinks, whose stage and production
 * helpers both build a config key through getLink and read its value.
 */
package de.soldaro.project.monitoring.icingaSection

import de.soldaro.project.enums.CountryType
import de.soldaro.project.enums.EnvironmentType
import de.soldaro.project.main.ExternalToolService

import grails.util.Holders

/**
 * Service providing the configured Icinga links for the stage and production servers
 */
class IcingaService extends ExternalToolService {

    Map getModel() {
        Map model = [:]
        model.links = getAllLinks()

        return model
    }

    Map getAllLinks() {
        Map links = [:]
        links.stage = getStageServerLink()
        links.production = getProductionServersLinks()

        return links
    }

    Map getProductionServersLinks() {
        Map links = [:]
        CountryType.values().each {
            // Keys come from each country constant's string form.
            links."$it" = getLink(it, EnvironmentType.PRODUCTION)
        }
        return links
    }

    String getStageServerLink() {
        return getLink(null, EnvironmentType.STAGE)
    }

    String getLink(CountryType countryType, EnvironmentType environmentType) {
        // A null country drops the country segment, so the stage key ends at the environment
        // abbreviation.
        String countryPart = (countryType) ? ".${countryType.getAbbreviation()}" : ''
        String configUrl = "external.service.icinga.${environmentType.getAbbreviation()}" + countryPart
        Holders.flatConfig.get(configUrl)
    }
}
