/*
 * Persists Bamboo build events and runs every query about them, so the calling services hold no
 * query code. Events are keyed by branch name and ordered by creation time. save first looks up
 * the newest event for the same branch through getLastTrackedEventId and writes only when the
 * build completed time differs. The two finders return events oldest first, either all of them or
 * those inside a time window.
 */
package de.soldaro.project.events.bamboo

import de.soldaro.project.events.BambooEvent

import java.sql.Timestamp

/**
 * Contains all methods, that involve a read from or write to the database.
 * Use this service to keep your {@link de.soldaro.project.events.bamboo.BambooEventService BambooEventService} cleaner and free of queries.
 */
class BambooEventDataAccessService {
    /**
     * Tries to get the id of the newest Bamboo Event that was created for the branch with the given name.
     * @param name The name of the branch
     * @return The id of the newest Bamboo Event
     */
    Long getLastTrackedEventId(String name) {
        // The list comes back newest first, so index 0 is the latest event. On an empty result
        // Groovy's list index returns null, so a branch with no events yields null.
        return BambooEvent.executeQuery('''
            select
                e.id
            from
                BambooEvent e
            where
                e.branchName = :name
            order by
                e.dateCreated desc
            ''', [name: name])[0]
    }

    /**
     * Checks if the Bamboo Status changed for a branch by simply
     * comparing the build completed time, which is a unique build identifier.
     * If there was a change, store the bamboo event, otherwise return {@code null}.
     * @param bambooEvent The event to persist
     * @return The persisted event or {@code null} if no persisting was needed
     */
    BambooEvent save(BambooEvent bambooEvent) {
        Long oldEventId = getLastTrackedEventId(bambooEvent.branchName)
        // oldEventId is null for a branch that has no events yet, and the following check then
        // lets the new event through.
        BambooEvent oldEvent = BambooEvent.read(oldEventId)

        // if there is an event but the timestamp is the same as the one from the new event, there is nothing to do
        if (oldEvent && oldEvent.buildCompletedTime == bambooEvent.buildCompletedTime) return null

        // flush: true writes at once, so the next lookup for this branch already sees the event.
        // GORM save returns null if validation fails.
        return bambooEvent.save(flush: true)
    }

    List<BambooEvent> findAllOrderedByDate() {
        // Ascending order puts the oldest event first.
        List bambooEvents = BambooEvent.executeQuery('''
            select
                e
            from
                BambooEvent e
            order by
                e.dateCreated
            ''')

        return bambooEvents
    }

    List<BambooEvent> findAllInPeriod(Timestamp startDate, Timestamp endDate) {
        // Both bounds are strict, so an event created exactly at startDate or at endDate is left
        // out.
        List bambooEvents = BambooEvent.executeQuery('''
                select
                    e
                from
                    BambooEvent e
                where
                    e.dateCreated > :startDate
                and
                    e.dateCreated < :endDate
                order by
                    e.dateCreated
            ''', [startDate: startDate, endDate: endDate])

        return bambooEvents
    }
}
