/*
 * Starts the stand-ins of the servers the app talks to, on this machine, until Ctrl+C: the SMTP
 * sink on grails.mail.port (2525), Bamboo on 8093, Errbit on 8094, Jira on 8097 and the app
 * servers. Arguments name the ones to start (smtp, bamboo, errbit, jira, servers); none starts
 * all. Their data files are under stubs/data.
 */
package standins

class StandIns {

    static void main(String[] args) {
        File data = new File(System.getProperty('standins.data', 'stubs/data'))
        Map<String, Closure> standIns = [
                smtp   : { new SmtpSink().start(Integer.getInteger('grails.mail.port', 2525)) },
                bamboo : { new BambooStandIn().start(8093, new File(data, 'bamboo.json')) },
                errbit : { new ErrbitStandIn().start(8094, new File(data, 'errbit')) },
                jira   : { new JiraStandIn().start(8097, new File(data, 'jira.json')) },
                servers: { new AppServerStandIn().start(new File(data, 'servers.json'), new File('target/stand-ins')) }]
        List<String> names = args ? args.toList() : standIns.keySet().toList()
        names.each { standIns[it]() }
        println "Stand-ins running: ${names.join(', ')}; Ctrl+C stops them."
        Thread.currentThread().join()
    }
}
