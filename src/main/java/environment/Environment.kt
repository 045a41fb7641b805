package environment

/** Where the app's services are: [servicesUrl] is the base URL of the notification server. */
class Environment(var servicesUrl: String)
