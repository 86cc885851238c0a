/*
 * Pairs a provider name with that provider's list of connections.
 */
package app.wearables2

class ProviderConnections(val provider: String, val connections: ArrayList<ProviderConnection>)
