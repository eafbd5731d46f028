/*
 * Builds the monitoring tab's server-section AJAX response by merging the stage and production
 * models from their services, flashing any production consistency alert, and rendering the servers
 * template.
 */
package de.soldaro.project.monitoring.serverSection

import de.soldaro.project.monitoring.MonitoringSectionController

/**
 * This controller handles the server section of the monitoring tab.
 */
class ServerSectionController extends MonitoringSectionController {
    StageServerService stageServerService
    ProductionServerService productionServerService

    def createAjaxResponse() {
        def model = [:]
        model.stage = stageServerService.getModel()
        model.production = productionServerService.getModel()
        // Only a non-empty alert string is put in flash; null or empty means no message.
        String alertMessage = productionServerService.checkProductionStatusConsistency(model.production.status)
        if (alertMessage) {
            flash.productionMessage = alertMessage
        }
        // The template sees the combined map under the single key `model`.
        return render(template: '/monitoringArea/serversSection', model: [model: model])
    }
}
