/*
 * The Bamboo section of the monitoring area: renders the model of BambooService.
 */
package de.soldaro.project.monitoring.bambooSection

import de.soldaro.project.monitoring.MonitoringSectionController

class BambooSectionController extends MonitoringSectionController {

    BambooService bambooService

    /**
     * A null or empty mainBranch and a null or empty releaseBranches each set their own flash
     * message, read from the message bundle by code. The section template is then rendered with
     * the whole model in every case, missing parts included.
     */
    def createAjaxResponse() {
        Map model = bambooService.getModel()
        if (!model.mainBranch) {
            flash.mainBranchMessage = message(code: 'monitoring.bamboo.mainBranch.missing')
        }
        if (!model.releaseBranches) {
            flash.releaseBranchMessage = message(code: 'monitoring.bamboo.releaseBranches.missing')
        }
        render(template: '/monitoringArea/bambooSection', model: [model: model])
    }
}
