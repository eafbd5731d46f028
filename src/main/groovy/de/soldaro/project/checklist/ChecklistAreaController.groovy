package de.soldaro.project.checklist

import de.soldaro.project.main.AreaController

/**
 * The checklist area of the menu.
 */
class ChecklistAreaController extends AreaController {

    DailyChecklistService dailyChecklistService

    def index() {
        [model: dailyChecklistService.getChecklistModel()]
    }
}
