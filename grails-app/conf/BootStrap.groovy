// Runs when the application starts and stops.

class BootStrap {

    def init = { servletContext ->
    }

    def destroy = {
    }
}
