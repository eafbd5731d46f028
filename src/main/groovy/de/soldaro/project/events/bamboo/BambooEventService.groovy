/*
 * Wraps the data access service for the event handler. It looks up a branch's newest event and
 * stores new ones, and notification sending is inherited from EventService.
 */
package de.soldaro.project.events.bamboo

import de.soldaro.project.events.BambooEvent
import de.soldaro.project.events.EventService

/**
 * This service is invoked by the {@link BambooEventHandlerService BambooEventHandlerService}.
 * It makes sure to persist a {@link de.soldaro.project.events.BambooEvent BambooEvent}
 * and to send notifications.
 */
class BambooEventService extends EventService {
    BambooEventDataAccessService bambooEventDataAccessService

    /**
     * Tries to get the newest Bamboo Event that was fired for the branch with the given name.
     * @param name The name of the branch
     * @return The newest Bamboo Event
     */
    BambooEvent getLastTrackedEvent(String name) {
        Long bambooEventId = bambooEventDataAccessService.getLastTrackedEventId(name)

        // A null id means the branch has no events yet, so no read is attempted.
        if (!bambooEventId) return null

        // Groovy returns this last expression. GORM read loads the event as read-only.
        BambooEvent.read(bambooEventId)
    }

    BambooEvent trackEvent(BambooEvent bambooEvent) {
        // Returns the saved event, or null when its build completed time matches the branch's
        // newest stored event.
        bambooEventDataAccessService.save(bambooEvent)
    }
}
