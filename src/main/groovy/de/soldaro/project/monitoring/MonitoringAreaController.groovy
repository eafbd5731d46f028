package de.soldaro.project.monitoring

import de.soldaro.project.main.AreaController

/**
 * The monitoring area of the menu.
 */
class MonitoringAreaController extends AreaController {

    def index() {}
}
