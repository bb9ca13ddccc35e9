package adclient

/** The link to an ad client, as an AdBridgeSource hands it out. */
interface AdBridge
