/*
 * The Icinga section of the monitoring area: renders the model of IcingaService.
 */
package de.soldaro.project.monitoring.icingaSection

import de.soldaro.project.monitoring.MonitoringSectionController

class IcingaSectionController extends MonitoringSectionController {

    IcingaService icingaService

    def createAjaxResponse() {
        render(template: '/monitoringArea/icingaSection', model: [model: icingaService.getModel()])
    }
}
