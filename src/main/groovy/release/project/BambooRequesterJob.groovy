/*
 * Quartz job that asks the Bamboo event generator service to check status on a cron schedule read
 * from configuration.
 */
package release.project

import de.soldaro.project.events.bamboo.BambooEventGeneratorService

import grails.util.Holders

class BambooRequesterJob {

	BambooEventGeneratorService bambooEventGeneratorService
	
	static triggers = {
		cron name: 'BambooCronJob', cronExpression: Holders.config.monitoring.sections.requester.cronExpression
	}

	/**
	 * Keeps runs from overlapping.
	 */
	def concurrent = false

	def execute() {
		log.warn("Executing bamboorRequesterJob")
		bambooEventGeneratorService.checkStatus()
	}
}
