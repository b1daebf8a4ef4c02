package app.config

/**
 * Checks the state of the network.
 */
interface NetworkChecker {
    /**
     * Returns true if the network is active, false otherwise.
     */
    val isNetworkActive: Boolean
}
