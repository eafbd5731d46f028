/*
 * Server environments; the abbreviation is the config segment (external.server.<abbreviation>...)
 * and the middle part of server event names such as de-prod-app.
 */
package de.soldaro.project.enums

enum EnvironmentType {
    STAGE('stage'), PRODUCTION('prod')

    final String abbreviation

    EnvironmentType(String abbreviation) {
        this.abbreviation = abbreviation
    }
}
