package de.soldaro.project.monitoring

import de.soldaro.project.main.RequesterService

/**
 * Base of the requester services of the monitoring sections.
 */
abstract class MonitoringRequesterService extends RequesterService {
}
