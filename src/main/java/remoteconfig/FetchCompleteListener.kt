package remoteconfig

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Hands the outcome of Remote Config's fetchAndActivate (true when it succeeded) to onFetched.
 */
class FetchCompleteListener(private val onFetched: (Boolean) -> Unit) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        onFetched(task.isSuccessful)
    }
}
