/*
 * Where a stored event comes from.
 */
package de.soldaro.project.enums

enum EventSource {
    BAMBOO, STAGE_SERVER, PRODUCTION_SERVER
}
