/*
 * The Errbit section of the monitoring area: renders the model of ErrbitService.
 */
package de.soldaro.project.monitoring.errbitSection

import de.soldaro.project.monitoring.MonitoringSectionController

class ErrbitSectionController extends MonitoringSectionController {

    ErrbitService errbitService

    def createAjaxResponse() {
        render(template: '/monitoringArea/errbitSection', model: [model: errbitService.getModel()])
    }
}
