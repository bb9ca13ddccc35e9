package flagvalues

/** A flag's fixed long value; snapshot() reads it as it is now. */
class FlagValues private constructor(private val value: Long) {
    fun snapshot(): FlagValues = this

    fun longValue(): Long = value

    companion object {
        @JvmField
        val DEFAULT = FlagValues(0L)
    }
}
