package eventloop

object DebugSettings {
    /** Whether the JVM runs this package with assertions on (-ea). */
    @JvmField
    val ASSERTIONS_ENABLED: Boolean = DebugSettings::class.java.desiredAssertionStatus()
}
