/*
 * Stores and queries ServerEvent records through HQL strings run with ServerEvent.executeQuery,
 * and every list query returns rows ordered by dateCreated ascending. Saving first looks up the
 * newest event with the same name, so a repeated report of an unchanged build is dropped instead
 * of persisted.
 */
package de.soldaro.project.events.servers

import de.soldaro.project.enums.EventSource
import de.soldaro.project.events.ServerEvent

import java.sql.Timestamp

import org.hibernate.SessionFactory

class ServerEventDataAccessService {

    private static final String FIND_ALL_ORDER_BY_DATE = '''
            select
                e
            from
                ServerEvent e
            order by
                e.dateCreated
            '''

    /**
     * Both bounds are exclusive, so an event created exactly at startDate or endDate is not
     * returned.
     */
    private static final String FIND_ALL_IN_PERIOD = '''
            select
                e
            from
                ServerEvent e
            where
                e.dateCreated > :startDate
            and
                e.dateCreated < :endDate
            order by
                e.dateCreated
            '''

    private static final String FIND_ALL_BY_SOURCE = '''
            select
                e
            from
                ServerEvent e
            where
                e.source = :source
            order by
                e.dateCreated
            '''

    /**
     * Descending order puts the newest event first, and getLastTrackedEventId reads only that
     * first row.
     */
    private static final String QUERY_LAST_TRACKED_EVENT_ID = '''
            select
                e.id
            from
                ServerEvent e
            where
                e.name = :name
            order by
                e.dateCreated desc
            '''

    SessionFactory sessionFactory

    Long getLastTrackedEventId(String name) {
        // Indexing an empty result list with [0] yields null in Groovy, so a name with no stored
        // events gives null.
        Long serverEventId = ServerEvent.executeQuery(QUERY_LAST_TRACKED_EVENT_ID, [name: name])[0]
        return serverEventId
    }

    /**
     * Synchronized on this service instance, so concurrent calls through it run the lookup, the
     * build comparison and the flushed save one at a time.
     */
    synchronized ServerEvent save(final ServerEvent serverEvent) {
        Long oldEventId = getLastTrackedEventId(serverEvent.name)
        ServerEvent oldEvent = ServerEvent.read(oldEventId)
        // skip saving when the last tracked event already has the same build
        if (oldEvent && oldEvent.gitRevision == serverEvent.gitRevision && oldEvent.warBuildTime == serverEvent.warBuildTime) {
            // A null return tells the caller nothing was written; otherwise the result of the
            // flushed save is returned.
            return null
        }
        return serverEvent.save(flush: true)
    }

    List<ServerEvent> findAllOrderedByDate() {
        List serverEvents = ServerEvent.executeQuery(FIND_ALL_ORDER_BY_DATE)
        return serverEvents
    }

    List<ServerEvent> findAllBySource(final EventSource source) {
        List serverEvents = ServerEvent.executeQuery(FIND_ALL_BY_SOURCE, [source: source])
        return serverEvents
    }

    List<ServerEvent> findAllInPeriod(final Timestamp startDate, final Timestamp endDate) {
        List serverEvents = ServerEvent.executeQuery(FIND_ALL_IN_PERIOD, [startDate: startDate, endDate: endDate])
        return serverEvents
    }
}
