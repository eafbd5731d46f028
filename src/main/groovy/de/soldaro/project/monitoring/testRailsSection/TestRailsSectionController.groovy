/*
 * The TestRails section of the monitoring area: renders the model of TestRailsService.
 */
package de.soldaro.project.monitoring.testRailsSection

import de.soldaro.project.monitoring.MonitoringSectionController

class TestRailsSectionController extends MonitoringSectionController {

    TestRailsService testRailsService

    def createAjaxResponse() {
        render(template: '/monitoringArea/testRailsSection', model: [model: testRailsService.getModel()])
    }
}
