package flowsymbols

import support.Marker

object FlowSymbols {
    /** Stands for "no value yet", unlike null, which a stream may emit. */
    @JvmField
    val NO_VALUE = Marker("NO_VALUE")
}
