/*
 * Subclass of MonitoringRequesterService that inherits all of its behaviour unchanged.
 */
package de.soldaro.project.monitoring.testRailsSection

import de.soldaro.project.monitoring.MonitoringRequesterService

class TestRailsRequesterService extends MonitoringRequesterService {
}
