package de.soldaro.project.monitoring

import de.soldaro.project.SectionController

/**
 * Base of the monitoring section controllers: a section is created by rendering its AJAX response.
 */
abstract class MonitoringSectionController implements SectionController {

    def createSection() {
        createAjaxResponse()
    }

    abstract def createAjaxResponse()
}
