/*
 * Immutable result pairing optional data with an extra status and loading, silent and message
 * flags, built through companion factories.
 */
package app.state

class StateData<out T, out S>(
        val data: T? = null,
        val extra: S? = null,
        val isLoading: Boolean = false,
        val isSilent: Boolean = false,
        val message: String? = null
) {

    companion object {


        fun <T, S> success(data: T?, extra: S?): StateData<T, S> {
            return StateData(data, extra, false, true)
        }

        fun <T, S> message(message: String?, extra: S?): StateData<T, S> {
            // Silent like success, but carries only a message and no data.
            return StateData(null, extra, false, true, message)
        }

        fun <T, S> create(data: T?, extra: S?): StateData<T, S> {
            return StateData(data, extra)
        }

        fun <T, S> ofExtra(extra: S?): StateData<T, S> {
            return StateData(null, extra)
        }

        /**
         * Only factory that sets isLoading; data may still be present.
         */
        fun <T, S> progress(data: T?, extra: S?): StateData<T, S> {
            return StateData(data, extra, true)
        }
    }
}
