/*
 * Scheduled job that, on a cron schedule read from application config, asks the server event
 * generator service to check server status.
 */
package release.project

import de.soldaro.project.events.servers.ServerEventGeneratorService

import grails.util.Holders

class ServerRequesterJob {
    static def triggers = {
        cron name: 'ServerCronJob', cronExpression: Holders.config.monitoring.sections.requester.cronExpression
    }

    /**
     * False keeps a new run from starting while the previous run is still executing.
     */
    def concurrent = false
    ServerEventGeneratorService serverEventGeneratorService

    def execute() {
        log.warn("Executing serverRequesterJob")
        serverEventGeneratorService.checkStatus()
    }
}
