/*
 * Turns raw Bamboo build payloads into stored events and notifications. init registers the service
 * with the generator, which then calls update with a map of build properties. update drops builds
 * still in progress and builds whose completed time matches the branch's last stored event. Any
 * other build becomes a BambooEvent, which handleEvent persists and then announces.
 */
package de.soldaro.project.events.bamboo

import de.soldaro.project.Observable
import de.soldaro.project.enums.BranchStatus
import de.soldaro.project.enums.EventSource
import de.soldaro.project.events.BambooEvent
import de.soldaro.project.events.Event
import de.soldaro.project.events.EventHandlerService

class BambooEventHandlerService extends EventHandlerService {
    BambooEventGeneratorService bambooEventGeneratorService
    BambooEventService bambooEventService

    void init() {
        // Until this runs, the generator has no reference to this service and no updates arrive.
        bambooEventGeneratorService.addObserver(this)
    }

    void handleEvent(Event e) {
        // The event is stored before the notification goes out; trackEvent gives null when nothing
        // was written, and then no notification goes out.
        if (!bambooEventService.trackEvent((BambooEvent) e)) return

        bambooEventService.sendNotification(e)
    }

    /**
     * Is triggered by the {@link BambooEventGeneratorService BambooEventGeneratorService} this service observes.
     * <br>
     * It takes a map ({@code args}) containing all properties of a Bamboo Event.
     * @param args The payload of the incoming event
     */
    void update(Observable observable, Map args) {
        // builds that are still in progress are ignored
        if (args.status == BranchStatus.IN_PROGRESS.abbreviation) return

        // args.name is the branch name. The same completed-time comparison runs again inside the
        // data access save.
        BambooEvent lastTrackedBambooEvent = bambooEventService.getLastTrackedEvent(args.name)

        // only create an event for builds with new build results
        if (lastTrackedBambooEvent && lastTrackedBambooEvent.buildCompletedTime == args.buildCompletedTime) return

        // The status abbreviation from the payload is mapped back to its BranchStatus.
        BambooEvent bambooEvent = new BambooEvent(
            branchName: args.name,
            status: BranchStatus.getByAbbreviation(args.status),
            buildCompletedTime: args.buildCompletedTime,
            failedTestCount: args.failedTestCount,
            source: EventSource.BAMBOO
        )

        handleEvent(bambooEvent)
    }
}
