/*
 * Serves the index action by returning the controller's model field under the key model.
 */
package de.soldaro.project.management

import de.soldaro.project.main.AreaController

class ManagementAreaController extends AreaController {
	/**
	 * Never assigned here, so index returns null unless something sets it.
	 */
	def model
    def index() { [model: model] }
}
