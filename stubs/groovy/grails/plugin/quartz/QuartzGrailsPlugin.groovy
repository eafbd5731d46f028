/*
 * Stand-in for the Grails quartz plug-in, which no registry serves. It runs the application's
 * *Job classes (listed in grails.xml) on the served Quartz scheduler: each `cron name: ...,
 * cronExpression: ...` of a job's static triggers fires the job bean's execute() inside a GORM
 * session; `concurrent = false` keeps runs of one job from overlapping. Jobs get a `log`.
 */
package grails.plugin.quartz

import grails.util.GrailsNameUtils
import org.apache.commons.logging.LogFactory
import org.quartz.CronScheduleBuilder
import org.quartz.DisallowConcurrentExecution
import org.quartz.Job
import org.quartz.JobBuilder
import org.quartz.JobExecutionContext
import org.quartz.Scheduler
import org.quartz.TriggerBuilder
import org.quartz.impl.StdSchedulerFactory

class QuartzGrailsPlugin {
    def version = '1.0'
    def grailsVersion = '2.5 > *'
    def loadAfter = ['hibernate4', 'services']

    static Scheduler scheduler

    static List<Class> jobClasses(application) {
        application.allClasses.findAll { it.name.endsWith('Job') && it.metaClass.hasProperty(it, 'triggers') }
    }

    def doWithSpring = {
        jobClasses(application).each { Class jobClass ->
            "${GrailsNameUtils.getPropertyName(jobClass)}"(jobClass) { bean -> bean.autowire = 'byName' }
        }
    }

    def doWithApplicationContext = { ctx ->
        scheduler = new StdSchedulerFactory().scheduler
        jobClasses(application).each { Class jobClass ->
            jobClass.metaClass.getLog = { -> LogFactory.getLog(jobClass) }
            def job = ctx.getBean(GrailsNameUtils.getPropertyName(jobClass))
            List<Map> crons = []
            Closure triggers = jobClass.triggers.clone()
            triggers.delegate = new Expando(cron: { Map cron -> crons << cron })
            triggers.resolveStrategy = Closure.DELEGATE_FIRST
            triggers()
            crons.each { Map cron ->
                def detail = JobBuilder.newJob(job.concurrent == false ? SerialRun : ConcurrentRun).withIdentity(cron.name).build()
                detail.jobDataMap.put('job', job)
                detail.jobDataMap.put('persistenceInterceptor', ctx.persistenceInterceptor)
                scheduler.scheduleJob(detail, TriggerBuilder.newTrigger().withIdentity(cron.name)
                        .withSchedule(CronScheduleBuilder.cronSchedule(cron.cronExpression.toString())).build())
            }
        }
        scheduler.start()
    }

    def onShutdown = { event ->
        scheduler?.shutdown()
    }

    static class ConcurrentRun implements Job {
        void execute(JobExecutionContext context) {
            def interceptor = context.mergedJobDataMap.persistenceInterceptor
            interceptor.init()
            try {
                context.mergedJobDataMap.job.execute()
                interceptor.flush()
            } finally {
                interceptor.destroy()
            }
        }
    }

    @DisallowConcurrentExecution
    static class SerialRun extends ConcurrentRun {
    }
}
