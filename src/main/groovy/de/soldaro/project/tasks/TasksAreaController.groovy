package de.soldaro.project.tasks

import de.soldaro.project.main.AreaController
import de.soldaro.project.tasks.releaseSection.ReleaseService

/**
 * The tasks area of the menu.
 */
class TasksAreaController extends AreaController {

    ReleaseService releaseService

    /**
     * The release section: the open release, else the prepared one, else the way to create one.
     */
    def index() {
        [releaseId: releaseService.getActiveReleaseId()]
    }
}
