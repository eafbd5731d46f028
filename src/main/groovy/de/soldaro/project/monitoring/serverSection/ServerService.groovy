/*
 * Assembles a view model whose status and links entries each map every CountryType constant, keyed
 * by its string form, to per-country data. Status comes from the abstract getStatus that each
 * subclass supplies, while links come from the flat Grails config, built from the environment's
 * and the country's abbreviations. environmentType must be set before getModel runs, since link
 * lookup reads its abbreviation for every country.
 */
package de.soldaro.project.monitoring.serverSection

import de.soldaro.project.enums.CountryType
import de.soldaro.project.enums.EnvironmentType
import de.soldaro.project.main.ExternalToolService
import grails.util.Holders

/**
 * Builds the server status and link model for each country.
 */
abstract class ServerService extends ExternalToolService {

    public EnvironmentType environmentType

    ServerRequesterService serverRequesterService

    Map getModel() {
        Map model = [:]
        // The private getters below are called by name, since property access from a subclass
        // does not reach them; each call to getModel rebuilds both maps.
        model.status = getServerStatus()
        model.links = getServerLinks()
        model
    }

    /**
     * Retrieves the status for each {@link CountryType country}.
     *
     * @return a {@code map} containing the status of all country types
     */
    private Map getServerStatus() {
        Map status = [:]
        // The GString key turns each constant into its string form, so the map holds one entry per
        // constant.
        CountryType.values().each { status."${it}" = getStatus(it) }
        status
    }

    /**
     * Retrieves the links for each {@link CountryType country}.
     *
     * @return a {@code map} containing the links of all country types
     */
    private Map getServerLinks() {
        Map links = [:]
        CountryType.values().each { links."${it}" = getLinks(it) }
        links
    }

    /**
     * Retrieves the links for the specified country type.
     * <br />
     * The links are read from the flat config under the keys
     * <code>external.server.&lt;environment&gt;.&lt;country&gt;.cms</code> and
     * <code>external.server.&lt;environment&gt;.&lt;country&gt;.portal</code>.
     *
     * @return a {@code map} containing the CMS and portal link
     */
    private Map getLinks(CountryType countryType) {
        if (!countryType) return null

        Map links = [:]
        // For example, abbreviations prod and de give the prefix external.server.prod.de, so the
        // lookups read external.server.prod.de.cms and external.server.prod.de.portal.
        String configUrl = "external.server.${environmentType.abbreviation}.${countryType.abbreviation}"
        // A key absent from the config leaves a null value in the map, not a missing entry.
        links.cms = Holders.flatConfig.get(configUrl + ".cms")
        links.portal = Holders.flatConfig.get(configUrl + ".portal")
        links
    }

    /**
     * Gets the status of the server by the specified {@link CountryType}.
     *
     * @param countryType the country type to get the server
     * @return a {@code map} containing all status informations of the server
     */
    protected abstract Map getStatus(CountryType countryType)

}
