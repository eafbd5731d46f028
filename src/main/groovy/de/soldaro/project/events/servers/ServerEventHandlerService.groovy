package de.soldaro.project.events.servers

import de.soldaro.project.Observable
import de.soldaro.project.enums.EventSource
import de.soldaro.project.enums.ServerStatus
import de.soldaro.project.events.Event
import de.soldaro.project.events.EventHandlerService
import de.soldaro.project.events.ServerEvent
import de.soldaro.project.tasks.releaseSection.ReleaseService

/**
 * Service to handle {@link ServerEvent}s.
 */
class ServerEventHandlerService extends EventHandlerService {

    ServerEventService serverEventService
    ServerEventGeneratorService serverEventGeneratorService
    ReleaseService releaseService

    @Override
    void init() {
        serverEventGeneratorService.addObserver(this)
    }

    @Override
    void handleEvent(Event event) {
        /*
         * Stage server events are ignored while no release is active
         */
        if (event.source == EventSource.STAGE_SERVER && !releaseService.getActiveReleaseId()) {
            return
        }

        if (!serverEventService.trackEvent((ServerEvent) event)) return
        serverEventService.sendNotification(event)
    }

    /**
     * Args may contain:<br>
     * - status: the status of the server e.g. <code>ServerStatus.DOWN</code><br>
     * - name: the name of the server or id as string (for repository servers)<br>
     * - warBuildTime: the build time of the war file or <code>null</code> if not available<br>
     * - gitRevision: the git rev info or <code>null</code> if not available<br>
     * - source: the origin of the caller
     *
     * <b>Has to return early</b> if the status is {@link ServerStatus#DOWN} or if the server was already processed once (based on same name and same
     * build time and git revision).
     *
     * @param observable {@link Observable} that launched the update
     * @param args {@link Map} optional argument an notification
     */
    void update(final Observable observable, Map args) {
        if (args?.status == ServerStatus.DOWN) {
            return
        }
        ServerEvent lastTrackedServerEvent = serverEventService.getLastTrackedEvent(args.name)
        if (lastTrackedServerEvent && (args.gitRevision == lastTrackedServerEvent.gitRevision) && (args.warBuildTime == lastTrackedServerEvent.warBuildTime)) {
            return
        }
        ServerEvent serverEvent = new ServerEvent(
                name: args.name,
                warBuildTime: args.warBuildTime,
                gitRevision: args.gitRevision,
                source: args.source
        )
        handleEvent(serverEvent)
    }
}
