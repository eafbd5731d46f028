/*
 * Starts the stand-ins of the servers the app talks to, on this machine, until Ctrl+C: the SMTP
 * sink on grails.mail.port (2525) and Errbit on 8094. Their data files are under stubs/data.
 */
package standins

class StandIns {

    static void main(String[] args) {
        File data = new File(System.getProperty('standins.data', 'stubs/data'))
        new SmtpSink().start(Integer.getInteger('grails.mail.port', 2525))
        new BambooStandIn().start(8093, new File(data, 'bamboo.json'))
        new ErrbitStandIn().start(8094, new File(data, 'errbit'))
        new JiraStandIn().start(8097, new File(data, 'jira.json'))
        new AppServerStandIn().start(new File(data, 'servers.json'), new File('target/stand-ins'))
        println 'Stand-ins running; Ctrl+C stops them.'
        Thread.currentThread().join()
    }
}
