/*
 * Supplies an ad client's AdBridge through adBridge, whose nullable result callers must check.
 */
package adcore

import adclient.AdBridge

interface AdBridgeSource {
    fun adBridge(): AdBridge?
}
