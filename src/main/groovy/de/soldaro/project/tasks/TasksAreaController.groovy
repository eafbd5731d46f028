package de.soldaro.project.tasks

import de.soldaro.project.main.AreaController

/**
 * The tasks area of the menu.
 */
class TasksAreaController extends AreaController {

    def index() {}
}
