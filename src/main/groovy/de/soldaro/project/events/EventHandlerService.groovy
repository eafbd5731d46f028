package de.soldaro.project.events

import de.soldaro.project.Observer

/**
 * Observes an {@link EventGeneratorService}: init registers it, update turns a report into an
 * event and handleEvent stores and announces it.
 */
abstract class EventHandlerService implements Observer {

    abstract void init()

    abstract void handleEvent(Event event)
}
