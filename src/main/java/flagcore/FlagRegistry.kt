package flagcore

import flagvalues.FlagValues

object FlagRegistry {
    /** Every flag there is. */
    @JvmField
    val ALL: List<FlagValues> = listOf(FlagValues.DEFAULT)
}
