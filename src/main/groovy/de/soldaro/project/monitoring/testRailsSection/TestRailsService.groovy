/*
 * Builds the model for this external tool. The model carries the global TestRail link, read from
 * the Grails application configuration through Holders.
 */
package de.soldaro.project.monitoring.testRailsSection

import de.soldaro.project.enums.CountryType
import de.soldaro.project.enums.EnvironmentType
import de.soldaro.project.main.ExternalToolService

import grails.util.Holders

class TestRailsService extends ExternalToolService{

    Map getAllLinks() {

    }

    Map getTestCasesLinks() {

    }

    Map getTestCasesStatus() {

    }

    private Map getLiveTestCasesLinks() {

    }

    private String getStageTestCasesLinks() {

    }

    String getLink(CountryType countryType, EnvironmentType environmentType) {

    }

    @Override
    Map getModel() {
        // The returned map holds exactly one key, link.
        Map model = [:]
        // The setting is looked up on each call rather than cached.
        model.link = Holders.config.external.service.testRails.global
        return model
    }

}
