package de.soldaro.project.analysis

import de.soldaro.project.main.AreaController

/**
 * The analysis area of the menu.
 */
class AnalysisAreaController extends AreaController {

    def index() {}
}
