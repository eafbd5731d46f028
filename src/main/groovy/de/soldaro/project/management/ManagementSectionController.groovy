package de.soldaro.project.management

import de.soldaro.project.SectionController

/**
 * Controller for the management SectionController<br>
 */
abstract class ManagementSectionController implements SectionController {}
