// Runs when the application starts and stops.

class BootStrap {

    def bambooEventHandlerService
    def serverEventHandlerService

    def init = { servletContext ->
        // each event handler observes its event generator, which the polling jobs run
        bambooEventHandlerService.init()
        serverEventHandlerService.init()
    }

    def destroy = {
    }
}
