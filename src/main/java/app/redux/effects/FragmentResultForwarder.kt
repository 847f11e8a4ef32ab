/*
 * Forwards a fragment result to the fragment's store: it ignores the incoming resultKey, reads the
 * value stored under bundleKey and passes it to viewModel.onResult with the fixed requestKey.
 */
package app.redux.effects

import android.os.Bundle

internal class FragmentResultForwarder(
    private val fragment: ReduxFragment<*, *, *>,
    private val requestKey: String,
    private val bundleKey: String,
) : (String, Bundle) -> Unit {
    override fun invoke(resultKey: String, bundle: Bundle) {
        with(fragment) {
            viewModel.onResult(
                requestKey,
                bundle.get(bundleKey),
            )
        }
    }
}
