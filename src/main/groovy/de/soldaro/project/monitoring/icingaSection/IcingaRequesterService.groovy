package de.soldaro.project.monitoring.icingaSection

import de.soldaro.project.monitoring.MonitoringRequesterService

/**
 * Requester service for the Icinga monitoring section
 *
 * @see de.soldaro.project.monitoring.MonitoringRequesterService
 */
class IcingaRequesterService extends MonitoringRequesterService {
}
