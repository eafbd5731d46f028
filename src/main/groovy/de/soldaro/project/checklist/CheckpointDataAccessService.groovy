/*
 * Wraps persistence for Checkpoint records: saving, deleting by id, and HQL lookups of the
 * checkpoints that belong to one daily checklist, returned either as ids or as full objects. Each
 * method calls the domain class directly and keeps no state between calls.
 */
package de.soldaro.project.checklist

class CheckpointDataAccessService {

    Checkpoint save(Checkpoint checkpoint) {
        checkpoint.save()
    }

    void delete(Long id) {
        Checkpoint checkpoint = Checkpoint.get(id)
        // An id with no matching record is silently ignored instead of raising an error.
        if (checkpoint) {
            checkpoint.delete()
        }
    }

    List<Checkpoint> findByDailyChecklist(Long dailyChecklistId) {

        Checkpoint.findAllByDailyChecklist(DailyChecklist.load(dailyChecklistId))

    }

    List<Long> getCheckpointIds(Long checklistId) {
        // A null or zero id returns null rather than an empty list, because Groovy truth treats
        // both as false.
        if (!checklistId) return null
        String query = """
            select
                c.id
            from
                Checkpoint c
                inner join c.dailyChecklist dc
            where
                dc.id = :dailyChecklistId
            """
        // The result holds only ids, in no guaranteed order.
        Checkpoint.executeQuery(query, [dailyChecklistId: checklistId])
    }

    List<Checkpoint> getCheckpointsByPosition(Long checklistId) {
        if (!checklistId) return null
        String query = """
            select
                c
            from
                Checkpoint c
                inner join c.dailyChecklist dc
            where
                dc.id = :dailyChecklistId
            order by
                c.position
            """
        // Ordering by position in the query gives callers checkpoints in list order without
        // sorting in memory.
        Checkpoint.executeQuery(query, [dailyChecklistId: checklistId])
    }

}
