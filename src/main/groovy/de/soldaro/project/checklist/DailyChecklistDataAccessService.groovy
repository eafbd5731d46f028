/*
 * Wraps GORM persistence and HQL queries for daily checklists and their checkpoints. It saves a
 * checklist, deletes one by id, finds by day, and lists either checklist ids or whole checklists
 * ordered by day.
 */
package de.soldaro.project.checklist

class DailyChecklistDataAccessService {

	DailyChecklist save(DailyChecklist dailyChecklist) {
		return dailyChecklist.save()
	}

	void delete(Long checklistId) {
		def dailyChecklist = DailyChecklist.read(checklistId)
		// Deleting an unknown id does nothing, because read returns null for it.
		if ( dailyChecklist ) {
			dailyChecklist.delete()
		}
	}

	DailyChecklist findByDay(int day) {
		DailyChecklist.findByDay(day)
	}

	List<Long> getDailyChecklistIds () {
		return 	DailyChecklist.executeQuery('''
            select
                dc.id
            from
                DailyChecklist dc
        ''')
	}

	List<Long> getCheckpointIds(Long checklistId) {
		// Groovy truth treats a null or zero id as false, so both return null rather than an empty
		// list.
		if(!checklistId) {
			return null
		}
		return Checkpoint.executeQuery('''
            select
                c.id
            from
                Checkpoint c
                inner join c.dailyChecklist dc
            where
                dc.id = :dailyChecklistId
            ''',
            [dailyChecklistId: checklistId]

		)
	}

	List<DailyChecklist> getChecklistsOrderByDay() {
		// Returns whole checklist entities, sorted ascending by day.
		return Checkpoint.executeQuery('''
            select
                dc
            from
                DailyChecklist dc
            order by
                dc.day
            ''')
	}
}
