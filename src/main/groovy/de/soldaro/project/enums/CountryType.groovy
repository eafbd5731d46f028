/*
 * Countries the portal is rolled out to. The abbreviation is the config segment and the first part
 * of server event names; the stage Bamboo key is the plan that deploys the country's stage server.
 */
package de.soldaro.project.enums

enum CountryType {
    DE('de', 'Germany', 'PORTAL-STAGEDE'),
    FR('fr', 'France', 'PORTAL-STAGEFR'),
    US('us', 'United States', 'PORTAL-STAGEUS')

    final String abbreviation
    final String countryName
    final String stageBambooKey

    CountryType(String abbreviation, String countryName, String stageBambooKey) {
        this.abbreviation = abbreviation
        this.countryName = countryName
        this.stageBambooKey = stageBambooKey
    }
}
