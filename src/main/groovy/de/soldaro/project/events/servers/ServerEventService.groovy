package de.soldaro.project.events.servers

import de.soldaro.project.events.EventService
import de.soldaro.project.events.ServerEvent

/**
 * Handles the data persistence and notifications for {@link ServerEvent}s.
 */
class ServerEventService extends EventService {

    ServerEventDataAccessService serverEventDataAccessService

    /**
     * Gets the last tracked {@link ServerEvent} for given server name/repo id.<br>
     *
     * @param serverName the server name or repo id
     * @return the last {@link ServerEvent} or <code>null</code> if none was found
     */
    ServerEvent getLastTrackedEvent(String serverName) {
        Long serverEventId = serverEventDataAccessService.getLastTrackedEventId(serverName)
        return (!serverEventId ? null : ServerEvent.read(serverEventId))
    }

    /**
     * Persists the {@link ServerEvent}.
     *
     * @param serverEvent the {@link ServerEvent} to persist
     * @return the persisted event or {@code null} if nothing was written
     */
    ServerEvent trackEvent(ServerEvent serverEvent) {
        serverEventDataAccessService.save(serverEvent)
    }
}
